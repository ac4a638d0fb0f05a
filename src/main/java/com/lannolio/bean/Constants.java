/*
 * Shared string constants: intent action names that announce a user data change, a logout, a new
 * message and a successful order payment, plus app identifiers for QQ and WeChat integration.
 */
package com.lannolio.bean;

public class Constants {
	
	/**
	 * 同步用户数据的广播
	 */
	public static final String INTENT_ACTION_USER_CHANGE = "com.senme.action.USER_CHANGE";
	
	/**
	 * 注销登录
	 */
	public static final String INTENT_ACTION_LOGOUT = "com.senme.action.LOGOUT";
	/**
	 * Action for a new-message announcement; unlike its neighbours it carries no description.
	 */
	public static final String INTENT_ACTION_NEW_MESSAGE = "com.senme.action.NEW_MESSAGE";
	/**
	 * 订单支付成功
	 */
	public static final String INTENT_ACTION_ORDER_PAY_SUCCESS = "com.senme.action.ORDER_PAY_SUCCESS";
	/**
	 * qq
	 */
	public static final String QQ_APPID = "YOUR_QQ_APPID";
	/**
	 * Key that goes with QQ_APPID.
	 */
	public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";
	
	/**
	 * 微信
	 */
	public static final String WEICHAT_APPID = "YOUR_WEICHAT_APPID";
	public static final String WEICHAT_PARTNERID ="YOUR_WEICHAT_PARTNERID"; 

}
