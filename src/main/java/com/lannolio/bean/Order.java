/*
 * Holds one order for the order screens: its number and times, text states next to the numeric
 * payStatus, money amounts, delivery contact, invoice fields and the list of ordered items. All
 * accessors are plain pass-throughs with no checks. A payStatus outside 0 to 2, a null
 * orderDetaileds, or amounts that do not add up are kept exactly as given, and dates stay null
 * until set.
 */
package com.lannolio.bean;

import com.lannolio.base.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * 订单
 */
public class Order extends BaseEntity {

	private String orderNo;//订单编号
	private Date addTime;//创建时间
	/**
	 * orderState and payState are text kept separately from the numeric payStatus, so nothing here
	 * keeps them in agreement.
	 */
	private String orderState;//订单状态
	private String payState;//支付状态
	private int payStatus;//0:未付 1:已付订金 2:已付清
	private int payWay;//支付方式
	private int sendWay;//0:物流 1:自提
	/**
	 * Money fields are doubles, so a value such as 0.1 is stored only approximately. None of them
	 * is derived from another here; for example, balance is not computed as amount minus deposit.
	 */
	private double amount;//总金额
	private double logAmount;//运费
	private double deposit;//订金
	private double balance;//余款
	private String meterword;//金额说明
	private String btnword;//按钮文字
	private String name;//收货人
	private String mobile;//收货人手机
	private String address;//收货地址
	private String logistic;//物流信息
	private boolean billing;//是否开发票
	private String billingName;//发票抬头
	private Date payTime;//订金支付时间
	private Date lastPayTime;//尾款支付时间
	private Date deliverTime;//发货时间
	private Date completeTime;//完成时间
	/**
	 * Each element is an OrderDetail. The bean property name is orderDetaileds, so bean-based JSON
	 * mapping expects that exact key.
	 */
	private List<OrderDetail> orderDetaileds;//订单商品

	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getPayState() {
		return payState;
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}

	public int getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getPayWay() {
		return payWay;
	}
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public int getSendWay() {
		return sendWay;
	}
	public void setSendWay(int sendWay) {
		this.sendWay = sendWay;
	}

	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getLogAmount() {
		return logAmount;
	}
	public void setLogAmount(double logAmount) {
		this.logAmount = logAmount;
	}

	public double getDeposit() {
		return deposit;
	}
	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getMeterword() {
		return meterword;
	}
	public void setMeterword(String meterword) {
		this.meterword = meterword;
	}

	public String getBtnword() {
		return btnword;
	}
	public void setBtnword(String btnword) {
		this.btnword = btnword;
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

	public String getLogistic() {
		return logistic;
	}
	public void setLogistic(String logistic) {
		this.logistic = logistic;
	}

	/**
	 * isBilling and setBilling give the bean property name billing, unlike the getIsDefault style
	 * used in other beans.
	 */
	public boolean isBilling() {
		return billing;
	}
	public void setBilling(boolean billing) {
		this.billing = billing;
	}

	public String getBillingName() {
		return billingName;
	}
	public void setBillingName(String billingName) {
		this.billingName = billingName;
	}

	public Date getPayTime() {
		return payTime;
	}
	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	public Date getLastPayTime() {
		return lastPayTime;
	}
	public void setLastPayTime(Date lastPayTime) {
		this.lastPayTime = lastPayTime;
	}

	public Date getDeliverTime() {
		return deliverTime;
	}
	public void setDeliverTime(Date deliverTime) {
		this.deliverTime = deliverTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	public List<OrderDetail> getOrderDetaileds() {
		return orderDetaileds;
	}
	public void setOrderDetaileds(List<OrderDetail> orderDetaileds) {
		this.orderDetaileds = orderDetaileds;
	}
}
