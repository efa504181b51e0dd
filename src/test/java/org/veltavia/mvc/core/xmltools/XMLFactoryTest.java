/*
 * Checks the XML configuration parser against the project's own adammvc.xml and against small
 * generated files. It compares the same stacks parsed directly with getXMLInfo and parsed through
 * init as the default file.
 */
package org.veltavia.mvc.core.xmltools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.veltavia.mvc.core.mvcinfo.AdamMvc;
import org.veltavia.mvc.core.mvcinfo.InterceptorList;
import org.veltavia.mvc.core.mvcinfo.InterceptorStack;

/**
 * 解析项目自带的adammvc.xml
 * */
public class XMLFactoryTest {

	@Test
	public void getXMLInfoListsTheFileInterceptors() {
		AdamMvc mvc = XMLFactory.getXMLInfo(XMLFactory.class.getResource("/adammvc.xml").getFile());
		InterceptorList list = mvc.getInterlist();
		assertEquals("org.veltavia.mvc.core.interceptor.TestInterceptor",
				list.getInterinfomap().get("test").getClassname());
		// peek reads the top entry of testStack's interceptor collection without removing it.
		assertEquals("test", list.getStackmap().get("testStack").getInterstack().peek().getInterceptorname());
	}

	// 写一个只有一个package的配置文件
	private String write(String body) throws Exception {
		// Writes a temporary file that is deleted when the JVM exits, wraps the body in a single
		// package named p, and returns the path for the parser.
		File f = File.createTempFile("adammvc", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), ("<adammvc><package name=\"p\">" + body + "</package></adammvc>").getBytes("UTF-8"));
		return f.getPath();
	}

	@Test
	public void eachStackHoldsOnlyItsOwnInterceptors() throws Exception {
		// Each stack refers to exactly one interceptor, so a size of 1 per stack shows that
		// references are not pooled across stacks.
		String stacks = "<interceptor name=\"a\" class=\"A\"/><interceptor name=\"b\" class=\"B\"/>"
				+ "<interceptor-stack name=\"sa\"><interceptor-ref name=\"a\"/></interceptor-stack>"
				+ "<interceptor-stack name=\"sb\"><interceptor-ref name=\"b\"/></interceptor-stack>";
		Map<String, InterceptorStack> own = XMLFactory.getXMLInfo(write(stacks)).getInterlist().getStackmap();
		// The same stacks inside an interceptors element, plus a defaultstack, parsed by init; the
		// result is read under the key adammvc-default.
		Map<String, InterceptorStack> defaults = XMLFactory.init(write("<interceptors>" + stacks
				+ "</interceptors><defaultstack name=\"sa\"/>")).get("adammvc-default").getInterlist().getStackmap();
		for (Map<String, InterceptorStack> stackmap : Arrays.asList(own, defaults)) {
			// Both parse paths must give sa and sb exactly one interceptor each.
			assertEquals(1, stackmap.get("sa").getInterstack().size());
			assertEquals(1, stackmap.get("sb").getInterstack().size());
		}
	}
}
