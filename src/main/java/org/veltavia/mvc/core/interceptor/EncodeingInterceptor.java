/*
 * Interceptor that sets UTF-8 request encoding before parameters are read, prints the name
 * parameter, and continues the chain.
 */
package org.veltavia.mvc.core.interceptor;

import javax.servlet.ServletRequest;

import org.veltavia.mvc.core.filter.AdamMvcHttpParam;

public class EncodeingInterceptor implements Interceptor {

	public String intercept(ActionInvocation invocation) throws Exception {
		AdamMvcHttpParam param = invocation.getHttpParam();
		ServletRequest request = param.getRequest();
		request.setCharacterEncoding("UTF-8");
		System.out.println(request.getParameter("name"));
		return invocation.invoke();
	}

}
