/*
 * Holds the customer service phone number as a string, with the id from BaseEntity.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 客服
 */
public class KeFu extends BaseEntity {

	private String tel;//客服电话

	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
}
