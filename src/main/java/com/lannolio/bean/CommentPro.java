/*
 * Holds a recommended product's name and picture address, plus the id from BaseEntity.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 推荐商品
 */
public class CommentPro extends BaseEntity {

	private String name;//名称
	private String pic;//图片

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
