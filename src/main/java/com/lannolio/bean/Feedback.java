/*
 * Holds a feedback entry and its reply, each with its own text and java.util.Date time. The reply
 * fields stay null until set.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

import java.util.Date;

/**
 * 意见反馈
 */
public class Feedback extends BaseEntity {

	private String content;//反馈内容
	private Date addTime;//反馈时间
	private String replyContent;//回复内容
	private Date replyDate;//回复时间

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public Date getReplyDate() {
		return replyDate;
	}
	public void setReplyDate(Date replyDate) {
		this.replyDate = replyDate;
	}
}
