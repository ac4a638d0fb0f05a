package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 邮箱验证
 */
public class EmailValidaActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_valida;
    }
}
