/*
 * Holds a favorited product. The current price and the price when it was favorited are kept as
 * separate doubles, and this class does not compare them. The interview flag is a boolean kept
 * beside the prices.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 收藏的商品
 */
public class Favorite extends BaseEntity {

	private String name;//名称
	private String pic;//图片
	private String delivery;//发货地
	private boolean interview;//价格面谈
	private double price;//现价
	private double favPrice;//收藏时的价格
	private String grade;//等级
	private String specification;//规格

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDelivery() {
		return delivery;
	}
	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	/**
	 * getInterview and setInterview make the bean property name interview.
	 */
	public boolean getInterview() {
		return interview;
	}
	public void setInterview(boolean interview) {
		this.interview = interview;
	}

	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	public double getFavPrice() {
		return favPrice;
	}
	public void setFavPrice(double favPrice) {
		this.favPrice = favPrice;
	}

	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
}
