package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 说明
 */
public class ExplainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain;
    }
}
