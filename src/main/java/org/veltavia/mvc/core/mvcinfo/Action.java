/*
 * Describes one configured action: its name, the class and method to invoke, its results keyed by
 * name, and the interceptor stack it refers to. It is a plain mutable bean filled from the XML
 * configuration.
 */
package org.veltavia.mvc.core.mvcinfo;

import java.util.Map;

/**
 * action信息
 * */
public class Action {
	private String name;
	private String classname;
	private String method;
	private Map<String, Result> results;
	/**
	 * A test shows this can name a stack defined in the default configuration file, not only one
	 * in the action's own file.
	 */
	private InterceptorStack refstack;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public Map<String, Result> getResults() {
		return results;
	}
	public void setResults(Map<String, Result> results) {
		this.results = results;
	}
	public InterceptorStack getRefstack() {
		return refstack;
	}
	public void setRefstack(InterceptorStack refstack) {
		this.refstack = refstack;
	}
	
}
