/*
 * Gathers what the order page shows in one object: product facts, the minimum quantity, the
 * buyer's delivery contact, both cities, the per-unit logistics fee and the invoice title. Every
 * accessor is a plain pass-through, so nothing here checks that minNum fits within stock or
 * computes a total.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 下单页数据
 */
public class Buy extends BaseEntity {

	private int productId;//商品id
	private String product;//商品名称
	/**
	 * Held as a double, so a price such as 0.1 is stored only approximately.
	 */
	private double price;//单价
	private int stock;//库存
	private String unit;//单位
	/**
	 * Stored as an int, so only whole values can be kept.
	 */
	private int waterCut;//含水率
	private String specification;//规格
	private int minNum;//最小下单数量
	private String name;//收货人
	private String mobile;//收货人手机
	private String address;//收货地址
	private String fromCity;//发货城市
	private String toCity;//收货城市
	private double logisticPrice;//单位物流费
	private String billingName;//发票抬头

	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}

	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getWaterCut() {
		return waterCut;
	}
	public void setWaterCut(int waterCut) {
		this.waterCut = waterCut;
	}

	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public int getMinNum() {
		return minNum;
	}
	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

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

	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getToCity() {
		return toCity;
	}
	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public double getLogisticPrice() {
		return logisticPrice;
	}
	public void setLogisticPrice(double logisticPrice) {
		this.logisticPrice = logisticPrice;
	}

	public String getBillingName() {
		return billingName;
	}
	public void setBillingName(String billingName) {
		this.billingName = billingName;
	}
}
