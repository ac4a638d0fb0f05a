/*
 * Holds a user's profile: nickname, mobile, password, email and two verification flags, each
 * stored as given with no checks. FavoriteFragment builds its per-user cache key from the login
 * user's mobile, so a different mobile reads and writes a different cached favorites list.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 用户
 */
public class User extends BaseEntity {

	private String name;//昵称
	private String mobile;//手机号
	private String password;//密码
	private String email;//邮箱
	private boolean emailAuth;//邮箱已验证
	private boolean idAuth;//身份证已验证

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public boolean getEmailAuth() {
		return emailAuth;
	}
	public void setEmailAuth(boolean emailAuth) {
		this.emailAuth = emailAuth;
	}

	public boolean getIdAuth() {
		return idAuth;
	}
	public void setIdAuth(boolean idAuth) {
		this.idAuth = idAuth;
	}
}
