/*
 * Holds two user preference switches: automatic download of the install package on WiFi and
 * receiving message pushes. Both are false until set.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

public class MySetup extends BaseEntity{

	private boolean isAutoDownload;//WIFI下自动下载安装包
	private boolean isReceive;//是否接收消息推送
	
	
	/**
	 * The getters use the get prefix instead of is for these booleans.
	 */
	public boolean getIsAutoDownload() {
		return isAutoDownload;
	}
	public void setIsAutoDownload(boolean isAutoDownload) {
		this.isAutoDownload = isAutoDownload;
	}
	public boolean getIsReceive() {
		return isReceive;
	}
	public void setIsReceive(boolean isReceive) {
		this.isReceive = isReceive;
	}
	
	
}
