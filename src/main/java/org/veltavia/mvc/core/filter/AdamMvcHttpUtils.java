/*
 * Reads one bean property by reflection, through the getter named after it.
 */
package org.veltavia.mvc.core.filter;

import java.lang.reflect.Method;

/**
 * 请求处理工具
 * */
public class AdamMvcHttpUtils {
	// 通过get方法取出字段的值
	public static Object getObjectValue(String fieldname, Object o) throws Exception {
		// For example, "name" resolves to getName; only the object's own class is searched, not
		// its superclasses, and an empty fieldname throws.
		Method method = o.getClass().getDeclaredMethod(
				"get" + fieldname.substring(0, 1).toUpperCase() + fieldname.substring(1, fieldname.length()));
		return method.invoke(o);
	}
}
