/*
 * Holds one county's name alongside the id inherited from BaseEntity.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 区县
 */
public class Area extends BaseEntity {

	private String name;//名称

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
