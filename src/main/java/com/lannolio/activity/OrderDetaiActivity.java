/*
 * Shows one order's details and the actions its state allows. initData takes the order id from an
 * int extra or, failing that, from the last segment of the intent's data string, then starts two
 * independent requests: one for the customer-service phone and one for the order detail. mHandler
 * parses the detail into order, fills the bound views and decides which footer buttons show. The
 * button handlers reuse order and kfTel, so they rely on those responses having arrived; they open
 * payment, logistics or compensation screens, or post receipt or cancellation to the server with
 * the order's id.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.adapter.OrderDetailAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.Order;
import com.lannolio.bean.Result;
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;
import com.lannolio.widget.MyListView;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class OrderDetaiActivity extends BaseActivity {
    protected static final String TAG = OrderDetaiActivity.class
            .getSimpleName();

    @Bind(R.id.tv_logis_info)
    TextView tvLogisInfo;
    @Bind(R.id.tv_rece_name)
    TextView tvReceName;
    @Bind(R.id.tv_rece_addr)
    TextView tvReceAddr;
    @Bind(R.id.lv_detail_item)
    MyListView lvDetailItem;
    @Bind(R.id.tv_invoice)
    TextView tvInvoice;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.tv_add_time)
    TextView tvAddTime;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;
    @Bind(R.id.tv_deliver_time)
    TextView tvDeliverTime;

    @Bind(R.id.tv_logis_fee)
    TextView tvLogisFee;
    @Bind(R.id.tv_tot_amt)
    TextView tvTotAmt;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.footer)
    LinearLayout llFooter;
    @Bind(R.id.rl_logis)
    RelativeLayout rlLogis;
    @Bind(R.id.tv_rece)
    TextView tvRece;
    @Bind(R.id.tv_compe)
    TextView tvCompe;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @Bind(R.id.tv_pay_state)
    TextView tvPayState;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_last_pay_time)
    TextView tvLastPayTime;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    /**
     * Order id from the intent or link; it stays 0 when neither supplies one, and the detail
     * request is still sent with 0.
     */
    int id;
    /**
     * Null until mHandler parses a detail response; onPay, onRece, onCompe and onCancel
     * dereference it.
     */
    Order order;
    /**
     * Stays null until the phone response parses; onCall passes it as is.
     */
    String kfTel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detai;
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_call, R.id.rl_logis, R.id.tv_rece, R.id.tv_compe, R.id.tv_pay, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_call:
                onCall();
                break;
            case R.id.rl_logis:
                onLogis();
                break;
            case R.id.tv_cancel:
                onCancel();
                break;
            case R.id.tv_compe:
                onCompe();
                break;
            case R.id.tv_rece:
                onRece();
                break;
            case R.id.tv_pay:
                onPay();
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // Started first and not awaited; a failed or unparsable reply leaves kfTel null and tells
        // the user nothing.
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
        // The dialog is hidden by mHandler both at the end of onSuccess and in onFinish, so it
        // also closes when the request fails.
        showWaitDialog("数据加载中，请稍后...");
        id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            // opened via a link: the order id is the last path segment
            String scheme = getIntent().getScheme();
            if (!StringUtils.isEmpty(scheme)) {
                String data = getIntent().getDataString();
                if (!StringUtils.isEmpty(data)) {
                    // Example: a data string ending in "/42" splits so the last element is "42"
                    // and id becomes 42; a last segment that is not a number falls back to the
                    // default 0.
                    String[] strs = data.split("/");
                    if (strs.length > 0) {
                        id = StringUtils.toInt(strs[strs.length - 1], 0);
                    }
                }
            }
        }
        ApiServer.getOrderDetail(id, mHandler);
    }

    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the body with the platform default charset.
            String json = new String(responseBody);

            try {
                // Any exception while parsing or filling the views jumps to the catch, which keeps
                // the views already filled and shows a failure toast.
                order = JSON.parseObject(json, Order.class);
                // The id this screen was opened with overwrites whatever the response carried, so
                // later requests use it.
                order.setId(id);
                tvLogisInfo.setText("  " + order.getLogistic());
                tvReceName.setText("收货人：" + order.getName() + "(" + order.getMobile() + ")");
                tvReceAddr.setText("收货地址：" + order.getAddress());
                OrderDetailAdapter adpDetail = new OrderDetailAdapter();
                adpDetail.addData(order.getOrderDetaileds());
                lvDetailItem.setAdapter(adpDetail);
                // sendWay 0 shows the freight fee, e.g. a log amount of 8.5 formats as "8.50"; any
                // other value shows the self-pickup label.
                if(order.getSendWay()==0)
                    tvLogisFee.setText(" (运费:" +new DecimalFormat("0.00").format(order.getLogAmount()) + ")");
                else
                    tvLogisFee.setText(" (" + "自提" + ")");
                tvTotAmt.setText("￥" + new DecimalFormat("0.00").format(order.getAmount()));
                tvPayState.setText("支付状态：" + order.getPayState());
                tvOrderNo.setText("订单编号：" + order.getOrderNo());
                tvAddTime.setText("创建时间：" + StringUtils.getDateString(order.getAddTime()));
                tvSum.setText(order.getMeterword()+":");
                if (order.getLastPayTime() != null) {
                    tvLastPayTime.setText("尾款支付时间：" + StringUtils.getDateString(order.getLastPayTime()));
                }
                // The deposit pay time shows only when sendWay is 1 and a pay time exists;
                // otherwise the view is removed from layout.
                if (1 == order.getSendWay() && order.getPayTime() != null) {
                    tvPayTime.setVisibility(View.VISIBLE);
                    tvPayTime.setText("订金支付时间：" + StringUtils.getDateString(order.getPayTime()));
                } else {
                    tvPayTime.setVisibility(View.GONE);
                }
                if (order.getDeliverTime() != null) {
                    tvDeliverTime.setText("发货时间：" + StringUtils.getDateString(order.getDeliverTime()));
                }
                if (order.isBilling()) {
                    rlInvoice.setVisibility(View.VISIBLE);
                    tvInvoice.setText("  " + order.getBillingName());
                } else {
                    rlInvoice.setVisibility(View.GONE);
                }
                // The order-state text sets the footer first; a state matching none of these
                // leaves the footer as the layout defines it.
                if(order.getOrderState().equals("待付款")){
                    llFooter.setVisibility(View.VISIBLE);
                    tvRece.setVisibility(View.GONE);
                    tvCompe.setVisibility(View.GONE);
                    tvPay.setVisibility(View.VISIBLE);
                } else if(order.getOrderState().equals("待发货")){
                    llFooter.setVisibility(View.GONE);
                } else if(order.getOrderState().equals("待收货")){
                    llFooter.setVisibility(View.VISIBLE);
                    tvRece.setVisibility(View.VISIBLE);
                    tvCompe.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.GONE);
                } else if(order.getOrderState().equals("已完成") || order.getOrderState().equals("待确认数量")){
                    llFooter.setVisibility(View.GONE);
                }
                // Pay status then decides the pay button regardless of the state block: any status
                // but 2 shows it with the server's label, so for example an awaiting-receipt order
                // with status 1 shows the receipt, compensation and pay buttons together.
                if(2 != order.getPayStatus()){
                    tvPay.setText(order.getBtnword());
                    tvPay.setVisibility(View.VISIBLE);
                } else {
                    tvPay.setVisibility(View.GONE);
                }
                // Cancel shows only for pay status 0.
                if(order.getPayStatus() == 0){
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppContext.showToast("加载失败");
            }
            // Placed after the catch so it runs whether or not filling the views threw.
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错:" + error.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };

    public void onCall() {
        // kfTel is still null here if the phone request has not succeeded yet.
        TDevice.openDial(this, kfTel);
    }

    /**
     * The handlers below, but onLogis, need order to be set, which happens only after a successful
     * detail response; their buttons show only then.
     */
    public void onLogis() {
        Intent intent = new Intent(this, LogicsActivity.class);
        Bundle b = new Bundle();
        b.putInt("id", id);
        intent.putExtras(b);
        // Every screen launched from this activity uses request code 1.
        startActivityForResult(intent, 1);
    }

    public void onPay() {
        Intent intent = new Intent();
        // Pay status 1 opens the balance-payment screen and any other status the regular payment
        // screen; both receive the order id under "id".
        if (1 == order.getPayStatus()) {
            intent.setClass(this, PaywayBalanceActivity.class);
        } else {
            intent.setClass(this, PaywayActivity.class);
        }
        Bundle b = new Bundle();
        b.putInt("id", order.getId());
        intent.putExtras(b);
        startActivityForResult(intent, 1);
    }

    public void onRece() {
        showWaitDialog("请稍后...");
        // Success finishes the screen before the toast, so the server's message still shows; an
        // unsuccessful result keeps the screen open and toasts the message.
        ApiServer.confirmReceipt(order.getId(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    Result result = JSON.parseObject(json, Result.class);
                    if (result.getSuccess()) {
                        finish();
                    }
                    AppContext.showToast(result.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:" + error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    public void onCompe() {
        Intent intent = new Intent(this, OrderLossActivity.class);
        Bundle b = new Bundle();
        b.putInt("id", order.getId());
        intent.putExtras(b);
        startActivityForResult(intent, 1);
    }

    public void onCancel() {
        showWaitDialog();
        // Same flow as onRece against the cancel call: success closes the screen, and the server's
        // message is toasted either way.
        ApiServer.cancelOrder(order.getId(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    Result result = JSON.parseObject(json, Result.class);
                    if (result.getSuccess()) {
                        finish();
                    }
                    AppContext.showToast(result.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:" + error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }
}
