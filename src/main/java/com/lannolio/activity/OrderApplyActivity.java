package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 申请退款
 */
public class OrderApplyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_apply;
    }
}
