/*
 * Shows one order's payment summary, lets the user pick a pay form and a pay mode, and then starts
 * bank or WeChat payment. initData reads the order id from the intent and requests the support
 * phone and the order detail. mHandler fills the labels, the list and the radio buttons from the
 * order, choosing deposit or full payment by its send way. The listeners set up in initView keep
 * the mode choice and the submit label in step with the selection. onSubmit maps the radio choices
 * to numeric codes and posts them with the id; on success it opens the bank web page or continues
 * into wxPay, which fetches prepay data and hands a PayReq to WeChat.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.adapter.PayDetailAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.api.ResponseResult;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.Order;
import com.lannolio.bean.PrePay;
import com.lannolio.bean.Result;
import com.lannolio.util.TDevice;
import com.lannolio.widget.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class PaywayActivity extends BaseActivity {
	// 调试用
	protected static final String TAG = PaywayActivity.class.getSimpleName();
	@Bind(R.id.tv_order_no)
	TextView tvOrderNo; // 订单编号
	@Bind(R.id.tv_order_item_count)
	TextView tvOrderItemCount; // 货物种数
	@Bind(R.id.tv_real_pay)
	TextView tvRealPay; // 实际支付
	@Bind(R.id.tv_submit)
	TextView tvSubmit; // 支付按钮

	@Bind(R.id.rgrp_pay_form)
	RadioGroup rgrpPayForm; // 支付形式 Radio Group
	@Bind(R.id.rgrp_pay_mode)
	RadioGroup rgrpPayMode; // 支付方式 Radio Group
	@Bind(R.id.rbtn_pay_form_part)
	RadioButton rbtnPayFormPart; // 支付形式 - 定金支付
	@Bind(R.id.rbtn_pay_form_all)
	RadioButton rbtnPayFormAll; // 支付形式 - 全款支付
	@Bind(R.id.rgrp_pay_mode_wxpay)
	RadioButton rgrpPayModeWxpay; // 支付方式 - 微信
	@Bind(R.id.rgrp_pay_mode_bank)
	RadioButton rgrpPayModeBank; // 支付方式 - 银行卡

	@Bind(R.id.tv_logis_fee)
	TextView tvLogisFee;
	@Bind(R.id.tv_tot_amt)
	TextView tvTotAmt;
	@Bind(R.id.lv_order_detail)
	MyListView lvOrderDetail;
	@Bind(R.id.footer)
	RelativeLayout rlFooter;

	/**
	 * IWXAPI 是第三方app和微信通信的 openapi 接口
	 */
	private IWXAPI wxapi;

	/**
	 * Null until the order-detail response parses; onSubmit builds the bank URL from the id field,
	 * so submitting before that still reaches the order's bank page.
	 */
	Order order;
	/**
	 * Order id from the intent, 0 when the extra is absent; sent to every pay request and kept in
	 * the app's settings before WeChat opens.
	 */
	int id;
	/**
	 * Support phone from getKfTel; it stays null if that request fails, has not answered yet, or
	 * its reply does not parse, and onCall dials whatever it holds at that moment.
	 */
	String kfTel;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay;
	}

	@Override
	public void initView() {
		// Choosing full payment forces bank mode and disables the WeChat button; a deposit choice
		// also checks bank but re-enables WeChat. Checking bank here fires the mode listener below
		// whenever the check changes, which relabels the submit button.
		rgrpPayForm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 全款支付
				if (checkedId == R.id.rbtn_pay_form_all) {
					rgrpPayModeBank.setChecked(true);
					rgrpPayModeWxpay.setEnabled(false);
				} else {
					rgrpPayModeBank.setChecked(true);
					rgrpPayModeWxpay.setEnabled(true);
				}
			}
		});
		// Keeps the submit label matched to the checked mode; an id outside these three leaves the
		// label unchanged.
		rgrpPayMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rgrp_pay_mode_bank) {
					tvSubmit.setText("  去银行支付  ");
				} else if (checkedId == R.id.rgrp_pay_mode_wxpay) {
					tvSubmit.setText("  去微信钱包支付  ");
				} else if (checkedId == R.id.rgrp_pay_mode_alipay) {
					tvSubmit.setText("  去支付宝支付  ");
				}
			}
		});
	}

	@Override
	public void initData() {
		// Runs alongside the order request; a failure is ignored and only leaves kfTel unset.
		ApiServer.getKfTel(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				try {
					KeFu kf = JSON.parseObject(json, KeFu.class);
					kfTel = kf.getTel();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
		// The dialog is closed by mHandler's onFinish, which runs after either success or failure.
		showWaitDialog("请稍后...");
		id = getIntent().getIntExtra("id", 0);
		// 获取订单信息
		ApiServer.getOrderDetail(id, mHandler);
	}

	/**
	 * Parses the order-detail reply. Any exception while parsing or filling the views, such as a
	 * missing detail list, shows a load-failure toast and leaves the remaining views as they were.
	 */
	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			try {
				order = JSON.parseObject(json, Order.class);
				// The intent's id is written onto the parsed order, so the order carries the same
				// id that the pay requests send.
				order.setId(id);
				tvOrderNo.setText("订单编号：" + order.getOrderNo());
				// Shows the size of the detail list, not a unit count: three detail entries show 3
				// whatever their quantities are.
				tvOrderItemCount.setText(order.getOrderDetaileds().size() + "类商品");
				PayDetailAdapter adpDetail = new PayDetailAdapter();
				adpDetail.addData(order.getOrderDetaileds());
				lvOrderDetail.setAdapter(adpDetail);
				// sendWay 0 is logistics with a freight fee; any other value is treated as self
				// pickup.
				if (order.getSendWay() == 0) { // 物流方式
					// "0.00" always gives two decimals: 12.5 shows as "12.50", 0.5 as "0.50".
					tvLogisFee.setText(" (运费:" + new DecimalFormat("0.00").format(order.getLogAmount()) + ")");
				} else {// 自提
					tvLogisFee.setText(" (自提)");
				}
				tvTotAmt.setText("￥" + new DecimalFormat("0.00").format(order.getAmount()));
				// 这里将对应选项打勾,物流方式为定金付款,自提为全款付款
				if (order.getSendWay() == 0) {
					rbtnPayFormPart.setEnabled(true);
					rbtnPayFormPart.setChecked(true);
					rbtnPayFormAll.setEnabled(false);
					rbtnPayFormPart.setText("支付定金 : ￥" + new DecimalFormat("0.00").format(order.getDeposit()));
					tvRealPay.setText("￥" + new DecimalFormat("0.00").format(order.getDeposit()));
				} else {
					rbtnPayFormPart.setEnabled(false);
					rbtnPayFormAll.setEnabled(true);
					rbtnPayFormAll.setChecked(true);
					tvRealPay.setText("￥" + new DecimalFormat("0.00").format(order.getAmount()));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				AppContext.showToast("加载失败");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错:" + error.getMessage());
		}

		@Override
		public void onFinish() {
			// Closes the dialog opened in initData for both outcomes.
			super.onFinish();
			hideWaitDialog();
		}
	};

	@OnClick({ R.id.iv_back, R.id.iv_call, R.id.tv_submit, R.id.tv_pay_form, R.id.tv_pay_method })
	@Override
	public void onClick(View v) {
		// onExplain gets 6 for the pay form help and 7 for the pay method help; ExplainActivity
		// receives that number as its id extra.
		switch (v.getId()) {
		case R.id.iv_back: // 返回
			finish();
			break;
		case R.id.iv_call:
			onCall();
			break;
		case R.id.tv_submit:
			onSubmit();
			break;
		case R.id.tv_pay_form: // 支付形式
			onExplain(6);
			break;
		case R.id.tv_pay_method:
			onExplain(7);
			break;
		}
	}

	private void onCall() {
		// kfTel can still be null if the support phone request has not answered; TDevice.openDial
		// receives it as it is.
		TDevice.openDial(this, kfTel);
	}

	private void wxPay() {
		// Called only from onSubmit after the server accepted a WeChat pay request; the wait
		// dialog left open there is closed in this handler's onFinish.
		ApiServer.getWXPrePay(this.id, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				try {
					ResponseResult<PrePay> result = JSON.parseObject(json,
							new TypeReference<ResponseResult<PrePay>>() {
							});
					if (result.isSuccess()) {
						PrePay data = result.getData();
						PayReq request = new PayReq();
						// Only prepayId, nonceStr, timeStamp and sign come from the server; appId,
						// partnerId and the fixed package value are set here and must agree with
						// the values the server signed.
						request.appId = "YOUR_WX_APP_ID";
						request.partnerId = "YOUR_WX_PARTNER_ID";
						request.prepayId = data.getPrepayId();
						request.nonceStr = data.getNonceStr();
						request.timeStamp = data.getTimeStamp();
						request.packageValue = "Sign=WXPay";
						request.sign = data.getSign();
						// The API object is created and registered once, on the first successful
						// prepay, and reused on later attempts.
						if (wxapi == null) {
							wxapi = WXAPIFactory.createWXAPI(PaywayActivity.this, null);
							wxapi.registerApp("YOUR_WX_APP_ID");
						}
						// The order id is kept for the pay result screen before WeChat opens (the
						// WeChat answer does not carry it).
						AppContext.getInstance().setProperty("PayOrderId", String.valueOf(id));
						// The footer is hidden before the request goes to WeChat, and nothing in
						// this class shows it again.
						rlFooter.setVisibility(View.GONE);
						wxapi.sendReq(request);
					} else {
						// A refused prepay only shows the server's message; the footer stays
						// visible, so the user can submit again.
						AppContext.showToast(result.getMessage());
					}
				} catch (Exception e) {
					// A parse failure is only logged, and onFinish still closes the dialog.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				AppContext.showToast("网络出错:" + error.getMessage());
			}

			@Override
			public void onFinish() {
				hideWaitDialog();
			}
		});
	}

	/**
	 * 提交支付
	 */
	private void onSubmit() {
		// Pay form code: 1 when the deposit button is checked, otherwise 2, including when nothing
		// is checked.
		final int payForm;
		if (R.id.rbtn_pay_form_part == rgrpPayForm.getCheckedRadioButtonId()) {
			payForm = 1;
		} else {
			payForm = 2;
		}
		final int payWay;
		// Pay way code: 3 for WeChat, 2 for Alipay, and 1 for bank or when no button is checked
		// (-1).
		switch (rgrpPayMode.getCheckedRadioButtonId()) {
		case R.id.rgrp_pay_mode_wxpay:
			payWay = 3;
			break;
		case R.id.rgrp_pay_mode_alipay:
			payWay = 2;
			break;
		default:
			payWay = 1;
			break;
		}
		showWaitDialog("请稍后...");
		// The dialog opened above is closed in onSuccess or onFailure rather than in onFinish,
		// because the WeChat branch leaves it open for wxPay to close.
		ApiServer.pay(id, payForm, payWay, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				try {
					Result result = JSON.parseObject(json, Result.class);
					// For Alipay (2) nothing further happens, and the wait dialog opened above
					// stays shown; if the server reports failure its message is shown.
					if (result.getSuccess()) {
						// Bank payment continues in WebActivity on a page whose address ends with
						// the order id; the dialog closes before that activity starts.
						if (1 == payWay) {
							hideWaitDialog();
							Intent intent = new Intent(PaywayActivity.this, WebActivity.class);
							Bundle b = new Bundle();
							b.putString("url", "https://www.shop.example/home/bankpay/" + id);
							intent.putExtras(b);
							startActivity(intent);
						} else if (3 == payWay) {
							wxPay();
						}
					} else {
						hideWaitDialog();
						AppContext.showToast(result.getMessage());
					}
				} catch (Exception ex) {
					// A parse failure is logged and the dialog closed, with no message shown to
					// the user.
					ex.printStackTrace();
					hideWaitDialog();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				AppContext.showToast("网络出错:" + error.getMessage());
				hideWaitDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * The parameter shadows the order id field, so the extra sent is the explanation number from
	 * onClick, not the order id.
	 */
	private void onExplain(int id) {
		Intent intent = new Intent(PaywayActivity.this, ExplainActivity.class);
		Bundle b = new Bundle();
		b.putInt("id", id);
		intent.putExtras(b);
		startActivity(intent);
	}

}
