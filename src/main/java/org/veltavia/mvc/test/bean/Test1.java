/*
 * Prints the character after the opening brace: substring(1,2) of "{1}" gives "1".
 */
package org.veltavia.mvc.test.bean;

public class Test1 {
	public static void main(String[] args) throws Exception {
		String method = "{1}";
		method = method.substring(1,2);
		System.out.println(method);
	}

}
