/*
 * Builds the shared configuration map on the first call, then continues the chain. The main file
 * is keyed adammvc, and each included file is keyed by its own name and resolved as a classpath
 * resource.
 */
package org.veltavia.mvc.core.interceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.veltavia.mvc.core.mvcinfo.AdamMvc;
import org.veltavia.mvc.core.mvcinfo.IncludeFile;
import org.veltavia.mvc.core.xmltools.Constant;
import org.veltavia.mvc.core.xmltools.XMLFactory;

public class XMLInterceptor implements Interceptor{
	
	public String intercept(ActionInvocation invocation) throws Exception {
		// 解析XML文件
		if(Constant.adammvcmap == null){
			Map<String,AdamMvc> adammvcmap = new HashMap<String,AdamMvc>();
			AdamMvc adammvc = XMLFactory.getXMLInfo(XMLFactory.class.getResource("/adammvc.xml").getFile());
			adammvcmap.put("adammvc", adammvc);
			List<IncludeFile> files = adammvc.getIncludefiles();
			if(files != null){
				for (IncludeFile file : files) {
					String filename = file.getIncludefile();
					adammvcmap.put(filename,XMLFactory.getXMLInfo(XMLFactory.class.getResource(filename).getFile()));
				}
			}
			Constant.adammvcmap = adammvcmap;
		}
		// The chain's result is ignored; this interceptor always returns xml.
		invocation.invoke();
		return "xml";
	}
}
