package org.veltavia.mvc.core.xmltools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.veltavia.mvc.core.mvcinfo.AdamMvc;
import org.veltavia.mvc.core.mvcinfo.InterceptorList;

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
		assertEquals("test", list.getStackmap().get("testStack").getInterstack().peek().getInterceptorname());
	}
}
