/*
 * Runs each request through the configured interceptor chain, then renders the action's result. It
 * loads the default configuration once and copies its default interceptor stack. It hands that
 * stack, with the request and response, to a DefaultActionInvocation. After invoke returns, it
 * reads the action and result name the invocation left as request attributes; the result type
 * picks a redirect or a forward, and the filter chain is not continued.
 */
package org.veltavia.mvc.core.filter;

import java.io.IOException;
import java.util.Map;
import java.util.Stack;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.veltavia.mvc.core.interceptor.ActionInvocation;
import org.veltavia.mvc.core.interceptor.DefaultActionInvocation;
import org.veltavia.mvc.core.mvcinfo.Action;
import org.veltavia.mvc.core.mvcinfo.AdamMvc;
import org.veltavia.mvc.core.mvcinfo.InterceptorInfo;
import org.veltavia.mvc.core.mvcinfo.InterceptorList;
import org.veltavia.mvc.core.mvcinfo.InterceptorStack;
import org.veltavia.mvc.core.mvcinfo.Result;
import org.veltavia.mvc.core.xmltools.Constant;
import org.veltavia.mvc.core.xmltools.XMLFactory;

public class AdamMVCCoreFilter implements Filter {

	private FilterConfig filterConfig = null;

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException,
			ServletException {

		HttpServletRequest httprequest = (HttpServletRequest) request;
		HttpServletResponse httpresponse = (HttpServletResponse) response;

		// Loaded lazily on the first request and kept in the static map for later requests.
		if (Constant.mvcmap == null) {
			Constant.mvcmap = XMLFactory.init(XMLFactory.class.getResource("/adammvc-default.xml").getFile());
		}
		AdamMvc mvc = Constant.mvcmap.get("adammvc-default");
		String defaultstack = mvc.getDefaultstack();
		InterceptorList list = mvc.getInterlist();
		Map<String, InterceptorStack> stackmap = list.getStackmap();

		// 获取配置文件中的拦截器
		InterceptorStack stack = stackmap.get(defaultstack);

		// Cloned because invocation pops interceptors off the stack; popping the configured stack
		// itself would leave it empty for the next request.
		Stack<InterceptorInfo> s = (Stack<InterceptorInfo>) stack.getInterstack().clone();

		AdamMvcHttpParam param = new AdamMvcHttpParam();
		param.setRequest(httprequest);
		param.setResponse(httpresponse);
		ActionInvocation invo = new DefaultActionInvocation();
		invo.setHttpParam(param);
		invo.setStack(s);

		// Checked exceptions from reflection or interceptors are wrapped so doFilter can rethrow
		// them.
		try {
			invo.invoke();
		} catch (Exception e) {
			throw new ServletException(e);
		}

		// 取出Action及其执行结果
		Action action = (Action) httprequest.getAttribute("ACTION");
		String resultname = (String) httprequest.getAttribute("ACTIONRESULT");
		// Removed before forwarding, so the target page does not see these internal attributes.
		httprequest.removeAttribute("ACTION");
		httprequest.removeAttribute("ACTIONRESULT");

		Result resultobject = action.getResults().get(resultname);
		String resultjsp = resultobject.getResulturl();
		String resulttype = resultobject.getResulttype();
		// Only a type of exactly "redirect" sends a redirect; a null or any other type forwards to
		// the result URL.
		if (resulttype != null && resulttype.equals("redirect")) {
			httpresponse.sendRedirect(resultjsp);
		} else {
			RequestDispatcher dispatcher = httprequest.getRequestDispatcher(resultjsp);
			dispatcher.forward(request, response);
		}
	}

	public void destroy() {
		filterConfig = null;
	}

}
