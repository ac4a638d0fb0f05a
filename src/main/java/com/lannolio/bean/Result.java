/*
 * Carries the outcome of a server operation, a success flag and a message; FavoriteFragment shows
 * the message in a toast whether or not success is true.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 操作结果
 */
public class Result extends BaseEntity {

	private boolean success;//是否成功
	private String message;//提示信息

	public boolean getSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
