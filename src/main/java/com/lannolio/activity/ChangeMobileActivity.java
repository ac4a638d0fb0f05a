/*
 * Offers two ways to change the phone number, depending on whether the old number can still be
 * used, and opens the matching screen for a result. When that screen reports result code 1, this
 * screen passes 1 on to its own caller and closes. The success signal therefore reaches the screen
 * that started the flow.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.view.View;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 更换手机号：按原号码能否使用选择验证方式
 */
public class ChangeMobileActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_usable).setOnClickListener(this);
        findViewById(R.id.tv_unusable).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_usable:
                startActivityForResult(new Intent(this, ChangeMobileForUsableActivity.class), 1);
                break;
            case R.id.tv_unusable:
                startActivityForResult(new Intent(this, ChangeMobileForUnusableActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 counts as success; a cancel keeps this chooser open so the user can
        // try the other route.
        if (1 == resultCode) {
            setResult(1);
            finish();
        }
    }
}
