/*
 * Holds a delivery address whose province, city and county are int ids rather than names; any id
 * left unset stays 0.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 收货地址
 */
public class Address extends BaseEntity {

	private String name;//收货人
	private String mobile;//手机号
	private String address;//详细地址
	private boolean isDefault;//是否默认地址
	private int province;//省id
	private int city;//市id
	private int county;//区县id

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * getIsDefault and setIsDefault make the JavaBeans property name isDefault, so bean-based JSON
	 * mapping uses that key.
	 */
	public boolean getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getProvince() {
		return province;
	}
	public void setProvince(int province) {
		this.province = province;
	}

	public int getCity() {
		return city;
	}
	public void setCity(int city) {
		this.city = city;
	}

	public int getCounty() {
		return county;
	}
	public void setCounty(int county) {
		this.county = county;
	}
}
