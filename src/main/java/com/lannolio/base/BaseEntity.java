/*
 * Gives every entity an int id, which is 0 until set, and makes subclasses Serializable so list
 * pages can be written to BaseListFragment's cache files.
 */
package com.lannolio.base;

import java.io.Serializable;

/**
 * 实体基类
 */
public class BaseEntity implements Serializable {

	private int id;//编号

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
