/*
 * Maps the request URI to an action. It stores the matching configuration, the action key and the
 * action's own interceptor stack as request attributes for DefaultActionInvocation. It reads
 * Constant.adammvcmap, so XMLInterceptor must run earlier in the chain.
 */
package org.veltavia.mvc.core.interceptor;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.veltavia.mvc.core.mvcinfo.Action;
import org.veltavia.mvc.core.mvcinfo.AdamMvc;
import org.veltavia.mvc.core.mvcinfo.InterceptorStack;
import org.veltavia.mvc.core.xmltools.Constant;

// 请求处理拦截器
public class RequestProceInterceptor implements Interceptor {

	public String intercept(ActionInvocation invocation) throws Exception {

		Map<String, AdamMvc> map = Constant.adammvcmap;
		Set<String> set = map.keySet();
		Iterator<String> it = set.iterator();
		AdamMvc mvc = null;
		HttpServletRequest request = invocation.getHttpParam().getRequest();
		// 路径解析
		String uri = request.getRequestURI();

		// 解析URL
		String[] uris = uri.split("/");
		// E.g. /app/user_login.action becomes user_login, then user; the part after the underscore
		// selects the method later.
		uri = (uris[uris.length - 1]).split("\\.")[0];
		if(uri.contains("_")){
			uri = uri.split("_")[0];
		}

		// 获取MVC对象 AdamMVC
		while (it.hasNext()) {
			AdamMvc adammvc = map.get(it.next());
			if (adammvc.getActions().get(uri) != null) {
				mvc = adammvc;
				break;
			}
		}
		// 遍历所有的AdamMvcxml文件，获取匹配的对象

		Map<String, Action> actions = mvc.getActions();

		// 获取Action
		Action action = actions.get(uri);
		InterceptorStack s = action.getRefstack();
		request.setAttribute("MVC", mvc);
		request.setAttribute("URI", uri);

		// 设置对象，每个请求只设置一次
		if (s != null && s.getInterstack() != null && request.getAttribute("INTERCEPTORSTACK") == null) {
			request.setAttribute("INTERCEPTORSTACK",
					s.getInterstack().clone());
		}
		return invocation.invoke();
	}
}
