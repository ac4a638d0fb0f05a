/*
 * Shows a product's shipping city, the receiving city and a logistics fee, and lets the user
 * choose one of two radios, returned as mode 1 for rbtnSelf or 2 for rbtnDelivery. initData reads
 * id, city and receMode from the starting Intent, presets the radios and requests the product
 * through ApiServer with mHandler. The callbacks of mHandler fill the three text views and close
 * the wait dialog that initData opened. The radio listeners and the two label clicks keep at most
 * one radio checked, and tv_ok sends the choice back with result code 1.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Product;
import com.lannolio.util.UIHelper;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**物流信息设置界面
 */
public class ReceModeActivity extends BaseActivity {
    protected static final String TAG = ReceModeActivity.class.getSimpleName();
    @Bind(R.id.tv_ship_addr)
    TextView tvShipAddr;
    @Bind(R.id.tv_rece_addr)
    TextView tvReceAddr;
    @Bind(R.id.tv_logis_fee)
    TextView tvLogisFee;
    @Bind(R.id.ll_self)
    LinearLayout llSelf;
    @Bind(R.id.ll_delivery)
    LinearLayout llDelivery;
    @Bind(R.id.rbtn_self)
    RadioButton rbtnSelf;
    @Bind(R.id.rbtn_delivery)
    RadioButton rbtnDelivery;
    /**
     * Kept as a field because mHandler shows it in tvReceAddr only when the response arrives.
     */
    String city;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rece_mode;
    }

    @Override
    public void initView() {
        // Each listener unchecks the other radio when its own becomes checked. The unchecked case
        // does nothing, so the other listener, fired by setChecked(false), stops there and the two
        // do not loop.
        rbtnSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rbtnSelf.setChecked(true);
                    rbtnDelivery.setChecked(false);
                }
            }
        });
        rbtnDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rbtnSelf.setChecked(false);
                    rbtnDelivery.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        showWaitDialog();
        // The defaults are id 0 and receMode 0. Any receMode other than 1 or 2 leaves the radios
        // as the layout sets them.
        int id = getIntent().getIntExtra("id", 0);
        city = getIntent().getStringExtra("city");
        int receMode = getIntent().getIntExtra("receMode", 0);
        if(2 == receMode){
            rbtnDelivery.setChecked(true);
            rbtnSelf.setChecked(false);
        }else if(1 == receMode){
            rbtnDelivery.setChecked(false);
            rbtnSelf.setChecked(true);
        }
        // The request is sent whatever receMode was, and the dialog shown above is hidden in
        // mHandler.onFinish.
        ApiServer.getProductDetail(id, city, mHandler);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.ll_self_txt, R.id.ll_delivery_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
            {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // The mode is 1 when rbtnSelf is checked and 2 otherwise, so a screen with neither
                // radio checked also returns 2.
                if(rbtnSelf.isChecked()){
                    b.putInt("mode", 1);
                }else{
                    b.putInt("mode", 2);
                }
                intent.putExtras(b);
                // The result code is 1, which is RESULT_FIRST_USER and not RESULT_OK (-1), so the
                // caller has to test for 1.
                setResult(1, intent);
                finish();
            }
                break;
            case R.id.ll_delivery_txt:
                rbtnDelivery.setChecked(true);
                rbtnSelf.setChecked(false);
                break;
            case R.id.ll_self_txt:
                rbtnSelf.setChecked(true);
                rbtnDelivery.setChecked(false);
                break;
        }
    }

    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the body with the platform default charset.
            String json = new String(responseBody);
            try {
                Product product = JSON.parseObject(json, Product.class);
                tvShipAddr.setText(product.getFromCity());
                tvReceAddr.setText(city);
                // The "0.00" pattern always gives two decimals, e.g. 5 gives "5.00" and 0.5 gives
                // "0.50".
                tvLogisFee.setText("物流费用：￥"+new DecimalFormat("0.00").format(product.getLogisticPrice()));
            } catch (NullPointerException e) {
                // If parsing yields a null Product, the first setText throws and all three views
                // keep their layout text.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A 401 clears the login state and opens the login screen instead of showing a toast.
            if (401 == statusCode) {//未登录或登录超时
                AppContext.getInstance().cancelLogin();
                UIHelper.showLoginActivity(ReceModeActivity.this);
            } else {
                AppContext.showToast("网络出错:" + error.getMessage());
            }
        }

        @Override
        public void onFinish() {
            // onFinish follows both success and failure, so the wait dialog from initData closes
            // either way.
            super.onFinish();
            hideWaitDialog();
        }
    };
}
