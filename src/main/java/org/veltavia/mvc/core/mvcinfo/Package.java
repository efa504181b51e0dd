/*
 * Records a configured package: its name, its namespace and the string fatherfile. It is a plain
 * mutable bean that puts no checks on the values.
 */
package org.veltavia.mvc.core.mvcinfo;

/**
 * package信息
 * */
public class Package {
	private String name;
	private String namespace;
	private String fatherfile;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNamespace() {
		return namespace;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	public String getFatherfile() {
		return fatherfile;
	}
	public void setFatherfile(String fatherfile) {
		this.fatherfile = fatherfile;
	}
	
}
