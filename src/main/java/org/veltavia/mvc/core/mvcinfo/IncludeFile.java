/*
 * Holds the file attribute of one include element as a path string.
 */
package org.veltavia.mvc.core.mvcinfo;

/**
 * 导入文件
 */
public class IncludeFile {
	private String includefile;

	public String getIncludefile() {
		return includefile;
	}

	public void setIncludefile(String includefile) {
		this.includefile = includefile;
	}
	
}
