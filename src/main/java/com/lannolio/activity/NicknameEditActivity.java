package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 修改昵称
 */
public class NicknameEditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_edit;
    }
}
