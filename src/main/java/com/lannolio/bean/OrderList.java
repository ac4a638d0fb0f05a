/*
 * Pairs a list of orders, exposed to generic list code through BaseListEntity's getLists, with a
 * total record count that is set on its own rather than derived from the list.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;
import com.lannolio.base.BaseListEntity;

import java.util.List;

/**
 * 订单列表
 */
public class OrderList extends BaseEntity implements BaseListEntity<Order> {

	private List<Order> lists;
	private int recordCount;//记录总数

	@Override
	public List<Order> getLists() {
		return lists;
	}
	public void setLists(List<Order> lists) {
		this.lists = lists;
	}

	public int getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
}
