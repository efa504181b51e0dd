/*
 * Interceptor that sets UTF-8 encoding, prints a masked marker when a user.pass parameter is
 * present, and continues the chain.
 */
package org.veltavia.mvc.core.interceptor;

import javax.servlet.ServletRequest;

import org.veltavia.mvc.core.filter.AdamMvcHttpParam;

public class TestInterceptor implements Interceptor{
	
	public String intercept(ActionInvocation invocation) throws Exception {
		AdamMvcHttpParam param = invocation.getHttpParam();
		ServletRequest request = param.getRequest();
		request.setCharacterEncoding("UTF-8");
		// 密码不写入日志
		System.out.println("testinterceptor: " + (request.getParameter("user.pass") != null ? "******" : null));
		return invocation.invoke();
	}
	
}
