/*
 * Wraps one page of favorites for BaseListFragment, which reads them through getLists; extending
 * BaseEntity makes the page Serializable for caching.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;
import com.lannolio.base.BaseListEntity;

import java.util.List;

/**
 * 收藏列表
 */
public class FavoriteList extends BaseEntity implements BaseListEntity<Favorite> {

	private List<Favorite> lists;

	@Override
	public List<Favorite> getLists() {
		return lists;
	}
	public void setLists(List<Favorite> lists) {
		this.lists = lists;
	}
}
