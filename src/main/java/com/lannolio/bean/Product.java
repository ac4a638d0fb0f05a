/*
 * Describes one product as a plain bean: catalog data such as price, unit, stock, wood type,
 * moisture, origin and shipping, an HTML introduction, a set of status flags, and a gallery of
 * pictures. Every accessor only reads or writes its field, so the values are whatever the JSON
 * parser or a caller put there. The boolean accessors are named getX rather than isX, which under
 * JavaBean naming gives the property names hot, clear, isNew, interview, reserve, sellOut and
 * isFav.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

import java.util.List;

/**
 * 商品
 */
public class Product extends BaseEntity {

	private String name;//名称
	/**
	 * pic holds a single picture, separate from the productImgs list; neither is derived from the
	 * other.
	 */
	private String pic;//图片
	private double price;//单价
	private String unit;//单位
	private int stock;//库存
	private String specification;//规格
	private String grade;//等级
	private String wood;//木材种类
	private int waterCut;//含水率
	private String place;//原产地
	private String delivery;//发货地
	private String fromCity;//发货城市
	private double logisticPrice;//物流参考价
	private String introduce;//介绍(html)
	/**
	 * The flags are independent booleans: nothing stops several being true at once, and each stays
	 * false when never set.
	 */
	private boolean hot;//热销
	private boolean clear;//清仓
	private boolean isNew;//新品
	private boolean interview;//价格面谈
	private boolean reserve;//计划采购
	private boolean sellOut;//已售罄
	/**
	 * Set only by whatever fills this bean; this class does no lookup of its own.
	 */
	private boolean isFav;//已收藏
	/**
	 * Stays null until setProductImgs is called, since the field has no initializer.
	 */
	private List<ProductImg> productImgs;//商品图片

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

	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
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

	public String getWood() {
		return wood;
	}
	public void setWood(String wood) {
		this.wood = wood;
	}

	public int getWaterCut() {
		return waterCut;
	}
	public void setWaterCut(int waterCut) {
		this.waterCut = waterCut;
	}

	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}

	public String getDelivery() {
		return delivery;
	}
	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public double getLogisticPrice() {
		return logisticPrice;
	}
	public void setLogisticPrice(double logisticPrice) {
		this.logisticPrice = logisticPrice;
	}

	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public boolean getHot() {
		return hot;
	}
	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean getClear() {
		return clear;
	}
	public void setClear(boolean clear) {
		this.clear = clear;
	}

	public boolean getIsNew() {
		return isNew;
	}
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean getInterview() {
		return interview;
	}
	public void setInterview(boolean interview) {
		this.interview = interview;
	}

	public boolean getReserve() {
		return reserve;
	}
	public void setReserve(boolean reserve) {
		this.reserve = reserve;
	}

	public boolean getSellOut() {
		return sellOut;
	}
	public void setSellOut(boolean sellOut) {
		this.sellOut = sellOut;
	}

	public boolean getIsFav() {
		return isFav;
	}
	public void setIsFav(boolean isFav) {
		this.isFav = isFav;
	}

	public List<ProductImg> getProductImgs() {
		return productImgs;
	}
	public void setProductImgs(List<ProductImg> productImgs) {
		this.productImgs = productImgs;
	}
}
