/*
 * A test bean with an id, a name and a password; the filter test reads it back from the request
 * attribute "user" to see how the parameters were bound.
 */
package org.veltavia.mvc.test.bean;

/**
 * 用户信息
 * */
public class User {
	private int id;
	private String name;
	private String pass;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
	
}
