/*
 * Holds a User that setUser must supply before test1 or adduser runs; each action uses it and
 * returns a fixed string.
 */
package org.veltavia.mvc.test.action;

import org.veltavia.mvc.test.bean.User;

public class UserAction {
	private User user;
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String test1(){
		System.out.println("name:"+user.getName()+" pass:"+user.getPass());
		return "test1";
	}
	public String adduser(){
		user.setId(1);
		// For a name of "bob" this gives "123bob"; pass is prefixed the same way.
		user.setName("123"+user.getName());
		user.setPass("456"+user.getPass());
		return "adduser";
	}
}
