/*
 * Wraps a list of products and hands it to generic list code through BaseListEntity's getLists;
 * the list stays null until set.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;
import com.lannolio.base.BaseListEntity;

import java.util.List;

/**
 * 商品列表
 */
public class ProductList extends BaseEntity implements BaseListEntity<Product> {

	private List<Product> lists;

	@Override
	public List<Product> getLists() {
		return lists;
	}
	public void setLists(List<Product> lists) {
		this.lists = lists;
	}
}
