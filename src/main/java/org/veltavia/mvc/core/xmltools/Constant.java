package org.veltavia.mvc.core.xmltools;

import java.util.Map;

import org.veltavia.mvc.core.mvcinfo.AdamMvc;

/**
 * 一些全局变量
 */
public class Constant {
	/**
	 * 配置信息，其中 adammvc-default 为默认配置
	 */
	public static Map<String, AdamMvc> mvcmap = null;

	/**
	 * 原始的配置信息
	 */
	public static Map<String, AdamMvc> adammvcmap = null;
}
