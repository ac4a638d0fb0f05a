/*
 * Holds one line of an order as a flat value object: the product's name, picture, unit price,
 * quantity, unit, specification and grade, each read and written through a plain getter and setter
 * with no checks.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 订单商品
 */
public class OrderDetail extends BaseEntity {

	private String product;//商品名称
	private String pic;//图片
	/**
	 * Price and quantity are kept apart and no line total is stored, so a caller multiplies them
	 * itself, e.g. price 12.5 with num 4 gives 50.0.
	 */
	private double price;//单价
	private int num;//数量
	private String unit;//单位
	private String specification;//规格
	private String grade;//等级

	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}

	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
}
