/*
 * Base for screens. onCreate registers the activity with AppManager, sets the layout from
 * getLayoutId, binds views with ButterKnife, then calls initView and initData in that order, and
 * onDestroy unregisters it. For the DialogControl methods it keeps at most one WaitDialog in
 * mWaitDialog.
 */
package com.lannolio.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.lannolio.AppContext;
import com.lannolio.AppManager;
import com.lannolio.dialog.DialogControl;
import com.lannolio.dialog.WaitDialog;

/**
 * 界面基类：加载布局、绑定控件、等待框
 */
public abstract class BaseActivity extends FragmentActivity implements DialogControl, View.OnClickListener {

    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // setContentView must run before ButterKnife.bind, because binding looks views up in the
        // layout just set; this is also why initView can use bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        hideWaitDialog();
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    protected abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String message) {
        AppContext.showToast(message);
    }

    @Override
    public AlertDialog showWaitDialog() {
        // Passes a null message through to WaitDialog.
        return showWaitDialog((String) null);
    }

    @Override
    public AlertDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public AlertDialog showWaitDialog(String str) {
        // Closes any dialog already shown, so a repeated call replaces it instead of leaving an
        // untracked one open.
        hideWaitDialog();
        mWaitDialog = new WaitDialog(this, str);
        mWaitDialog.show();
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }
}
