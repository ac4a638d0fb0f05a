package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 为什么要验证的说明
 */
public class WhyValidaExplainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_why_valida_explain;
    }
}
