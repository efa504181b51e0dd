/*
 * Contract for the object passed through interceptors: it holds the request and response and the
 * interceptor stack, and invoke advances the chain.
 */
package org.veltavia.mvc.core.interceptor;

import java.util.Stack;

import org.veltavia.mvc.core.filter.AdamMvcHttpParam;
import org.veltavia.mvc.core.mvcinfo.InterceptorInfo;

public interface ActionInvocation {

	// 执行
	public String invoke() throws Exception;

	// 设置参数
	public void setHttpParam(AdamMvcHttpParam param);

	// 获取参数
	public AdamMvcHttpParam getHttpParam();
	
	//存储拦截器
	public void setStack(Stack<InterceptorInfo> stack);
}
