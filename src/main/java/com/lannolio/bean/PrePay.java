/*
 * Carries the values of a WeChat prepayment: prepay id, nonce, timestamp and signature, each
 * passed through its getter and setter unchanged.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 微信预支付
 */
public class PrePay extends BaseEntity {

	private String prepayId;
	private String nonceStr;
	/**
	 * The timestamp is held as a String, so no numeric conversion or range check happens here.
	 */
	private String timeStamp;
	private String sign;

	public String getPrepayId() {
		return prepayId;
	}
	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}
	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
