package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 我的订单
 */
public class OrderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    /**
     * 刷新订单列表
     */
    public void onRefresh() {
    }
}
