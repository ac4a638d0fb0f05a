/*
 * Holds the about page's HTML text, a QR picture address and a share summary, as plain strings
 * read and set through pass-through accessors, alongside the inherited id.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 关于我们
 */
public class About extends BaseEntity {

	private String content;//介绍(html)
	private String pic;//二维码图片
	private String summary;//分享用的简介

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
}
