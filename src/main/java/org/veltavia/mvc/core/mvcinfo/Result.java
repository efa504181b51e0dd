/*
 * Describes one result of an action: its name, which is its key in the action's result map, the
 * element's text as the URL, and the optional type attribute. It also keeps the text of the first
 * param child as one unsplit string; absent parts stay null.
 */
package org.veltavia.mvc.core.mvcinfo;

/**
 * result信息
 * */
public class Result {
	private String resultname;
	private String resulttype;
	private String resulturl;
	private String parameterlist;
	public String getResultname() {
		return resultname;
	}
	public void setResultname(String resultname) {
		this.resultname = resultname;
	}
	public String getResulttype() {
		return resulttype;
	}
	public void setResulttype(String resulttype) {
		this.resulttype = resulttype;
	}
	public String getResulturl() {
		return resulturl;
	}
	public void setResulturl(String resulturl) {
		this.resulturl = resulturl;
	}
	public String getParameterlist() {
		return parameterlist;
	}
	public void setParameterlist(String parameterlist) {
		this.parameterlist = parameterlist;
	}
		
	
}
