package org.veltavia.mvc.core.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.veltavia.mvc.test.bean.User;

/**
 * 通过过滤器请求项目自带的action
 * */
public class AdamMVCCoreFilterTest {

	private MockHttpServletResponse request(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new AdamMVCCoreFilter().doFilter(request, response, new MockFilterChain());
		return response;
	}

	@Test
	public void wildcardActionBindsParamsAndForwards() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/user_adduser.action");
		request.addParameter("user.name", "tom");
		request.addParameter("submit", "Go");
		request.addParameter("user.pass", "pw");
		MockHttpServletResponse response = request(request);
		assertEquals("/user.jsp", response.getForwardedUrl());
		assertEquals("UTF-8", request.getCharacterEncoding());
		User user = (User) request.getAttribute("user");
		assertEquals(1, user.getId());
		assertEquals("123tom", user.getName());
		assertEquals("456pw", user.getPass());
	}

	@Test
	public void actionRunsItsOwnStackAndRedirects() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/login.action");
		request.addParameter("user.name", "ann");
		request.addParameter("user.pass", "x");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true, "UTF-8"));
		MockHttpServletResponse response;
		try {
			response = request(request);
		} finally {
			System.setOut(out);
		}
		assertEquals("/user.jsp", response.getRedirectedUrl());
		assertTrue(log.toString("UTF-8").contains("testinterceptor: ******"));
		assertTrue(log.toString("UTF-8").contains("name:ann pass:x"));
	}
}
