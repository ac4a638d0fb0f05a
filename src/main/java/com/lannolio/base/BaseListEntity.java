/*
 * Contract for a serializable wrapper that hands out its list of entity items through getLists.
 */
package com.lannolio.base;

import java.io.Serializable;
import java.util.List;

public interface BaseListEntity<T extends BaseEntity> extends Serializable{

	public List<T> getLists();
}
