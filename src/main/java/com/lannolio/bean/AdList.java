/*
 * Holds a list of Ad entities and exposes it through the shared BaseListEntity contract.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;
import com.lannolio.base.BaseListEntity;

import java.util.List;

public class AdList extends BaseEntity implements BaseListEntity<Ad> {

	/**
	 * getLists returns this field as is; it stays null until setLists is called.
	 */
	private List<Ad> lists;

	@Override
	public List<Ad> getLists() {
		return lists;
	}

	public void setLists(List<Ad> lists) {
		this.lists = lists;
	}
}
