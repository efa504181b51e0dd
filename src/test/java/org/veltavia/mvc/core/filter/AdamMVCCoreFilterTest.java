/*
 * Drives the core filter end to end with Spring mock servlet objects. It checks where each action
 * ends up (forward or redirect URL), the bound request attributes, captured console output, the
 * cause of a failure, and the results when concurrent requests share one session. Some tests
 * replace the static configuration maps in Constant, so later tests rely on those maps being
 * reset.
 */
package org.veltavia.mvc.core.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.veltavia.mvc.core.mvcinfo.AdamMvc;
import org.veltavia.mvc.core.xmltools.Constant;
import org.veltavia.mvc.core.xmltools.XMLFactory;
import org.veltavia.mvc.test.bean.User;

/**
 * 通过过滤器请求项目自带的action
 * */
public class AdamMVCCoreFilterTest {

	/**
	 * Sends one request through a new filter instance with an empty mock chain and returns the
	 * response, so each test sees only what the filter wrote.
	 */
	private MockHttpServletResponse request(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new AdamMVCCoreFilter().doFilter(request, response, new MockFilterChain());
		return response;
	}

	@Test
	public void wildcardActionBindsParamsAndForwards() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/user_adduser.action");
		request.addParameter("user.name", "tom");
		// submit and the image-button coordinate go.x are sent among the user fields; the test
		// only checks the bound user, so these extra parameters must not break binding.
		request.addParameter("submit", "Go");
		request.addParameter("go.x", "3");
		request.addParameter("user.pass", "pw");
		request.addParameter("user.id", "7");
		MockHttpServletResponse response = request(request);
		assertEquals("/user.jsp", response.getForwardedUrl());
		assertEquals("UTF-8", request.getCharacterEncoding());
		User user = (User) request.getAttribute("user");
		// The expected values differ from the ones submitted (id 7 gives 1, tom gives 123tom), so
		// these lines check the user as the action left it, not the raw parameters.
		assertEquals(1, user.getId());
		assertEquals("123tom", user.getName());
		assertEquals("456pw", user.getPass());
	}

	@Test
	public void actionRunsItsOwnStackAndRedirects() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/login.action");
		request.addParameter("user.name", "ann");
		request.addParameter("user.pass", "x");
		// System.out is swapped for a buffer so the interceptor and action printouts can be
		// asserted; the finally block restores it even when the request throws.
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
		// The first check shows that the action's own stack ran its test interceptor; the second
		// shows that the action saw the bound name and pass.
		assertTrue(log.toString("UTF-8").contains("testinterceptor: ******"));
		assertTrue(log.toString("UTF-8").contains("name:ann pass:x"));
	}

	@Test
	public void anActionRunsAStackOfTheDefaultFile() throws Exception {
		// Loads the default file and a separate ref file, so the ref action resolves defaultStack
		// from the default configuration.
		Constant.mvcmap = XMLFactory.init(XMLFactory.class.getResource("/adammvc-default.xml").getFile());
		AdamMvc mvc = XMLFactory.getXMLInfo(XMLFactory.class.getResource("/adammvc-ref.xml").getFile());
		assertEquals("defaultStack", mvc.getActions().get("ref").getRefstack().getStackname());
		// Replaces the whole static action map with a single entry; later tests depend on the
		// reset in the finally block.
		Constant.adammvcmap = Collections.singletonMap("ref", mvc);
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/ref_adduser.action");
		request.addParameter("user.name", "tom");
		try {
			assertEquals("/user.jsp", request(request).getForwardedUrl());
		} finally {
			// 下一个请求重新载入adammvc.xml
			Constant.adammvcmap = null;
		}
	}

	@Test
	public void aFailingActionReachesTheContainerWithItsCause() throws Exception {
		// The nosuch method does not exist on the action class; the test expects a
		// ServletException whose innermost cause is NoSuchMethodException, however many wrappers
		// lie between them.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/user_nosuch.action");
		request.addParameter("user.name", "tom");
		try {
			request(request);
			fail();
		} catch (ServletException e) {
			Throwable cause = e;
			// Walks down the cause chain to its last link, so the check does not depend on how
			// deeply the filter wraps the error.
			while (cause.getCause() != null) {
				cause = cause.getCause();
			}
			assertTrue(cause instanceof NoSuchMethodException);
		}
	}

	@Test
	public void requestsOfOneSessionAtOnceKeepTheirOwnAction() throws Exception {
		// Two hundred requests on four threads share one session and alternate between login (a
		// redirect) and user_adduser (a forward); each response must match its own URI, so any
		// mix-up of actions between concurrent requests shows as a wrong or missing URL.
		final MockHttpSession session = new MockHttpSession();
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<MockHttpServletResponse>> responses = new ArrayList<Future<MockHttpServletResponse>>();
		for (int i = 0; i < 200; i++) {
			final String uri = i % 2 == 0 ? "/login.action" : "/user_adduser.action";
			responses.add(pool.submit(() -> {
				MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
				request.setSession(session);
				request.addParameter("user.name", "ann");
				request.addParameter("user.pass", "x");
				return request(request);
			}));
		}
		pool.shutdown();
		for (int i = 0; i < responses.size(); i++) {
			// get() waits for each task and rethrows any exception the filter raised, wrapped in
			// an ExecutionException.
			MockHttpServletResponse response = responses.get(i).get();
			// An even index was a login request, so it is checked for a redirect; an odd index is
			// checked for a forward.
			assertEquals("/user.jsp", i % 2 == 0 ? response.getRedirectedUrl() : response.getForwardedUrl());
		}
	}
}
