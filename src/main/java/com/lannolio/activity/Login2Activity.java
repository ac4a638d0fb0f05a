/*
 * Login screen for a phone number already stored for the user, offering password login or SMS code
 * login. onLoginType switches loginType between 2 (password) and 1 (code) and reconfigures the
 * input field. onSend requests an SMS and, on success, starts a countdown that mRun drives through
 * tHandler. onSubmit sends number, input, mode and push key to ApiServer.signIn. mHandler then
 * stores cookies and the user, broadcasts the change and finishes with result 1. initData fetches
 * a support number into mTel for the forget dialog's dial action.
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
import org.apache.http.cookie.Cookie;
import org.kymjs.kjframe.http.HttpConfig;

public class Login2Activity extends BaseActivity {

    protected final static String TAG = Login2Activity.class.getSimpleName();


    /**
     * 2 means password login and 1 means SMS code login; the value is sent to signIn and decides
     * whether the typed text is saved as the password.
     */
    int loginType = 2;

    @Bind(R.id.iv_check_code)
    ImageView ivCheckCode;
    @Bind(R.id.iv_login_type)
    ImageView ivLoginType;
    @Bind(R.id.tv_cellphone)
    TextView tvCellphone;
    @Bind(R.id.et_passwrod)
    EditText etPassword;
    @Bind(R.id.tv_send)
    TextView tvSend;

    /**
     * Created with the activity on the main thread, so the countdown runnable it posts may update
     * views directly.
     */
    Handler tHandler = new Handler();
    /**
     * Stays null until the getKfTel reply parses; onForget reads it when the dialog opens and
     * again when dialing.
     */
    String mTel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    @OnClick({R.id.tv_submit, R.id.tv_send, R.id.iv_login_type, R.id.tv_forget, R.id.tv_other_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                onSubmit();
                break;
            case R.id.iv_login_type:
                onLoginType();
                break;
            case R.id.tv_forget:
                onForget();
                break;
            case R.id.tv_other_login:
                onOtherLogin();
                break;
            case R.id.tv_send:
                onSend();
                break;
        }

    }

    public void onSend() {
        String cellphone = tvCellphone.getText().toString();

        // Disabling first blocks repeated requests; only a failed send, an unparseable reply or
        // the end of the countdown enables it again.
        tvSend.setEnabled(false);
        ApiServer.sendSM(cellphone, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (tvSend == null) {
                    return; // the screen was closed before the answer came
                }
                String json = new String(responseBody);
                try {
                    Result result = JSON.parseObject(json, Result.class);
                    // On success the button stays disabled while mRun counts down.
                    if (result.getSuccess()) {
                        tHandler.post(mRun);
                    } else {
                        tvSend.setEnabled(true);
                    }
                    showToast(result.getMessage());
                } catch (Exception e) {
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

    public void onSubmit() {

        // The network check comes before validation, so an empty field is not reported while
        // offline.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort("当前没有可用的网络链接");
            return;
        }

        String cellphone = tvCellphone.getText().toString();
        String password = etPassword.getText().toString().trim();
        // Only the typed value is checked, after trimming; the prompt wording follows the current
        // mode.
        if (StringUtils.isEmpty(password)) {
            if (1 == loginType)
                showToast("请输入验证码");
            else
                showToast("请输入密码");
            return;
        }


        // The wait dialog is hidden in mHandler.onFinish, which runs after success and failure
        // alike.
        showWaitDialog("请稍后...");
        String pushKey = AppContext.getInstance().getProperty("PushKey");
        ApiServer.signIn(cellphone, password, loginType, pushKey, mHandler);
    }

    public void onForget() {

        ForgetDialog dlg = new ForgetDialog(this, R.style.dialog, mTel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String tel = "tel:" + mTel;
                TDevice.openDial(Login2Activity.this, tel);
            }
        });
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    public void onOtherLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so going back from LoginActivity does not return here.
        this.finish();
    }

    public void onLoginType() {

        if (1 == loginType) {
            //切换至密码登录
            etPassword.setHint("请输入密码");
            // Password mode masks the characters; code mode uses plain text and shows the send
            // button.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvSend.setVisibility(View.GONE);
            loginType = 2;
            ivCheckCode.setImageResource(R.mipmap.ic_lock);

            ivLoginType.setImageResource(R.mipmap.ic_safety2);
        } else {
            //切换至验证码登录
            etPassword.setHint("请输入验证码");
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            tvSend.setVisibility(View.VISIBLE);
            loginType = 1;
            ivCheckCode.setImageResource(R.mipmap.ic_safety);
            ivLoginType.setImageResource(R.mipmap.ic_lock2);
        }

    }

    @Override
    public void initView() {
        // The number is filled from the stored user and is the number onSend and onSubmit read.
        User user = AppContext.getInstance().getLoginUser();
        tvCellphone.setText(user.getMobile());
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onSubmit();
                }
                // Returning false leaves the event unconsumed, so the default Done handling still
                // runs after submitting.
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

    /**
     * Handles the signIn reply.
     */
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);

            try {
                // The TypeReference keeps the generic argument, so the payload parses into
                // ResponseResult<User> rather than a raw map.
                ResponseResult<User> result = JSON.parseObject(json, new TypeReference<ResponseResult<User>>() {
                });

                if (result.isSuccess()) {
                    AsyncHttpClient client = HttpClient.getHttpClient();
                    CookieStore cookies = (CookieStore) client.getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
                    if (cookies != null) {
                        // Cookies are joined as name=value pairs each ending in a semicolon;
                        // cookies a=1 and b=2 give "a=1;b=2;".
                        String tmpcookies = "";
                        for (Cookie c : cookies.getCookies()) {
                            tmpcookies += (c.getName() + "=" + c.getValue()) + ";";
                        }
                        //保存cookie
                        AppContext.getInstance().setProperty("cookie", tmpcookies);
                        HttpClient.setCookie(HttpClient.getCookie(AppContext.getInstance()));
                        HttpConfig.sCookie = tmpcookies;
                    }
                    User user = result.getCurrentCustomer();
                    // In code mode the field holds the SMS code, which is not stored as the
                    // password.
                    if(2 == loginType){
                        user.setPassword(etPassword.getText().toString());
                    }
                    AppContext.getInstance().saveUserInfo(user);
                    sendBroadcast(new Intent("com.senme.action.USER_CHANGE"));
                    // Result 1 marks a successful login, while the back key sets 2.
                    setResult(1);
                    finish();
                } else {
                    AppContext.showToastShort(result.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppContext.showToastShort("登录失败");
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToast("网络出错:" + throwable.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };

    /**
     * Ticks once a second while the button stays disabled. From count 1 the label shows 59, then
     * 58, down to 1 at count 59. The next tick, at count 60, restores the button, about 59 seconds
     * after the first run.
     */
    private Runnable mRun = new Runnable() {

        int count = 1;

        public void run() {
            if (60 > count) {
                tvSend.setText("重新获取(" + (60 - count) + ")");
                count++;
                tHandler.postDelayed(mRun, 1000);
            } else {
                // Resetting count lets the next successful send start a full countdown again.
                count = 1;
                tvSend.setEnabled(true);
                tvSend.setText("获取验证码");
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result 2 marks leaving by the back key; super still handles the key.
            setResult(2);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks first stops mRun from touching tvSend after unbind nulls it.
        tHandler.removeCallbacks(mRun);
        super.onDestroy();
        TDevice.hideSoftKeyboard(getCurrentFocus());
        ButterKnife.unbind(this);
    }
}
