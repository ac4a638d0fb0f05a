/*
 * Changes the account email. The user requests a verification code, enters the new email and the
 * code, and the change is submitted. A 60-second countdown keeps the send button disabled after
 * each successful send. Result code 1 tells the caller that the email changed.
 */
package com.lannolio.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.JsonHandler;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Result;
import com.lannolio.util.StringUtils;

/**
 * 邮箱验证：验证码发到登录手机
 */
public class EmailValidaActivity extends BaseActivity {

    EditText etEmail;
    EditText etCheckCode;
    TextView tvSend;

    // 验证码倒计时
    CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left through integer division; for example, 59400 ms shows as
            // 59.
            tvSend.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Sending is enabled again only when the full 60 s has run out.
            tvSend.setEnabled(true);
            tvSend.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_valida;
    }

    @Override
    public void initView() {
        etEmail = (EditText) findViewById(R.id.et_email);
        etCheckCode = (EditText) findViewById(R.id.et_check_code);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                // No email or phone number is passed; the request relies on the current session.
                ApiServer.sendSM(new JsonHandler<Result>(this, Result.class) {
                    @Override
                    protected void onData(Result result) {
                        showToast(result.getMessage());
                        if (result.getSuccess()) {
                            // The button is disabled only on success, so a failed send can be
                            // retried at once.
                            tvSend.setEnabled(false);
                            mTimer.start();
                        }
                    }
                });
                break;
            case R.id.tv_submit:
                onSubmit();
                break;
        }
    }

    void onSubmit() {
        String email = etEmail.getText().toString().trim();
        String code = etCheckCode.getText().toString().trim();
        // Checks run in order and stop at the first problem, so only one toast shows per tap.
        if (StringUtils.isEmpty(email)) {
            showToast("请输入邮箱");
        } else if (!StringUtils.isEmail(email)) {
            showToast("邮箱格式有误");
        } else if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            showWaitDialog("请稍后...");
            ApiServer.changeMail(email, code, new JsonHandler<Result>(this, Result.class) {
                @Override
                protected void onData(Result result) {
                    showToast(result.getMessage());
                    if (result.getSuccess()) {
                        setResult(1);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that the timer stops ticking against this activity's views after it is
        // destroyed.
        mTimer.cancel();
        super.onDestroy();
    }
}
