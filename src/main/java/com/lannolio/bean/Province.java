/*
 * Holds a province name and its cities; the short accessors getC and setC make the bean property,
 * and so its JSON key under bean naming, "c".
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

import java.util.List;

/**
 * 省份
 */
public class Province extends BaseEntity {

	private String name;//名称
	private List<City> c;//城市

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public List<City> getC() {
		return c;
	}
	public void setC(List<City> c) {
		this.c = c;
	}
}
