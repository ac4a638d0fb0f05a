/*
 * Wraps one page of messages for BaseListFragment through getLists; extending BaseEntity makes the
 * page Serializable for caching.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;
import com.lannolio.base.BaseListEntity;

import java.util.List;

/**
 * 消息列表
 */
public class MessageList extends BaseEntity implements BaseListEntity<Message> {

	private List<Message> lists;

	@Override
	public List<Message> getLists() {
		return lists;
	}
	public void setLists(List<Message> lists) {
		this.lists = lists;
	}
}
