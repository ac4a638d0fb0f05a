package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 身份证验证
 */
public class IdCardValidaActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_valida;
    }
}
