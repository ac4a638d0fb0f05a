/*
 * Runs a purchase request screen for one timber product and submits the order. initData reads the
 * product id from the intent, and refresh fetches the order details through ApiServer.goOrder into
 * mHandler. mHandler parses them into buy, fills the views, seeds the quantity and attaches a
 * watcher that keeps the quantity in range and recomputes the total. Address, delivery mode and
 * invoice are picked in other activities, and onActivityResult writes their results into shared
 * fields (addrId, sendWay, receMode, isBilling, billingType, invoiceTitle). onSubmit reads those
 * fields and the views, shows a protocol dialog, and on confirmation creates the order, then
 * offers payment or a resubmit depending on the returned id.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Address;
import com.lannolio.bean.Buy;
import com.lannolio.dialog.BuyFailureDialog;
import com.lannolio.dialog.BuyProtocolDialog;
import com.lannolio.dialog.BuySuccessDialog;
import com.lannolio.util.TDevice;
import com.lannolio.util.UIHelper;

import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.http.Header;
import org.apache.http.util.EncodingUtils;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 采购申请
 */
public class BuyActivity extends BaseActivity {
    protected static final String TAG = BuyActivity.class.getSimpleName();

    /**
     * None of the bound fields can be private, because BuyActivity$$ViewBinder assigns them
     * directly from the same package.
     */
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_stock)
    TextView tvStock;
    @Bind(R.id.tv_specification)
    TextView tvSpecification;
    @Bind(R.id.tv_water_cut)
    TextView tvWaterCut;
    @Bind(R.id.ll_not_addr)
    LinearLayout llNotAddr;
    @Bind(R.id.ll_has_addr)
    LinearLayout llHasAddr;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_cellphone)
    TextView tvCellphone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_num)
    EditText etNum;
    @Bind(R.id.tv_min_num)
    TextView tvMinNum;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_rece_addr)
    TextView tvReceAddr;
    @Bind(R.id.tv_ship_addr)
    TextView tvShipAddr;
    @Bind(R.id.tv_logis_fee)
    TextView tvLogisFee;
    @Bind(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_me_self)
    TextView tvMeSelf;

    /**
     * Also passed to ReceModeActivity and reused by the second goOrder call after an address is
     * picked.
     */
    int id;//木材ID，用于刷新
    /**
     * Null until the first goOrder response parses. The quantity stepper and onLogis check for
     * this before reading it, and a later address pick replaces it with a fresh response.
     */
    Buy buy;

    /**
     * Selects which protocol text onSubmit loads and is sent to createOrder. It is set only when
     * ReceModeActivity returns (request 3).
     */
    int sendWay = 0;           //0:物流公司；  1：自提
    boolean isBilling;       //是否有发票（初始化时赋值）
    int billingType = 0;   //发票类型（初始化时赋值） ||   0 公司,1 个人
    /**
     * Handed back to ReceModeActivity so it can start from the current choice. sendWay is set to 1
     * when this is 1 and to 0 otherwise.
     */
    int receMode;         //收货方式   0:物流公司；  1：自提

    /**
     * Stays 0 until an address is picked, and is passed to AddressActivity as checkedId.
     */
    int addrId = 0;         //收货地址ID
    /**
     * invoiceType, invoiceTitleType and invoiceTitle are sent to InvoiceActivity and reread from
     * its result. invoiceTitle changes only when a company title is chosen.
     */
    int invoiceType = 1;   //发票类型   1：无  2：普票
    int invoiceTitleType = 0;  //0：公(单位)  1：私(个人)
    String invoiceTitle;    //公司抬头(名称)

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Defaults to 0 when the intent carries no "id" extra.
        id = getIntent().getIntExtra("id", 0);
        refresh();
    }

    public void refresh() {
        showWaitDialog("请稍后...");
        // The 0 is the address argument, the same slot that onActivityResult later fills with the
        // picked address id. The response goes to the shared mHandler, whose onFinish hides the
        // wait dialog.
        ApiServer.goOrder(id, 0, mHandler);
    }

    /**
     * Checks connectivity and that an address is present, shows the delivery protocol, and only
     * creates the order after the user confirms. It runs again on resubmit and after a re-login
     * (request 5).
     */
    public void onSubmit() {
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort("当前没有可用的网络链接");
        } else {
            // Captured as finals so the dialog and HTTP callbacks send the values shown at submit
            // time. sendWay, isBilling and billingType are fields, though, and are read when the
            // user confirms.
            final String name = tvName.getText().toString();
            final String cellphone = tvCellphone.getText().toString();
            final String address = tvAddress.getText().toString();
            // This local shadows the invoiceTitle field, so the order carries the displayed text,
            // which is 个人 for a personal invoice.
            final String invoiceTitle = tvInvoiceTitle.getText().toString();
            final int num = Integer.valueOf(etNum.getText().toString());

            // tvName is filled only from a server-side address or from a picked address, so an
            // empty name means no delivery address yet.
            if (StringUtils.isEmpty(name)) {
                showToast("请选择收货地址");
            } else {
                // If the asset cannot be read, str stays "" and the protocol dialog still opens,
                // with no text.
                String str = "";
                try {
                    InputStream is;
                    if (sendWay == 0) {//物流公司
                        is = getResources().getAssets().open("buy_protocol_self.txt");
                    } else {//自提
                        is = getResources().getAssets().open("buy_protocol_deliver.txt");
                    }
                    int len = is.available();
                    byte[] buffer = new byte[len];
                    is.read(buffer);
                    // The whole asset is read into one buffer and decoded as UTF-8.
                    str = EncodingUtils.getString(buffer, "utf-8");
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The order is created only from the dialog's OK callback. setCancelable(false)
                // below keeps the back key from dismissing it.
                BuyProtocolDialog dlg = new BuyProtocolDialog(
                        this,
                        R.style.dialog,
                        str,
                        new BuyProtocolDialog.OnOkClickListener() {
                            @Override
                            public void OnClick() {
                                showWaitDialog();
                                // Product data comes from buy as last parsed, so after an address
                                // pick the second goOrder response supplies the logistic price.
                                ApiServer.createOrder(name, cellphone, address, buy.getProductId(), buy.getProduct(), buy.getLogisticPrice(),
                                        num, buy.getStock(), buy.getUnit(), sendWay, isBilling, billingType, invoiceTitle, new AsyncHttpResponseHandler() {
                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                                                String s = new String(responseBody);
                                                try {
                                                    // The body is expected to be a bare integer order
                                                    // id. Anything that does not parse becomes 0 and
                                                    // takes the failure branch. This id shadows the
                                                    // activity's product id.
                                                    final int id = StringUtils.toInt(s, 0);//转账ID

                                                    if (id > 0) {
                                                        // Either choice closes this screen: "shop" just
                                                        // finishes, while "pay" opens PaywayActivity with
                                                        // the new order id first.
                                                        BuySuccessDialog dlg = new BuySuccessDialog(
                                                                BuyActivity.this,
                                                                R.style.dialog,
                                                                new BuySuccessDialog.OnShopClickListener() {
                                                                    @Override
                                                                    public void OnClick() {
                                                                        finish();
                                                                    }
                                                                },
                                                                new BuySuccessDialog.OnPayClickListener() {
                                                                    @Override
                                                                    public void OnClick() {
                                                                        Intent intent = new Intent(BuyActivity.this, PaywayActivity.class);
                                                                        Bundle b = new Bundle();
                                                                        b.putInt("id", id);
                                                                        intent.putExtras(b);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                });
                                                        dlg.setCanceledOnTouchOutside(false);
                                                        dlg.show();
                                                    } else {
                                                        // Opened with an empty message string. Its resubmit
                                                        // button reruns onSubmit, including the protocol
                                                        // dialog.
                                                        BuyFailureDialog dlg = new BuyFailureDialog(
                                                                BuyActivity.this,
                                                                R.style.dialog,
                                                                "",
                                                                new BuyFailureDialog.OnResubmitClickListener() {
                                                                    @Override
                                                                    public void OnClick() {
                                                                        //重新提交
                                                                        onSubmit();
                                                                    }
                                                                });
                                                        dlg.setCanceledOnTouchOutside(false);
                                                        dlg.show();
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                // Hides the wait dialog here as well as in onFinish
                                                // below.
                                                hideWaitDialog();
                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                // A 401 clears the login and opens login with
                                                // request code 5, and onActivityResult answers that
                                                // code by calling onSubmit again.
                                                if (401 == statusCode) {
                                                    //清除登录信息
                                                    AppContext.getInstance().cancelLogin();
                                                    //跳转到登录界面
                                                    UIHelper.showLoginActivity(BuyActivity.this, 5);
                                                } else {
                                                    AppContext.showToast("网络出错:" + error.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                hideWaitDialog();
                                            }
                                        });
                            }
                        });
                dlg.setCancelable(false);
                dlg.show();
            }
        }
    }


    /**
     * Used only by refresh. The reload after an address pick has its own handler, so it does not
     * attach another quantity watcher.
     */
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            try {
                // If parsing or any view update throws, the catch only logs it, and views set
                // before the failure keep their new text.
                buy = JSON.parseObject(json, Buy.class);
                tvProductName.setText(buy.getProduct());
                // "0.00" always gives two decimals and keeps the leading zero below 1, so 0.5
                // shows as "0.50".
                tvPrice.setText("￥" + new DecimalFormat("0.00").format(buy.getPrice()));
                tvStock.setText("库存：" + String.valueOf(buy.getStock()) + buy.getUnit());
                tvWaterCut.setText("含水率：" + String.valueOf(buy.getWaterCut()));
                tvSpecification.setText(buy.getSpecification());

                // A non-empty name means the server returned a saved address, so the filled
                // address row is shown. Otherwise the "no address" row prompts the user to choose
                // one.
                if (!StringUtils.isEmpty(buy.getName())) {
                    tvName.setText(buy.getName());
                    tvCellphone.setText(buy.getMobile());
                    tvAddress.setText(buy.getAddress());

                    llHasAddr.setVisibility(View.VISIBLE);
                    llNotAddr.setVisibility(View.GONE);
                } else {
                    llNotAddr.setVisibility(View.VISIBLE);
                    llHasAddr.setVisibility(View.GONE);
                }

                tvUnit.setText("您需要购买的数量（单位:" + buy.getUnit() + "）");
                tvMinNum.setText("此木材最小下单数量为" + buy.getMinNum() + buy.getUnit() + "。");

                // Seeded before the watcher is attached, so this setText does not recompute the
                // total. That is why the initial total is set separately at the end of this block.
                etNum.setText(String.valueOf(buy.getMinNum()));
                // Moves the cursor to the end of the seeded number.
                etNum.setSelection(etNum.length());
                etNum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Unparseable text becomes 0, which is below any positive minNum and so
                        // falls into the reset below.
                        int num = StringUtils.toInt(etNum.getText().toString(), 0);

                        // Any value outside [minNum, stock] is reset to minNum, including an empty
                        // field, which parses as 0. If minNum is above stock, every value resets to
                        // minNum, which itself is kept so the reset does not re-enter endlessly.
                        if ((num < buy.getMinNum() || num > buy.getStock()) && num != buy.getMinNum()) {
                            // setText re-enters this watcher, which computes the price for the reset value
                            etNum.setText(String.valueOf(buy.getMinNum()));
                            return;
                        }

                        //计算价格
                        double totAmt = buy.getPrice() * num + buy.getLogisticPrice() * num;
                        // With minNum 10, stock 100, price 2.5 and logistic price 0.5, typing 50
                        // passes the check and shows ￥150.00 (50 × 3.0). Typing 150 resets the
                        // field to 10, which shows ￥30.00.
                        tvSum.setText("￥" + new DecimalFormat("0.00").format(totAmt) + "(不含物流)");
                    }
                });

                tvShipAddr.setText(buy.getFromCity());
                tvReceAddr.setText(buy.getToCity());
                // Uses the same "0.00" pattern as the price, so a logistic price of 3 shows as
                // 3.00.
                tvLogisFee.setText("物流参考：￥" + new DecimalFormat("0.00").format(buy.getLogisticPrice()));

                // No billing name means no invoice. A name is treated as a company title
                // (billingType 0), matching what onInvoice's company branch produces.
                if (StringUtils.isEmpty(buy.getBillingName())) {
                    tvInvoiceTitle.setText("");
                    isBilling = false;
                    billingType = 0;
                } else {
                    tvInvoiceTitle.setText(buy.getBillingName());
                    isBilling = true;
                    billingType = 0;
                }

                //计算价格
                tvSum.setText("￥" + new DecimalFormat("0.00").format(buy.getMinNum() * (buy.getPrice() + buy.getLogisticPrice())) + "(不含物流)");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Login is opened with request code 1, and a result code of 1 for that request makes
            // onActivityResult call refresh.
            if (401 == statusCode) {
                //清除登录信息
                AppContext.getInstance().cancelLogin();
                //跳转到登录界面
                UIHelper.showLoginActivity(BuyActivity.this, 1);
            } else {
                AppContext.showToast("网络出错:" + error.getMessage());
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };


    //数量控制器
    private void decNum() {
        if (buy == null) return;    //订单数据未到
        // Steps down by 10 only while the result stays at or above minNum. With minNum 10, a value
        // of 15 stays unchanged because 5 is below 10. setText then runs the watcher, which
        // updates the total.
        int num = StringUtils.toInt(etNum.getText().toString(), 0);
        num -= 10;
        if (num >= buy.getMinNum()) {
            etNum.setText(String.valueOf(num));
        }
    }

    private void addNum() {
        if (buy == null) return;    //订单数据未到
        int num = StringUtils.toInt(etNum.getText().toString(), 0);
        // Steps up by 10 only while the result stays within stock. With stock 100, a value of 95
        // stays unchanged because 105 exceeds it.
        num += 10;
        if (num <= buy.getStock()) {
            etNum.setText(String.valueOf(num));
        }
    }

    //物流
    public void onLogis() {
        if (buy == null) return;    //订单数据未到
        Intent intent = new Intent(BuyActivity.this, ReceModeActivity.class);
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putInt("receMode", receMode);
        b.putString("city", buy.getToCity());
        intent.putExtras(b);
        // Request code 3, answered in onActivityResult with the chosen "mode".
        startActivityForResult(intent, 3);//含有返回值
    }

    //发票信息
    public void onInvoice() {
        // Does not read buy, so it works before the order data arrives.
        Intent intent = new Intent(BuyActivity.this, InvoiceActivity.class);
        Bundle b = new Bundle();
        b.putInt("invoiceType", invoiceType);  //发票类型    1：无  2：普票
        b.putInt("invoiceTitleType", invoiceTitleType);  //0：公(单位)  1：私(个人)
        b.putString("invoiceTitle", invoiceTitle);    //公司抬头(名称)
        intent.putExtras(b);
        // Request code 4, answered in onActivityResult.
        startActivityForResult(intent, 4);
    }

    //选择地址
    private void onAddress() {
        Intent intent = new Intent(BuyActivity.this, AddressActivity.class);
        Bundle b = new Bundle();
        b.putInt("mode", 1);
        // Passes the current addrId, which is 0 when no address has been picked yet.
        b.putInt("checkedId", addrId);
        intent.putExtras(b);
        // Request code 2. The result must carry a Serializable "addr".
        startActivityForResult(intent, 2);
    }

    private void onExplain(int id) {
        // The id passed in selects which explanation ExplainActivity shows. This screen always
        // passes 3.
        Intent intent = new Intent(this, ExplainActivity.class);
        Bundle b = new Bundle();
        b.putInt("id", id);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_not_addr, R.id.ll_has_addr, R.id.tv_dec, R.id.tv_add, R.id.iv_explain, R.id.rl_logis, R.id.tv_submit, R.id.ll_invoice})
    public void onClick(View v) {

        // Every id in the @OnClick list has a case here. ll_not_addr and ll_has_addr share the
        // address picker.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                onSubmit();
                break;
            case R.id.ll_not_addr:
                onAddress();
                break;
            case R.id.ll_has_addr:
                onAddress();
                break;
            case R.id.tv_dec:
                decNum();
                break;
            case R.id.tv_add:
                addNum();
                break;
            case R.id.iv_explain:
                onExplain(3);
                break;
            case R.id.rl_logis:
                onLogis();
                break;
            case R.id.ll_invoice:
                onInvoice();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 from any child screen closes this screen, whatever the request code.
        if (2 == resultCode) {
            finish();
        } else if (1 == resultCode) {
            if (requestCode == 1) {
                refresh();
            } else if (requestCode == 2) {
                Address addr = (Address) data.getExtras().getSerializable("addr");
                tvName.setText(addr.getName());
                tvCellphone.setText(addr.getMobile());
                tvAddress.setText(addr.getAddress());
                llHasAddr.setVisibility(View.VISIBLE);
                llNotAddr.setVisibility(View.GONE);
                // Kept so that reopening the picker marks this address as checked.
                addrId = addr.getId();

                showWaitDialog();
                // Reloads the order for the picked address, which updates the route cities and
                // logistic price. Only those views and the total are refreshed here.
                ApiServer.goOrder(id, addr.getId(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        try {
                            buy = JSON.parseObject(json, Buy.class);

                            tvShipAddr.setText(buy.getFromCity());
                            tvReceAddr.setText(buy.getToCity());
                            // String.valueOf is used here instead of "0.00", so the fee and total
                            // display with different formatting from the rest of the screen.
                            tvLogisFee.setText("物流参考：￥" + String.valueOf(buy.getLogisticPrice()));

                            // The total is recomputed from the current quantity. With quantity 20,
                            // price 2.5 and logistic price 0.5, the total is 60.0.
                            int num = StringUtils.toInt(etNum.getText().toString(), 0);
                            double totAmt = buy.getPrice() * num + buy.getLogisticPrice() * num;
                            tvSum.setText("合计:￥" + String.valueOf(totAmt) + "(不含物流费用)");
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
                        hideWaitDialog();
                    }
                });

            } else if (requestCode == 3) {//物流方式
                // Reads the "mode" extra. 1 means pickup, and any other value is treated as
                // logistics delivery.
                receMode = data.getExtras().getInt("mode");
                if (1 == receMode) {//自提
                    tvMeSelf.setVisibility(View.GONE);

                    tvLogisFee.setText("自提");
                    sendWay = 1;
                } else {
                    tvMeSelf.setVisibility(View.VISIBLE);

                    // Switching back to logistics restores the fee text, which pickup had replaced
                    // with 自提.
                    tvLogisFee.setText("物流参考：￥" + new DecimalFormat("0.00").format(buy.getLogisticPrice()));
                    sendWay = 0;
                }
            } else if (requestCode == 4) {//从发票页面返回
                Bundle b = data.getExtras();
                // The result keys start with a capital letter, unlike the keys onInvoice sends.
                invoiceType = b.getInt("InvoiceType");
                if (2 == invoiceType) {
                    invoiceTitleType = b.getInt("InvoiceTitleType");
                    if (1 == invoiceTitleType) {
                        tvInvoiceTitle.setText("个人");
                        isBilling = true;
                        billingType = 1;
                    } else {
                        // Only the company branch updates the invoiceTitle field. Choosing
                        // personal leaves the previous company name in the field for the next
                        // visit to InvoiceActivity.
                        invoiceTitle = b.getString("companyName");
                        tvInvoiceTitle.setText(invoiceTitle);
                        isBilling = true;
                        billingType = 0;
                    }
                } else {
                    // Any invoiceType other than 2 counts as no invoice, so the shown title and
                    // the billing flags are cleared.
                    tvInvoiceTitle.setText("");
                    isBilling = false;
                    billingType = 0;
                }

            }else if (requestCode == 5) {
                  // Request 5 comes from the login screen opened after a 401 on submit, so the
                  // purchase is submitted again.
                  onSubmit();
            }

        }

    }
}
