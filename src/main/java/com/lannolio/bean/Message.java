/*
 * Holds a message with a title, HTML content, an optional link and a read flag. getIsRead and
 * setIsRead give the bean property name isRead.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 消息
 */
public class Message extends BaseEntity {

	private String title;//标题
	private String content;//内容(html)
	private String url;//链接，有则打开网页
	private boolean isRead;//是否已读

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getIsRead() {
		return isRead;
	}
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
}
