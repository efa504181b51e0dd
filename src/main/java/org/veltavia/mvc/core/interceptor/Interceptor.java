/*
 * One step of the chain; DefaultActionInvocation creates implementations and calls intercept
 * reflectively.
 */
package org.veltavia.mvc.core.interceptor;

public interface Interceptor {
	public String intercept(ActionInvocation invocation) throws Exception;
}
