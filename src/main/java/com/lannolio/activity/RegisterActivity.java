/*
 * Registers a user by phone number and SMS code, then requires a login password. onSend asks the
 * server for a code and, once it is sent, runs a countdown on tvSend through tHandler and mRun.
 * onSubmit registers with the phone, the code and the stored "PushKey" property. On success,
 * onRegistered copies the HTTP client's cookies into the "cookie" property, HttpClient and
 * HttpConfig.sCookie. It then saves the user, broadcasts a user change and opens a password dialog
 * that cannot be cancelled. onSetPassword closes the screen with RESULT_OK once the server accepts
 * the password.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.HttpClient;
import com.lannolio.api.ResponseResult;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Result;
import com.lannolio.bean.User;
import com.lannolio.dialog.SetPasswordDialog;
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;
import com.lannolio.util.UIHelper;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.kymjs.kjframe.http.HttpConfig;

/**
 * 注册：手机号+验证码注册，成功后设置登录密码
 */
public class RegisterActivity extends BaseActivity {

    EditText etCellphone;
    EditText etCheckCode;
    TextView tvSend;
    /**
     * Kept as a field so the password response handlers can dismiss it.
     */
    SetPasswordDialog mPasswordDialog;

    /**
     * Built while the activity is constructed on the main thread, so mRun runs there and may
     * update tvSend.
     */
    Handler tHandler = new Handler();
    //验证码倒计时
    private Runnable mRun = new Runnable() {
        // Ticks counted in the current round. It is reset to 1 at the end so the next send
        // restarts the countdown.
        int count = 1;

        @Override
        public void run() {
            // The first run shows 59 and sets count to 2. The run with count 59 shows 1. The next
            // run, with count 60, re-enables the button, so the countdown lasts about 59 seconds.
            if (60 > count) {
                tvSend.setText("重新获取(" + (60 - count) + ")");
                count++;
                // Reposts itself every second until the count reaches 60; onDestroy removes the
                // pending post.
                tHandler.postDelayed(mRun, 1000);
            } else {
                count = 1;
                tvSend.setEnabled(true);
                tvSend.setText("获取验证码");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        etCellphone = (EditText) findViewById(R.id.et_cellphone);
        etCheckCode = (EditText) findViewById(R.id.et_check_code);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                onSend();
                break;
            case R.id.tv_submit:
                onSubmit();
                break;
        }
    }

    public void onSend() {
        String cellphone = etCellphone.getText().toString().trim();
        if (StringUtils.isEmpty(cellphone)) {
            showToast("请输入手机号");
            return;
        }
        // Disabled before the request so repeated taps cannot ask for several codes. It is
        // re-enabled on rejection, on network failure or when the countdown ends.
        tvSend.setEnabled(false);
        ApiServer.sendSM(cellphone, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Result result = JSON.parseObject(new String(responseBody), Result.class);
                if (result.getSuccess()) {
                    // The countdown starts only after the server confirms the code was sent.
                    tHandler.post(mRun);
                } else {
                    tvSend.setEnabled(true);
                }
                showToast(result.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                tvSend.setEnabled(true);
                AppContext.showToast("网络出错:" + error.getMessage());
            }
        });
    }

    public void onSubmit() {
        // Connectivity is checked before any field is read or validated.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort("当前没有可用的网络链接");
            return;
        }
        String cellphone = etCellphone.getText().toString().trim();
        String checkCode = etCheckCode.getText().toString().trim();
        if (StringUtils.isEmpty(cellphone)) {
            showToast("请输入手机号");
        } else if (StringUtils.isEmpty(checkCode)) {
            showToast("请输入验证码");
        } else {
            showWaitDialog("请稍后...");
            ApiServer.register(cellphone, checkCode, AppContext.getInstance().getProperty("PushKey"), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The TypeReference keeps the generic argument, so getCurrentCustomer yields a
                    // User.
                    ResponseResult<User> result = JSON.parseObject(new String(responseBody), new TypeReference<ResponseResult<User>>() {
                    });
                    if (result.isSuccess()) {
                        onRegistered(result.getCurrentCustomer());
                    }
                    // The server's message is shown whether registration succeeded or not.
                    AppContext.showToastShort(result.getMessage());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppContext.showToast("网络出错:" + error.getMessage());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }
            });
        }
    }

    /**
     * 注册即登录：保存cookie和用户，再设置登录密码
     */
    private void onRegistered(User user) {
        // Reads the cookies the shared client received with the registration response, so the new
        // session carries over to later requests.
        CookieStore cs = (CookieStore) HttpClient.getHttpClient().getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
        if (cs != null) {
            String cookies = "";
            for (Cookie c : cs.getCookies()) {
                // Joined as name=value pairs each ending in ";", e.g. cookies a=1 and b=2 give
                // "a=1;b=2;".
                cookies += (c.getName() + "=" + c.getValue()) + ";";
            }
            // Saved as a property and pushed to both HTTP clients so either one sends the session.
            AppContext.getInstance().setProperty("cookie", cookies);
            HttpClient.setCookie(cookies);
            HttpConfig.sCookie = cookies;
        }
        AppContext.getInstance().saveUserInfo(user);
        // Tells listening screens that the logged-in user changed.
        sendBroadcast(new Intent("com.senme.action.USER_CHANGE"));

        mPasswordDialog = new SetPasswordDialog(this, R.style.dialog, new SetPasswordDialog.OnSaveClickListener() {
            @Override
            public void OnClick(String password) {
                onSetPassword(password);
            }
        });
        // Back cannot dismiss it; it closes only after the server accepts the password or on a 401
        // response.
        mPasswordDialog.setCancelable(false);
        mPasswordDialog.show();
    }

    private void onSetPassword(String password) {
        showWaitDialog("请稍后...");
        ApiServer.setPassword(password, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Result result = JSON.parseObject(new String(responseBody), Result.class);
                if (result.getSuccess()) {
                    mPasswordDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
                AppContext.showToastShort(result.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On 401 Unauthorized the local login is cancelled and the login screen opens
                // instead of leaving the dialog up.
                if (401 == statusCode) {
                    mPasswordDialog.dismiss();
                    AppContext.getInstance().cancelLogin();
                    UIHelper.showLoginActivity(RegisterActivity.this);
                } else {
                    AppContext.showToast("网络出错:" + error.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown post so mRun stops touching tvSend once the screen is
        // gone.
        tHandler.removeCallbacks(mRun);
        super.onDestroy();
        // Hides the keyboard for whichever view still has focus.
        TDevice.hideSoftKeyboard(getCurrentFocus());
    }
}
