/*
 * Runs the interceptor chain and then the action itself by reflection. Each invoke pops one
 * interceptor and calls its intercept, which calls invoke again, so the chain unwinds as
 * recursion. When the stack is empty, it switches to the action's own stack if
 * RequestProceInterceptor stored one. It then binds request parameters into one field object,
 * injects it, calls the action method and copies the action's fields into request attributes.
 */
package org.veltavia.mvc.core.interceptor;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Map;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;

import org.veltavia.mvc.core.filter.AdamMvcHttpParam;
import org.veltavia.mvc.core.filter.AdamMvcHttpUtils;
import org.veltavia.mvc.core.mvcinfo.Action;
import org.veltavia.mvc.core.mvcinfo.AdamMvc;
import org.veltavia.mvc.core.mvcinfo.InterceptorInfo;

public class DefaultActionInvocation implements ActionInvocation {

	private AdamMvcHttpParam param = null;

	private Stack<InterceptorInfo> stack = null;

	public AdamMvcHttpParam getHttpParam() {
		return param;
	}

	public void setHttpParam(AdamMvcHttpParam param) {
		this.param = param;
	}
	
	public void setStack(Stack<InterceptorInfo> stack){
		this.stack = stack;
	}

	@SuppressWarnings("unchecked")
	public String invoke() throws Exception {

		try {

			if (stack.empty()) {
				HttpServletRequest request = param.getRequest();

				// 取出URI
				AdamMvc mvc = (AdamMvc) request.getAttribute("MVC");
				String uri = (String) request.getAttribute("URI");

				Map<String, Action> actions = mvc.getActions();

				// 获取Action
				Action action = actions.get(uri);
				// Same object RequestProceInterceptor stored, so popping it also empties the
				// attribute; once drained, the size check fails and the action runs.
				Stack<InterceptorInfo> s = (Stack<InterceptorInfo>) request.getAttribute("INTERCEPTORSTACK");
				// 执行Action自身引用的拦截器栈
				if (s != null && s.size() > 0) {
					this.stack = s;
					return this.invoke();
				}

				Enumeration<String> params = request.getParameterNames();
				
				Class actionclass = Class.forName(action.getClassname());
				Object paramobject = null;
				Class paramclass = null;
				String paramfield = null;
				while (params.hasMoreElements()) {
					String paramname = params.nextElement();
					String value = request.getParameter(paramname);

					// For example user.pass=x matches an action field named user, creates its type
					// with a no-argument constructor and calls setPass(x) on it. Only the first
					// matching top-level field is bound; parameters whose first part names another
					// field are skipped.
					String[] paramnames = paramname.split("\\.");

					for (int i = 0; i < paramnames.length; i++) {

						// 取出父值
						if (i == 0) {
							if(paramobject == null){
								Field[] fs = actionclass.getDeclaredFields();
								for (int j = 0; j < fs.length; j++) {
									if (fs[j].getName().equals(paramnames[i])) {
										paramclass = fs[j].getType();
										paramobject = paramclass.newInstance();
										paramfield = fs[j].getName();
										break;
									}
								}
							}
							// 只绑定已取出的字段下的参数
							if (!paramnames[i].equals(paramfield)) {
								break;
							}
						} else {

							String fieldname = paramnames[i];

							// Every later segment is looked up on the bound field's type, with a
							// setter named set plus the capitalized segment.
							Field valuefield = paramclass.getDeclaredField(fieldname);

							Method valuemethod = paramclass.getDeclaredMethod(
									"set" + fieldname.substring(0, 1).toUpperCase()
											+ fieldname.substring(1, fieldname.length()), valuefield.getType());

							// 非字符串字段用其类型(基本类型换成包装类)的valueOf转换
							Object fieldvalue = value;
							if (valuefield.getType() != String.class) {
								// Wrapping maps a primitive such as int to Integer, so
								// Integer.valueOf("5") builds the value; a non-numeric string
								// makes the call fail.
								fieldvalue = MethodType.methodType(valuefield.getType()).wrap().returnType()
										.getMethod("valueOf", String.class).invoke(null, value);
							}
							valuemethod.invoke(paramobject, fieldvalue);

						}
					}
				}

				// 获取被代理对象
				Object actionobject = actionclass.newInstance();

				// 有取出的对象时才注入
				if (paramclass != null) {
					// The setter is named after the bound type's simple name, e.g. setUser for a
					// User object, not after the field.
					Method parammethod = actionclass.getDeclaredMethod("set"
							+ paramclass.getSimpleName().substring(0, 1).toUpperCase()
							+ paramclass.getSimpleName().substring(1, paramclass.getSimpleName().length()),
							paramobject.getClass());

					// 注入对象
					parammethod.invoke(actionobject, paramobject);
				}

				// 调用被代理方法
				String method = action.getMethod();
				// A method like {1} uses the digit as an index into the underscore parts of the
				// last URI segment: /app/user_login.action gives user_login, so part 1, login, is
				// called.
				if(method.contains("{")){
					method = method.substring(1,2);
					String methoduri = request.getRequestURI();
					String[] uris = methoduri.split("/");
					methoduri = (uris[uris.length-1]).split("\\.")[0];
					// 获取方法名
					if(methoduri.contains("_")){
						method = methoduri.split("_")[Integer.parseInt(method)];
					}
				}
				
				Method actionmethod = actionclass.getDeclaredMethod(method);
				String result = (String) actionmethod.invoke(actionobject);

				request.setAttribute("ACTION", action);
				request.setAttribute("ACTIONRESULT", result);

				Field[] fs = actionclass.getDeclaredFields();

				// 放入值对象
				for (int i = 0; i < fs.length; i++) {

					Object value = AdamMvcHttpUtils.getObjectValue(fs[i].getName(), actionobject);

					request.setAttribute(fs[i].getName(), value);
				}

			} else {
				// Top of the stack runs first; the interceptor must call invoke on this object to
				// continue.
				InterceptorInfo info = stack.pop();
				String classname = info.getClassname();
				try {
					Class c = Class.forName(classname);
					Object o = c.newInstance();
					Method method = c.getDeclaredMethod("intercept", ActionInvocation.class);
					method.invoke(o, this);
				} catch (ClassNotFoundException e) {

					throw e;
				}
			}
		} catch (Exception e) {
			throw e;
		}
		// Every normal return yields ok; the action's result name travels only through the
		// ACTIONRESULT attribute.
		return "ok";
	}
}
