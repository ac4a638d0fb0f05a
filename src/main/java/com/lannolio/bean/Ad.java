/*
 * Holds an ad's picture address and the link it opens, both as plain strings, with the id from
 * BaseEntity.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 广告（启动页、引导页、轮播图）
 */
public class Ad extends BaseEntity {

	private String pic;//图片地址
	private String url;//点击打开的链接

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
