/*
 * Names an interceptor stack and holds its interceptors in reference order, so the first one
 * referenced sits at the bottom and is popped last.
 */
package org.veltavia.mvc.core.mvcinfo;

import java.util.Stack;

/**
 * 拦截器栈信息
 */
public class InterceptorStack {
	private String stackname;
	private Stack<InterceptorInfo> interstack;
	public String getStackname() {
		return stackname;
	}
	public void setStackname(String stackname) {
		this.stackname = stackname;
	}
	public Stack<InterceptorInfo> getInterstack() {
		return interstack;
	}
	public void setInterstack(Stack<InterceptorInfo> interstack) {
		this.interstack = interstack;
	}
	
}
