/*
 * Holds a hot product's name and picture plus three independent boolean flags; nothing here stops
 * more than one of them from being true.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 热销商品
 */
public class HotPro extends BaseEntity {

	private String name;//名称
	private String pic;//图片
	private boolean hot;//热销
	private boolean clear;//清仓
	private boolean isNew;//新品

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

	public boolean getHot() {
		return hot;
	}
	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean getClear() {
		return clear;
	}
	public void setClear(boolean clear) {
		this.clear = clear;
	}

	public boolean getIsNew() {
		return isNew;
	}
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}
}
