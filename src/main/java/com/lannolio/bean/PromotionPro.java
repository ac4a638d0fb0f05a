/*
 * Holds one promoted product for the home page's promotion list: name, promotion image and type,
 * and both the promotional and the market price.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

/**
 * 促销商品
 */
public class PromotionPro extends BaseEntity {

	private String name;//名称
	private String promoImg;//促销图片
	private String promoType;//促销类型
	/**
	 * Both prices are stored as given and no discount is computed, e.g. price 80 against
	 * marketPrice 100 stays two separate fields.
	 */
	private double price;//促销价
	private double marketPrice;//市场价

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getPromoImg() {
		return promoImg;
	}
	public void setPromoImg(String promoImg) {
		this.promoImg = promoImg;
	}

	public String getPromoType() {
		return promoType;
	}
	public void setPromoType(String promoType) {
		this.promoType = promoType;
	}

	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	public double getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}
}
