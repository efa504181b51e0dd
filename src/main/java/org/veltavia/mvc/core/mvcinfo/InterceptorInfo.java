/*
 * Describes one declared interceptor: its name, which is also its key in the interceptor maps, and
 * its class name. When the interceptor has a param child, it also holds the value attributes
 * collected from its children; otherwise interceptorparam stays null.
 */
package org.veltavia.mvc.core.mvcinfo;

import java.util.List;

/**
 * 拦截器信息
 */
public class InterceptorInfo {
	private String interceptorname;
	private List<String> interceptorparam;
	private String classname;
	public String getInterceptorname() {
		return interceptorname;
	}
	public void setInterceptorname(String interceptorname) {
		this.interceptorname = interceptorname;
	}
	public List<String> getInterceptorparam() {
		return interceptorparam;
	}
	public void setInterceptorparam(List<String> interceptorparam) {
		this.interceptorparam = interceptorparam;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	
}
