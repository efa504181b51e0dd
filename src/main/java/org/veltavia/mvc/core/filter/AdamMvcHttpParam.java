/*
 * Holds a servlet request and response pair in a plain mutable bean with no synchronization, so
 * every thread sharing one instance shares both objects.
 */
package org.veltavia.mvc.core.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 请求和响应
 * */
public class AdamMvcHttpParam {
	private HttpServletRequest request;
	private HttpServletResponse response;
	public HttpServletRequest getRequest() {
		return request;
	}
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	public HttpServletResponse getResponse() {
		return response;
	}
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	
}
