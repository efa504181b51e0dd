/*
 * Holds one parsed configuration file as XMLFactory builds it: the package attributes, the include
 * files, the actions keyed by name, the interceptor and stack maps, and the default stack name.
 * The interceptor and stack maps are also carried inside interlist. XMLFactory.init fills only
 * interlist and defaultstack, while getXMLInfo sets both the direct maps and interlist.
 */
package org.veltavia.mvc.core.mvcinfo;

import java.util.List;
import java.util.Map;

/**
 * AdamMVC配置信息
 */
public class AdamMvc {
	private List<IncludeFile> includefiles;
	/**
	 * Package here is the type from this same package, which takes precedence over
	 * java.lang.Package.
	 */
	private Package pack;
	private Map<String, Action> actions;
	private Map<String, InterceptorInfo> interinfomap ;
	private Map<String, InterceptorStack> stackmap ;
	private InterceptorList interlist ;
	private String defaultstack;
	public List<IncludeFile> getIncludefiles() {
		return includefiles;
	}
	public void setIncludefiles(List<IncludeFile> includefiles) {
		this.includefiles = includefiles;
	}
	public Package getPack() {
		return pack;
	}
	public void setPack(Package pack) {
		this.pack = pack;
	}
	public Map<String, Action> getActions() {
		return actions;
	}
	public void setActions(Map<String, Action> actions) {
		this.actions = actions;
	}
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
	public InterceptorList getInterlist() {
		return interlist;
	}
	public void setInterlist(InterceptorList interlist) {
		this.interlist = interlist;
	}
	public String getDefaultstack() {
		return defaultstack;
	}
	public void setDefaultstack(String defaultstack) {
		this.defaultstack = defaultstack;
	}
	
}
