package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 我的公司
 */
public class MyCompanyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_company;
    }
}
