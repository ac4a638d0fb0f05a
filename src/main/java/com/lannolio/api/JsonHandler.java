/*
 * Turns a reply into a T for the subclass and handles the shared failure and cleanup steps of an
 * activity's request. On success the body is parsed with fastjson into the class given to the
 * constructor and passed to onData. Any exception from parsing or from onData is printed and goes
 * no further. A 401 clears the login and opens the login screen, other failures show a toast, and
 * onFinish hides the activity's wait dialog after either outcome.
 */
package com.lannolio.api;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.base.BaseActivity;
import com.lannolio.util.UIHelper;

import org.apache.http.Header;

/**
 * 请求的应答：解析为clazz后交给onData；登录失效(401)时清除登录并转登录页，结束时关闭等待框
 */
public abstract class JsonHandler<T> extends AsyncHttpResponseHandler {

    private final BaseActivity mActivity;
    private final Class<T> mClazz;

    public JsonHandler(BaseActivity activity, Class<T> clazz) {
        mActivity = activity;
        mClazz = clazz;
    }

    protected abstract void onData(T data);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            onData(JSON.parseObject(new String(responseBody), mClazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (401 == statusCode) {
            AppContext.getInstance().cancelLogin();
            UIHelper.showLoginActivity(mActivity);
        } else {
            AppContext.showToast("网络出错:" + error.getMessage());
        }
    }

    @Override
    public void onFinish() {
        mActivity.hideWaitDialog();
    }
}
