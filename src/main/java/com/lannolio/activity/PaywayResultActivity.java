/*
 * Shows the outcome of paying for an order. The order id comes from an app property, the result
 * code comes from the intent's "state" extra, and initData requests both the support phone and the
 * order detail. mHandler then picks one of three layouts: order placed (pay way 1), payment failed
 * (non-zero state) or payment succeeded. When state is 0 it also reports the payment with
 * updatePay, whose handler broadcasts the order-paid action. The click handlers resubmit, open the
 * order detail, dial support or open a shopping link, and every action except the call finishes
 * this screen.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lannolio.bean.Constants;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.Order;
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;
import com.lannolio.widget.MyListView;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class PaywayResultActivity extends BaseActivity {

    protected static final String TAG = PaywayResultActivity.class.getSimpleName();

    @Bind(R.id.iv_pay_face)
    ImageView ivPayFace;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.tv_pay_result)
    TextView tvPayResult;
    @Bind(R.id.tv_resubmit)
    TextView tvResubmit;
    @Bind(R.id.lv_order_detail)
    MyListView lvOrderDetail;
    @Bind(R.id.tv_tot_amt)
    TextView tvTotAmt;
    @Bind(R.id.tv_subscription)
    TextView tvSubscription;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.tv_view_detail)
    TextView tvViewDetail;
    @Bind(R.id.ll_explain)
    LinearLayout llExplain;

    /**
     * Read from the stored property; it is 0 when the property is absent or unparsable, and then
     * the order request asks for id 0.
     */
    int id;
    /**
     * 0 selects the success layout and the updatePay report; any other value selects the failure
     * layout. Defaults to 0 when the extra is missing.
     */
    int state;
    String kfTel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        // id and state must be set here before initData uses them, for the request and inside
        // mHandler.
        state = getIntent().getIntExtra("state", 0);
        // the order id is the one PaywayActivity kept before WeChat opened
        id = StringUtils.toInt(AppContext.getInstance().getProperty("PayOrderId"), 0);
    }

    @Override
    public void initData() {
        ApiServer.getKfTel(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    KeFu kf = JSON.parseObject(json, KeFu.class);
                    kfTel = kf.getTel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
        showWaitDialog("请稍后...");
        ApiServer.getOrderDetail(id, mHandler);
    }

    /**
     * Used only after the payment report is sent. On success it broadcasts the order-paid action;
     * on failure it shows a network-error toast.
     */
    AsyncHttpResponseHandler updateHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            sendBroadcast(new Intent(Constants.INTENT_ACTION_ORDER_PAY_SUCCESS));
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToast("网络出错:" + throwable.getMessage());
        }

    };
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String json = new String(bytes);

            try {
                Order order = JSON.parseObject(json, Order.class);

                tvOrderNo.setText("订单编号：" + order.getOrderNo());
                PayDetailAdapter adpDetail = new PayDetailAdapter();
                adpDetail.addData(order.getOrderDetaileds());
                lvOrderDetail.setAdapter(adpDetail);
                // Pay way 1 is checked before state, so such an order always gets the order-placed
                // layout and the explanation panel, whatever state holds.
                if (1 == order.getPayWay()) {
                    tvPayResult.setText("下单成功！");
                    tvTotAmt.setText("总额:￥" +
                            new DecimalFormat("0.00").format(order.getAmount()) + "， ");
                    // Only an exact 0.0 freight amount selects the fixed deposit text; any other
                    // amount shows the order's own deposit, formatted to two decimals.
                    if(0.0 == order.getLogAmount())
                        tvSubscription.setText("需转订金:￥20000.00");
                    else
                        tvSubscription.setText("需转订金:￥" + new DecimalFormat("0.00").format(order.getDeposit()));
                    llExplain.setVisibility(View.VISIBLE);
                } else {
                    // Non-zero state swaps in the failure face, grey result text and the resubmit
                    // button.
                    if (state != 0) {
                        ivPayFace.setImageDrawable(getResources().getDrawable(R.mipmap.face_failure));
                        tvPayResult.setText("支付失败！");
                        tvPayResult.setTextColor(Color.parseColor("#808080"));
                        tvResubmit.setVisibility(View.VISIBLE);
                        tvTotAmt.setText("总额:￥" +
                                new DecimalFormat("0.00").format(order.getAmount()) + "， ");
                        if(0.0 == order.getLogAmount())
                            tvSubscription.setText("订金:￥20000.00");
                        else
                            tvSubscription.setText("订金:￥" + new DecimalFormat("0.00").format(order.getDeposit()));
                    } else {
                        tvPayResult.setText("支付成功！");
                        tvBuy.setVisibility(View.VISIBLE);
                        // The deposit in this label is appended without the 0.00 format. The
                        // balance line formats amount minus deposit, so 1000 and 300 give
                        // "余额:￥700.00".
                        tvTotAmt.setText("总额￥" +
                                new DecimalFormat("0.00").format(order.getAmount())
                                + " - 订金￥" + order.getDeposit() + "=");
                        tvSubscription.setText("余额:￥" +
                                new DecimalFormat("0.00").format(order.getAmount()-order.getDeposit()));
                    }
                    // The explanation panel is hidden for both payment layouts and shown only for
                    // pay way 1.
                    llExplain.setVisibility(View.GONE);
                }
                tvPayResult.setVisibility(View.VISIBLE);
                ivPayFace.setVisibility(View.VISIBLE);
                // The report is sent for state 0 even when pay way is 1, and only if the labels
                // were filled without an exception.
                if (state == 0)
                    ApiServer.updatePay(order.getOrderNo(), updateHandler);

            } catch (Exception ex) {
                // A parse failure or a null detail list lands here, so no layout is chosen and no
                // payment report is sent.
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
            // Runs after both success and failure, so the wait dialog shown in initData is hidden
            // either way.
            super.onFinish();
            hideWaitDialog();
        }
    };

    public void onCall() {
        TDevice.openDial(this, kfTel);
    }

    /**
     * Restarts payment for the same id and finishes this screen, which removes it from the back
     * stack.
     */
    public void onResubmit() {
        Intent intent = new Intent(this, PaywayActivity.class);
        Bundle b = new Bundle();
        b.putInt("id", id);
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

    public void onDetail() {
        Intent intent = new Intent(this, OrderDetaiActivity.class);
        Bundle b = new Bundle();
        b.putInt("id", id);
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

    /**
     * Opens a custom-scheme URI through ACTION_VIEW, leaving it to whichever app handles that
     * scheme, then closes this screen.
     */
    public void onBuy() {
        Uri uri = Uri.parse("maimaimu://home");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
        finish();
    }


    @OnClick({R.id.iv_back, R.id.iv_call, R.id.tv_resubmit, R.id.tv_buy, R.id.tv_view_detail})
    @Override
    public void onClick(View view) {
        // Five ids reach here from the binder; the default branch ignores any other.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_call:
                onCall();
                break;
            case R.id.tv_resubmit:
                onResubmit();
                break;
            case R.id.tv_buy:
                onBuy();
                break;
            case R.id.tv_view_detail:
                onDetail();
                break;
            default:
                break;
        }
    }
}
