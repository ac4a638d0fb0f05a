/*
 * Holds the address of one product picture; Product keeps a list of these.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 商品图片
 */
public class ProductImg extends BaseEntity {

	private String url;//图片地址

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
