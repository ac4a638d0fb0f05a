/*
 * Edits the logged-in user's nickname, starting from the locally stored user's name. On submit the
 * trimmed text must not be empty, and it is sent with ApiServer.changeName. Only after the server
 * reports success is the local user updated, saved and broadcast, and the screen closed with
 * result code 1.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.JsonHandler;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Constants;
import com.lannolio.bean.Result;
import com.lannolio.bean.User;
import com.lannolio.util.StringUtils;

/**
 * 修改昵称
 */
public class NicknameEditActivity extends BaseActivity {

    EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_edit;
    }

    @Override
    public void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etName.setText(AppContext.getInstance().getLoginUser().getName());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Trimming means input made only of spaces counts as empty and is rejected below.
        final String name = etName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请输入昵称");
            return;
        }
        showWaitDialog("请稍后...");
        ApiServer.changeName(name, new JsonHandler<Result>(this, Result.class) {
            @Override
            protected void onData(Result result) {
                showToast(result.getMessage());
                if (result.getSuccess()) {
                    // 同步本地保存的用户，"我的"页随之更新
                    User user = AppContext.getInstance().getLoginUser();
                    user.setName(name);
                    AppContext.getInstance().saveUserInfo(user);
                    sendBroadcast(new Intent(Constants.INTENT_ACTION_USER_CHANGE));
                    // Result code 1 rather than RESULT_OK signals the change to the caller. On
                    // failure the screen stays open and shows the server's message.
                    setResult(1);
                    finish();
                }
            }
        });
    }
}
