package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 损失索赔
 */
public class OrderLossActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_loss;
    }
}
