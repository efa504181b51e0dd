/*
 * Groups the interceptors and interceptor stacks read from one configuration file, each keyed by
 * its configured name.
 */
package org.veltavia.mvc.core.mvcinfo;

import java.util.Map;

/**
 * 拦截器及拦截器栈列表
 * */
public class InterceptorList {
	/**
	 * Keyed by interceptor name; each value carries the class name given in the interceptor's
	 * class attribute.
	 */
	private Map<String, InterceptorInfo> interinfomap;
	/**
	 * Keyed by stack name; the parser test expects each stack to hold only its own interceptor-ref
	 * entries.
	 */
	private Map<String, InterceptorStack> stackmap;
	public Map<String, InterceptorInfo> getInterinfomap() {
		return interinfomap;
	}
	public void setInterinfomap(Map<String, InterceptorInfo> interinfomap) {
		this.interinfomap = interinfomap;
	}
	public Map<String, InterceptorStack> getStackmap() {
		return stackmap;
	}
	public void setStackmap(Map<String, InterceptorStack> stackmap) {
		this.stackmap = stackmap;
	}
	
}
