/*
 * Shows the account screen: when a user is logged in it greets them and shows the logged-in panel,
 * otherwise it shows the login prompt. ButterKnife fills the view fields in onCreateView, then
 * onViewCreated loads the logged-in user into mInfo and calls setupUI. A broadcast receiver
 * registered in onCreate and removed in onDestroy repeats that refresh when the logout or
 * user-change action arrives. Every tap goes through one onClick: a logged-out user is sent to the
 * login screen except on the cooperation row, and a logged-in user gets the matching activity or a
 * sign-out.
 */
package com.lannolio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.activity.AccountActivity;
import com.lannolio.activity.AddressActivity;
import com.lannolio.activity.CooperationActivity;
import com.lannolio.activity.FeedbackActivity;
import com.lannolio.activity.MessageActivity;
import com.lannolio.activity.MyCompanyActivity;
import com.lannolio.activity.OrderActivity;
import com.lannolio.activity.SettingActivity;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseFragment;
import com.lannolio.bean.User;
import com.lannolio.util.StringUtils;
import com.lannolio.util.UIHelper;

import org.apache.http.Header;

public class MyFragment extends BaseFragment {
    /**
     * setupUI always sets one of llUnlogin and llLogined to VISIBLE and the other to GONE.
     */
    @Bind(R.id.ll_unlogin)
    LinearLayout llUnlogin;
    @Bind(R.id.ll_logined)
    LinearLayout llLogined;
    //订单状态标签
    @Bind(R.id.ll_payment)
    LinearLayout llPayment;
    /**
     * The four order-status tabs; each one opens the order list with its own state number.
     */
    @Bind(R.id.ll_delivery)
    LinearLayout llDelivery;
    @Bind(R.id.ll_receive)
    LinearLayout llReceive;
    @Bind(R.id.ll_complete)
    LinearLayout llComplete;
    //用户信息
    @Bind(R.id.tv_login)
    TextView tvLogin;       //登录、退出
    /**
     * Toggled opposite tvLogin by setupUI: logout is visible only while mInfo is non-null.
     */
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.iv_portrait)
    ImageView ivPortraite;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;

    /**
     * User shown by setupUI; null selects the logged-out layout. It is set from AppContext in
     * onViewCreated and on USER_CHANGE, and cleared on LOGOUT.
     */
    private User mInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册个人中心更新广播
        IntentFilter filter = new IntentFilter("com.senme.action.LOGOUT");
        filter.addAction("com.senme.action.USER_CHANGE");
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my, container,false);
        // Must run before anything reads the @Bind fields; the setupUI call in onViewCreated
        // depends on them being set.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the logged-in case is applied here; for a logged-out user setupUI is not called on
        // this path, so the layout's default visibility stays in effect.
        if (AppContext.getInstance().isLogin()) {
            mInfo = AppContext.getInstance().getLoginUser();
            setupUI(); //加载用户信息
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void initView(View view) {

    }

    /**
     * 更新界面
     */
    public void setupUI() {
        if (mInfo == null) {
            llUnlogin.setVisibility(View.VISIBLE);
            llLogined.setVisibility(View.GONE);

            tvLogin.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.GONE);
        } else {
            // The greeting is StringUtils.greet(), a full-width comma, then the user's name; the
            // portrait is always reset to the default image.
            tvNickname.setText(StringUtils.greet() + "，" + mInfo.getName());
            ivPortraite.setImageResource(R.mipmap.my_portrait_def);
            llUnlogin.setVisibility(View.GONE);
            llLogined.setVisibility(View.VISIBLE);

            tvLogin.setVisibility(View.GONE);
            tvLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists the same fourteen ids that the generated binder attaches listeners to.
     */
    @OnClick({R.id.tv_login, R.id.tv_login2, R.id.tv_logout,
            R.id.rl_account, R.id.rl_address, R.id.rl_message, R.id.rl_company,
            R.id.rl_feedback, R.id.rl_setting, R.id.rl_cooperation,
            R.id.ll_payment, R.id.ll_delivery, R.id.ll_receive, R.id.ll_complete})
    @Override
    public void onClick(View v) {
        // Login gate: every id except rl_cooperation needs a logged-in user. tv_login and
        // tv_login2 have no case in the switch, so their only effect is here, opening the login
        // screen while logged out.
        if (!AppContext.getInstance().isLogin() && v.getId() != R.id.rl_cooperation) {
            onLogin();
            return;
        }
        switch (v.getId()) {
            // Tabs map to states 1 to 4: payment 1, delivery 2, receive 3, complete 4.
            case R.id.ll_payment:
                onOrder(1);
                break;
            case R.id.ll_delivery:
                onOrder(2);
                break;
            case R.id.ll_receive:
                onOrder(3);
                break;
            case R.id.ll_complete:
                onOrder(4);
                break;
            case R.id.rl_company:
                onCompany();
                break;
            case R.id.rl_address:
                onAddress();
                break;
            case R.id.rl_account:
                onAccount();
                break;
            case R.id.rl_message:
                onMessage();
                break;
            case R.id.rl_feedback:
                onFeedback();
                break;
            case R.id.rl_setting:
                onSetting();
                break;
            case R.id.rl_cooperation:
                onCooperation();
                break;
            case R.id.tv_logout:
                onLogout();
                break;
        }
    }

    /**
     * 登录
     */
    public void onLogin(){
        UIHelper.showLoginActivity(getActivity());
    }
    /**
     * 退出登录
     */
    public void onLogout() {
        // The dialog is closed and AppContext.Logout runs in onFinish, so the local logout happens
        // whether the sign-out request succeeds or fails.
        showWaitDialog("请稍后...");
        ApiServer.signOut(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                AppContext.getInstance().Logout();
            }
        });
    }
    /**
     * Each of these openers starts one activity with no extras; when called from onClick, they are
     * reached only after the login gate.
     */
    public void onAccount(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), AccountActivity.class);
        startActivity(intent);
    }
    public void onAddress(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddressActivity.class);
        startActivity(intent);
    }
    public void onMessage(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), MessageActivity.class);
        startActivity(intent);
    }
    public void onCompany(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyCompanyActivity.class);
        startActivity(intent);
    }
    public void onFeedback(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }
    public void onSetting(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        startActivity(intent);
    }
    public void onCooperation(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), CooperationActivity.class);
        startActivity(intent);
    }
    /**
     * 跳转到订单列表
     * @param orderState
     */
    public void onOrder(int orderState) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderActivity.class);
        Bundle b = new Bundle();
        // Passed under the key orderState; OrderFragment reads an int under the same key from its
        // arguments and defaults to 0.
        b.putInt("orderState", orderState);
        intent.putExtras(b);
        startActivity(intent);
    }
    /**
     * 广播接收器
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            //判断是否退出登录广播
            if (action.equals("com.senme.action.LOGOUT")) {
                // With mInfo cleared, setupUI switches to the logged-out panels and the login
                // button.
                mInfo = null;
                setupUI();
                //切换用户广播
            }else if (action.equals("com.senme.action.USER_CHANGE")) {
                // USER_CHANGE refreshes the screen only while a user is logged in; otherwise the
                // screen is left as it was.
                if (AppContext.getInstance().isLogin()) {
                    mInfo = AppContext.getInstance().getLoginUser();
                    setupUI();
                }
            }
        }
    };
}
