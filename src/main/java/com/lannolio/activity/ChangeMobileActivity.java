package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 更换手机号
 */
public class ChangeMobileActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }
}
