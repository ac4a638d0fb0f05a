/*
 * Entity for a city: its name, a list of Area entries and a first letter that is read through
 * IHasFirstLetter. Because it implements Serializable, the whole object, area list included, can
 * be serialized.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 包含城市的列表
 *
 */
public class City extends BaseEntity implements IHasFirstLetter,Serializable{

	private String name;//名称
	/**
	 * Areas belonging to this city; null until setA is called.
	 */
	private List<Area> a;
	private String firstLetter;//一级城市的首字母
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Area> getA() {
		return a;
	}
	public void setA(List<Area> a) {
		this.a = a;
	}
	/**
	 * Satisfies IHasFirstLetter by returning the stored value unchanged, which may be null.
	 */
	@Override
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	
	
}
