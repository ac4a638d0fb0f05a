/*
 * Holds one logistics step: its description and the java.util.Date when it was added.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

import java.util.Date;

/**
 * 物流节点
 */
public class LogicsItem extends BaseEntity {

	private String name;//节点说明
	private Date addTime;//时间

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
}
