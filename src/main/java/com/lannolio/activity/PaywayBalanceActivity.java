/*
 * Shows the remaining balance to pay on an order and sends the user on to a web payment page.
 * initData starts two independent requests: one fetches the support phone number into kfTel, and
 * the other fetches the order, whose handler fills the header, item list and amount labels from
 * the parsed Order. The radio group only changes the submit button's caption. Clicking submit
 * opens WebActivity with a URL built from the order id, and the call icon dials kfTel.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.adapter.PayDetailAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.Order;
import com.lannolio.util.TDevice;
import com.lannolio.widget.MyListView;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 支付页面 
 */
public class PaywayBalanceActivity extends BaseActivity{

    protected static final String TAG = PaywayBalanceActivity.class.getSimpleName();
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.rgrp_pay_mode)
    RadioGroup rgrpPayMode;
    @Bind(R.id.tv_order_item_count)
    TextView tvOrderItemCount;
    @Bind(R.id.tv_real_pay)
    TextView tvRealPay;
    @Bind(R.id.tv_logis_fee)
    TextView tvLogisFee;
    @Bind(R.id.tv_tot_amt)
    TextView tvTotAmt;
    @Bind(R.id.tv_deposit_amt)
    TextView tvDepositAmt;
    @Bind(R.id.lv_order_detail)
    MyListView lvOrderDetail;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    Order order;
    /**
     * Null until the support-phone request succeeds, and it stays null if that request fails or
     * its JSON cannot be read; onCall passes the value on either way.
     */
    String kfTel;

    /**
     * Order id from the launching intent's "id" extra, 0 when absent; it is used both for the
     * detail request and for the payment URL.
     */
    int id;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_balance;
    }


    private IWXAPI wxapi;

    @Override
    public void initView() {
        // The listener fires only when the selection changes, so the caption shown before any
        // choice comes from the layout. An id outside the three known modes leaves the caption
        // unchanged.
        rgrpPayMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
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
        ApiServer.getKfTel(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    KeFu kf =  JSON.parseObject(json, KeFu.class);
                    kfTel = kf.getTel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
        // The wait dialog is shown before the order request and hidden by mHandler.onFinish, which
        // runs after success and failure alike; the support-phone request does not touch it.
        showWaitDialog("请稍后...");
        id = getIntent().getIntExtra("id",0);
        ApiServer.getOrderDetail(id, mHandler);
    }

    private void onCall() {
        TDevice.openDial(this, kfTel);
    }

    /**
     * The URL depends only on id, not on which pay mode is checked.
     */
    private void onSubmit() {
        Intent intent = new Intent(this,WebActivity.class);
        Bundle b = new Bundle();
        b.putString("url","http://www.store.example/home/bankpay/"+ id);
        intent.putExtras(b);
        startActivity(intent);
    }

    private void onExplain(int id) {
        Intent intent = new Intent(this,ExplainActivity.class);
        Bundle b = new Bundle();
        b.putInt("id",id);
        intent.putExtras(b);
        startActivity(intent);
    }


    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String json = new String(bytes);
            try {
                // Any exception in this block, such as malformed JSON or a null detail list, is
                // caught below and reported as a load failure, and the labels filled so far stay
                // as they are.
                order = JSON.parseObject(json, Order.class);
                order.setId(id);
                tvOrderNo.setText("订单编号："+order.getOrderNo());
                // Counts entries in the detail list, not item quantities: three detail lines give
                // "3类商品".
                tvOrderItemCount.setText(order.getOrderDetaileds().size()+"类商品");
                PayDetailAdapter adpDetail = new PayDetailAdapter();
                adpDetail.addData(order.getOrderDetaileds());
                lvOrderDetail.setAdapter(adpDetail);
                // A send way of 0 shows the freight fee, for example 12.5 formatted as "12.50";
                // any other value shows the self-pickup label with no fee.
                if (order.getSendWay() == 0) {
                    tvLogisFee.setText(" (运费:" + new DecimalFormat("0.00").format(order.getLogAmount()) + ")");
                } else {
                    tvLogisFee.setText(" (自提)");
                }
                // The 0.00 pattern always prints two decimals, so 1280 becomes "1280.00" and
                // 99.999 rounds to "100.00".
                tvTotAmt.setText("￥"+
                        new DecimalFormat("0.00").format(order.getAmount()));
                tvRealPay.setText("￥"+
                        new DecimalFormat("0.00").format(order.getBalance()));
                tvDepositAmt.setText("￥"+
                        new DecimalFormat("0.00").format(order.getDeposit()));
            } catch (Exception ex) {
                ex.printStackTrace();
                AppContext.showToast("加载失败");
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToast("网络出错:" + throwable.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };


    @OnClick({R.id.iv_back,R.id.iv_call,R.id.tv_submit})
    @Override
    public void onClick(View view) {
        // Only the three ids listed in @OnClick reach here; any other id falls through to the
        // empty default.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_call:
                onCall();
                break;
            case R.id.tv_submit:
                onSubmit();
                break;
            default:
        }
    }


}
