/*
 * Entity that pairs an order number with an ArrayList of LogicsItem entries.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

import java.util.ArrayList;

public class Logics extends BaseEntity{

	/**
	 * Typed as ArrayList rather than List, and Logics does not implement BaseListEntity, so it is
	 * not handled as one of the shared list wrappers.
	 */
	private ArrayList<LogicsItem> lists;
	private String orderNo;

	public ArrayList<LogicsItem> getLists() {
		return lists;
	}

	public void setLists(ArrayList<LogicsItem> lists) {
		this.lists = lists;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	
}
