/*
 * Shows the profile returned by ApiServer.myInfo and routes row taps to child activities. initData
 * fetches the support phone into kfTel and calls refresh, which loads the profile through
 * mHandler. Its onSuccess stores mUser and fills the phone, name, email and ID rows, while
 * onFailure returns to login on a 401. Children started with request code 1 cause a reload through
 * onActivityResult when they return result code 1.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.User;
import com.lannolio.util.TDevice;
import com.lannolio.util.UIHelper;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class AccountActivity extends BaseActivity {
    protected static final String TAG = AccountActivity.class.getSimpleName();
    /**
     * Null until the profile has parsed; onIdNo and onCellphone check it before reading it.
     */
    User mUser;

    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_id_no)
    TextView tvIdNo;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_email_state)
    TextView tvEmailState;
    @Bind(R.id.ll_go_cellphone)
    LinearLayout llGoCellphone;
    @Bind(R.id.ll_go_id)
    LinearLayout llGoId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {

    }

    /**
     * Null until the support phone request succeeds; onCall passes it to the dialer as it stands.
     */
    String kfTel;

    @Override
    public void initData() {

        // This request runs alongside refresh(); a tap on the call button before it returns opens
        // an empty dialer.
        ApiServer.getKfTel(new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json  = new String(responseBody);
                try {
                    KeFu kf = JSON.parseObject(json, KeFu.class);
                    kfTel = kf.getTel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:" + error.getMessage());
            }
        });

        refresh();
    }

    /**
     * Also called after a child activity reports a change, so each call shows the dialog and
     * fetches the whole profile again.
     */
    void refresh() {
        showWaitDialog("请稍后...");
        ApiServer.myInfo(mHandler);
    }


    @Override
    @OnClick({R.id.rl_name, R.id.iv_back, R.id.rl_id_no, R.id.rl_email, R.id.rl_password, R.id.rl_cellphone, R.id.ll_why_valida, R.id.iv_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_call:
                onCall();
                break;

            case R.id.rl_name:
                onName();
                break;

            case R.id.rl_cellphone:
                onCellphone();
                break;

            case R.id.rl_id_no:
                onIdNo();
                break;

            case R.id.rl_email:
                onEmail();
                break;

            case R.id.ll_why_valida:
                onWhyValida();
                break;

            case R.id.rl_password:
                onChangePassword();
                break;
        }
    }

    public void onCall() {
        TDevice.openDial(this, kfTel);
    }
    public void onName() {
        Intent intent = new Intent(this, NicknameEditActivity.class);
        // Request code 1 pairs with onActivityResult, which refreshes only if the child returns
        // result code 1.
        startActivityForResult(intent, 1);
    }

    /**
     * Does nothing once the ID is verified; like onCellphone it does nothing until mUser has loaded.
     */
    public void onIdNo() {
        if (mUser != null && !mUser.getIdAuth()) {
            Intent intent = new Intent(this, IdCardValidaActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    public void onCellphone() {
        // Uses the same condition that makes llGoCellphone visible, so while that view is hidden,
        // taps on the row do nothing.
        if (mUser != null && mUser.getEmailAuth() && mUser.getIdAuth()) {
            Intent intent = new Intent(this, ChangeMobileActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    public void onEmail() {
        Intent intent = new Intent(this, EmailValidaActivity.class);
        startActivityForResult(intent, 1);
    }


    /**
     * Started without a result, so returning from this screen never triggers refresh.
     */
    public void onChangePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    public void onWhyValida() {
        Intent intent = new Intent(this, WhyValidaExplainActivity.class);
        startActivity(intent);
    }


    /**
     * Loads the user profile; the wait dialog is hidden when the request finishes, whatever its
     * outcome.
     */
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json  = new String(responseBody);
            try {
                mUser = JSON.parseObject(json, User.class);

                // Masks the middle of the mobile number: an 11-character value abcdefghijk shows
                // as abc****hijk. A value shorter than 11 characters throws here, and the catch
                // absorbs it before the name and the other rows are filled.
                tvPhone.setText(mUser.getMobile().substring(0, 3) + "****" + mUser.getMobile().substring(7, 11));
                tvAccount.setText(mUser.getName());

                if (mUser.getEmailAuth() && mUser.getIdAuth()) {
                    llGoCellphone.setVisibility(View.VISIBLE);
                } else {
                    llGoCellphone.setVisibility(View.GONE);
                }

                // There is no else branch: without email auth, the email rows keep the text they
                // already have.
                if (mUser.getEmailAuth()) {
                    tvEmail.setText(mUser.getEmail());
                    tvEmailState.setText("更换邮箱");
                }
                // Bounds are set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws nothing without them.
                if (mUser.getIdAuth()) {
                    Drawable d = getResources().getDrawable(R.mipmap.ic_id_verifyed);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    tvIdNo.setCompoundDrawables(d, null, null, null);
                    tvIdNo.setText("已验证");
                    llGoId.setVisibility(View.GONE);
                }
                hideWaitDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A 401 calls cancelLogin, hands off to UIHelper.showLoginActivity and closes this
            // screen instead of showing an error toast.
            if (HttpStatus.SC_UNAUTHORIZED == statusCode) {
                AppContext.getInstance().cancelLogin();
                UIHelper.showLoginActivity(AccountActivity.this);
                AccountActivity.this.finish();
            } else {
                AppContext.showToast("网络出错:" + error.getMessage());
            }
        }

        // Runs after both success and failure, so the dialog still closes when the success path
        // threw before its own hideWaitDialog.
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 1; a child closed with a cancelled result leaves the screen as it
        // was.
        if (1 == requestCode && 1 == resultCode) {
            refresh();
        }
    }
}
