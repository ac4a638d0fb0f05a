/*
 * Holds a push notice whose pushType picks the target. Both targetId and targetUrl are kept, and
 * this class does not check which one applies to a given type.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 推送通知
 */
public class Notification extends BaseEntity {

	private int pushType;//1:订单 2:消息 其他:网页
	private int targetId;//订单或消息id
	private String targetUrl;//网页地址

	public int getPushType() {
		return pushType;
	}
	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public int getTargetId() {
		return targetId;
	}
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
