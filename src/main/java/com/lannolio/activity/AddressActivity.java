package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 收货地址
 */
public class AddressActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }
}
