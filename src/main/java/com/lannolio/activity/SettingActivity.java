/*
 * Settings screen with one switch kept on the server and three kept locally. The push switch's
 * state is read from the server in initData. Tapping it sends a change request with no value and
 * then re-reads the state, so the box ends up showing the server's value. Each local switch stores
 * its key in its view's tag and starts from AppContext with a default of true. A tap on a local
 * switch falls to the default case, which saves the box's checked state under that key.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.JsonHandler;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.MySetup;
import com.lannolio.bean.Result;
import com.lannolio.util.UpdateManager;

/**
 * 设置：消息推送存在服务器，其余开关存在本地
 */
public class SettingActivity extends BaseActivity {

    CheckBox cbPush;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        cbPush = (CheckBox) findViewById(R.id.cb_push);
        cbPush.setOnClickListener(this);
        bindLocal(R.id.cb_load_image, "KEY_LOAD_IMAGE");
        bindLocal(R.id.cb_check_update, "KEY_CHECK_UPDATE");
        bindLocal(R.id.cb_double_click_exit, "KEY_DOUBLE_CLICK_EXIT");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_check_update).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
    }

    /**
     * 本地开关，默认开启，键记在tag里
     */
    private void bindLocal(int id, String key) {
        CheckBox cb = (CheckBox) findViewById(id);
        cb.setTag(key);
        // A key that was never saved reads as true, so each local switch starts on.
        cb.setChecked(AppContext.get(key, true));
        cb.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ApiServer.mySetup(new JsonHandler<MySetup>(this, MySetup.class) {
            @Override
            protected void onData(MySetup setup) {
                cbPush.setChecked(setup.getIsReceive());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_push:
                showWaitDialog("请稍后...");
                // The call takes no argument, so the box's checked state after the tap is not
                // sent.
                ApiServer.changeReceiveMsg(new JsonHandler<Result>(this, Result.class) {
                    @Override
                    protected void onData(Result result) {
                        showToast(result.getMessage());
                        // 以服务器的状态为准
                        initData();
                    }
                });
                break;
            case R.id.rl_check_update:
                new UpdateManager(this, true).checkUpdate();
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                // Only the three bound local boxes reach this case, since every other registered
                // view has its own case. The tag supplies the key, e.g. unchecking load-image
                // stores false under "KEY_LOAD_IMAGE".
                AppContext.set((String) v.getTag(), ((CheckBox) v).isChecked());
                break;
        }
    }
}
