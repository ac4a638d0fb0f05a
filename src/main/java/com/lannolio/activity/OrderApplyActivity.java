/*
 * Refund request screen that reuses the loss claim's reason dialog, picture uploads, id and
 * submitHandler. It overrides the layout and submit, so pictures become optional and a refund
 * amount is required.
 */
package com.lannolio.activity;

import android.widget.EditText;

import com.lannolio.R;
import com.lannolio.api.ApiServer;

/**
 * 申请退款：与损失索赔相同的原因和图片（图片可不传），另填退款金额
 */
public class OrderApplyActivity extends OrderLossActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_apply;
    }

    @Override
    protected void submit() {
        double amount;
        try {
            // Empty or non-numeric text throws and is reported as a missing amount, while e.g.
            // "12.5" sends 12.5.
            amount = Double.parseDouble(((EditText) findViewById(R.id.et_amount)).getText().toString());
        } catch (NumberFormatException e) {
            showToast("请输入退款金额");
            return;
        }
        showWaitDialog("请稍后...");
        ApiServer.refundSubmit(id, explain, pics[0], pics[1], pics[2], amount, submitHandler);
    }
}
