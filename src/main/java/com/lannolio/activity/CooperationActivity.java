package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 合作申请
 */
public class CooperationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation;
    }
}
