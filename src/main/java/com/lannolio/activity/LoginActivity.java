/*
 * Runs the login screen, which signs a user in with a phone number plus either an SMS code or a
 * password. Clicks arrive in onClick, which dispatches by view id to sending a code, submitting,
 * switching login type, registering or calling support. loginType is the shared state that decides
 * how the second field is labelled, masked and sent, and it starts at password. A successful
 * sign-in stores the cookies and the user, broadcasts the change, returns result 1 and closes,
 * while pressing back returns 2.
 */
package com.lannolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.HttpClient;
import com.lannolio.api.ResponseResult;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.Result;
import com.lannolio.bean.User;
import com.lannolio.dialog.ForgetDialog;
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.kymjs.kjframe.http.HttpConfig;

/**
 * - 登陆界面
 */
public class LoginActivity extends BaseActivity {
    protected static final String TAG = LoginActivity.class.getSimpleName();

    @Bind(R.id.et_cellphone)
    EditText etCellphone;
    @Bind(R.id.et_check_code)
    EditText etCheckCode;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.iv_check_code)
    ImageView ivCheckCode;
    @Bind(R.id.iv_login_type)
    ImageView ivLoginType;

    //验证码倒计时
    private Runnable mRun = new Runnable() {
        // count lives inside the runnable so it persists between reposts. It goes from 1 to 59,
        // showing 59 down to 1, and at 60 it resets to 1 so the next send starts a fresh countdown
        // of 59 one-second ticks.
        int count = 1;

        @Override
        public void run() {
            if (60 > count) {
                tvSend.setText("重新获取(" + (60 - count) + ")");
                count++;
                // Reposting itself every second keeps the countdown going until count reaches 60.
                tHandler.postDelayed(mRun, 1000);
            } else {
                count = 1;
                tvSend.setEnabled(true);
                tvSend.setText("获取验证码");
            }
        }
    };

    //登陆类型 1 短信 2 密码
    int loginType = 2;

    //进入注册页面
    final int REQUEST_CODE_REGISTER = 1;

    //客服电话
    String mTel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Owns the countdown posts, and onDestroy removes mRun from it before the views are unbound.
     */
    Handler tHandler = new Handler();

    public void onSend() {
        String cellphone = etCellphone.getText().toString().trim();
        if (StringUtils.isEmpty(cellphone)) {
            showToast("请输入手机号");
        } else {
            // The button is disabled before the request so a second code cannot be requested while
            // one is pending. Every path except a successful send re-enables it, and on success
            // the countdown re-enables it when it ends.
            tvSend.setEnabled(false);
            ApiServer.sendSM(cellphone, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The null comes from ButterKnife.unbind in onDestroy.
                    if (tvSend == null) {
                        return; // the screen was closed before the answer came
                    }
                    String json = new String(responseBody);
                    try {
                        Result result = JSON.parseObject(json, Result.class);
                        if(result.getSuccess()){
                            tHandler.post(mRun);
                        }else{
                            tvSend.setEnabled(true);
                        }
                        // The server's message is toasted whether the send succeeded or not.
                        showToast(result.getMessage());
                    } catch (Exception e) {
                        // A body that cannot be parsed is treated as a failed send.
                        e.printStackTrace();
                        tvSend.setEnabled(true);
                        showToast("验证码发送失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (tvSend == null) {
                        return;
                    }
                    tvSend.setEnabled(true);
                    AppContext.showToast("网络出错:" + error.getMessage());
                }
            });
        }
    }

    /**
     * 提交
     */
    public void onSubmit() {

        // Connectivity is checked first so no wait dialog opens for a request that cannot go out.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort("当前没有可用的网络链接");
            return;
        }

        String cellphone = etCellphone.getText().toString().trim();
        String checkCode = etCheckCode.getText().toString().trim();

        if (StringUtils.isEmpty(cellphone)) {
            showToast("请输入手机号");
        } else if (StringUtils.isEmpty(checkCode)) {
            // The same field carries either the code or the password, so the prompt follows
            // loginType.
            if (1 == loginType) {
                showToast("请输入验证码");
            } else {
                showToast("请输入密码");
            }
        } else {
            showWaitDialog("请稍后...");
            String pushKey = AppContext.getInstance().getProperty("PushKey");
            // loginType tells the server whether checkCode is an SMS code or a password, and the
            // PushKey read from app properties is sent along with them.
            ApiServer.signIn(cellphone, checkCode, loginType, pushKey, mHandler);
        }
    }

    /**
     * The handler is shared by every signIn call. onFinish runs after success or failure, so the
     * wait dialog opened in onSubmit is hidden on both paths.
     */
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            try {
                ResponseResult<User> result = JSON.parseObject(json, new TypeReference<ResponseResult<User>>() {
                });
                if (result.isSuccess()) {
                    //更新cookie
                    AsyncHttpClient client = HttpClient.getHttpClient();
                    org.apache.http.client.CookieStore cs = (CookieStore) client.getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
                    if (cs != null) {
                        // Each cookie is appended as name=value followed by a semicolon, so two
                        // cookies give "sid=ab;uid=7;". The string is then kept in app properties,
                        // the shared HttpClient and the kjframe HttpConfig so that later requests
                        // carry the session.
                        String tmpcookies = "";
                        for (org.apache.http.cookie.Cookie c : cs.getCookies()) {
                            tmpcookies += (c.getName() + "=" + c.getValue()) + ";";
                        }
                        AppContext.getInstance().setProperty("cookie", tmpcookies);
                        HttpClient.setCookie(HttpClient.getCookie(AppContext.getInstance()));
                        HttpConfig.sCookie = tmpcookies;
                    }

                    User user = result.getCurrentCustomer();
                    //密码登陆保存密码
                    if (2 == loginType) {
                        // Only password logins store the password on the saved user, and it uses
                        // the raw field text rather than the trimmed value sent to the server.
                        user.setPassword(etCheckCode.getText().toString());
                    }
                    AppContext.getInstance().saveUserInfo(user);

                    //通知登陆
                    sendBroadcast(new Intent("com.senme.action.USER_CHANGE"));

                    // Result 1 tells the caller the login succeeded, while the back key sets 2
                    // instead.
                    setResult(1);
                    finish();
                } else {
                    AppContext.showToastShort(result.getMessage());
                }
            } catch (Exception e) {
                // Any exception while parsing or saving, including a missing user, ends in a
                // generic login-failed toast.
                e.printStackTrace();
                AppContext.showToastShort("登录失败");
            }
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
    };

    /**
     * 找回密码,拨打客服电话
     */
    public void onForget() {

        // mTel stays null until the request in initData succeeds, and it is read both when the
        // dialog is built and when the number is dialed.
        ForgetDialog dlg = new ForgetDialog(LoginActivity.this, R.style.dialog, mTel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String tel = "tel:" + mTel;
                TDevice.openDial(LoginActivity.this, tel);
            }
        });
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    public void onRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        // The screen is started for a result so that a successful registration can close the login
        // screen too, in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_REGISTER);
    }

    /**
     * 切换登陆类型
     */
    public void onLoginType() {
        //当前是短信登陆，切换为密码登陆
        if (1 == loginType) {
            // Switching to password masks the input and hides the send button, and the other
            // branch restores plain text and shows the button again.
            etCheckCode.setHint("请输入密码");
            etCheckCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            tvSend.setVisibility(View.GONE);
            loginType = 2;

            ivCheckCode.setImageResource(R.mipmap.ic_lock);
            ivLoginType.setImageResource(R.mipmap.ic_safety2);
        } else {
            etCheckCode.setHint("请输入验证码");
            etCheckCode.setInputType(InputType.TYPE_CLASS_TEXT);
            tvSend.setVisibility(View.VISIBLE);
            loginType = 1;

            ivCheckCode.setImageResource(R.mipmap.ic_safety);
            ivLoginType.setImageResource(R.mipmap.ic_lock2);
        }
    }

    @Override
    public void initView() {
        // The keyboard's done action on the second field submits, and returning false leaves the
        // default editor handling in place.
        etCheckCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoginActivity.this.onSubmit();
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

        ApiServer.getKfTel(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    KeFu kf = JSON.parseObject(json, KeFu.class);
                    // If parsing fails, mTel keeps its previous value.
                    mTel = kf.getTel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:" + error.getMessage());
            }
        });
    }

    @Override
    @OnClick({R.id.tv_submit, R.id.tv_send, R.id.iv_login_type, R.id.tv_register, R.id.tv_forget})
    public void onClick(View v) {
        // These ids match the ones the binder attached debouncing listeners to.
        switch (v.getId()) {
            case R.id.tv_submit:
                onSubmit();
                break;
            case R.id.tv_send:
                onSend();
                break;
            case R.id.iv_login_type://切换登录类型
                onLoginType();
                break;
            case R.id.tv_register: //进入注册页面
                onRegister();
                break;
            case R.id.tv_forget:
                onForget();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Marks the login as cancelled before super handles back and finishes.
            setResult(2);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before unbind nulls tvSend, otherwise a pending tick would call
        // setText on null.
        tHandler.removeCallbacks(mRun);
        super.onDestroy();
        // The focused view is read here while the activity's views are still in place.
        TDevice.hideSoftKeyboard(this.getCurrentFocus());
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful registration closes this screen, and any other result keeps the user
        // on it.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_REGISTER) {
                //注册成功
                finish();
            }
        }
    }
}
