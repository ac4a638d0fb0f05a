/*
 * Wraps a list of Feedback entities behind the shared list contract, so code that handles
 * BaseListEntity can read feedback items the same way as other lists.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;
import com.lannolio.base.BaseListEntity;

import java.util.List;

public class FeedbackList extends BaseEntity implements BaseListEntity<Feedback>{
	
	/**
	 * getLists returns this field directly; it stays null until setLists is called.
	 */
	private List<Feedback> lists;

	@Override
	public List<Feedback> getLists() {
		return lists;
	}

	public void setLists(List<Feedback> lists) {
		this.lists = lists;
	}


}
