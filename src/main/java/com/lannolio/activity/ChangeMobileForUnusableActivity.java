/*
 * Screen for changing the account's mobile number with an email address and an ID number. When the
 * screen starts, it fetches a support phone number into kfTel for the call button. Submit checks
 * the two inputs, shows a wait dialog and sends them through mHandler. A successful reply closes
 * the screen with result code 1. The onClick method sends back, call and submit taps to their
 * actions.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.Result;
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;
import com.lannolio.util.UIHelper;

import org.apache.http.Header;

// 修改手机号码不可用页面
public class ChangeMobileForUnusableActivity extends BaseActivity {

	protected static final String TAG = ChangeMobileForUnusableActivity.class
			.getSimpleName();

	@Bind(R.id.et_email)
	EditText etEmail;
	@Bind(R.id.et_id_no)
	EditText etIdNo;

	/**
	 * Stays null until the support-number request succeeds and parses, so dialing before that
	 * opens an empty dialer.
	 */
	String kfTel;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_mobile_for_unusable;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// A reply that cannot be parsed is only logged. A failed request shows a network-error
		// toast with the error's message.
		ApiServer.getKfTel(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String body = new String(responseBody);
				try {
					KeFu kf = JSON.parseObject(body, KeFu.class);
					kfTel = kf.getTel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				AppContext.showToast("网络出错:" + error.getMessage());
			}
		});
	}

	/**
	 * One handler is reused for every submit. onFinish runs after either success or failure, so
	 * the wait dialog opened in onSubmit is closed on both outcomes.
	 */
	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String body = new String(responseBody);
			Result result = JSON.parseObject(body, Result.class);
			if (result.getSuccess()) {
				// Result code 1 tells the calling screen that the change went through.
				setResult(1);
				finish();
			}
			// The server's message is shown whether or not the change succeeded, including just
			// after finish() has been called.
			AppContext.showToastShort(result.getMessage());
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// HTTP 401 means the session is no longer accepted, so the login is cancelled and the
			// login screen opens instead of the toast.
			if (401 == statusCode) {
				AppContext.getInstance().cancelLogin();
				UIHelper.showLoginActivity(ChangeMobileForUnusableActivity.this);
			} else {
				AppContext.showToast("网络出错:" + error.getMessage());
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();
		}
	};

	// 提交修改手机号码
	public void onSubmit() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort("当前没有可用的网络链接");
			return;
		}
		String email = etEmail.getText().toString();
		String idNo = etIdNo.getText().toString();
		// The checks run in order: email empty, email format, then ID empty. Only the first
		// failure is shown, and nothing is sent until all three pass.
		if (StringUtils.isEmpty(email)) {
			showToast("请输入邮箱名");
		} else if (!StringUtils.isEmail(email)) {
			showToast("邮箱格式有误");
		} else if (StringUtils.isEmpty(idNo)) {
			showToast("请输入身份证号码");
		} else {
			showWaitDialog("请稍后...");
			ApiServer.changeMobileByEmail(idNo, email, mHandler);
		}
	}

	// 拨打客服电话
	public void onCall() {
		TDevice.openDial(this, kfTel);
	}

	// 点击事件处理
	@Override
	@OnClick({ R.id.iv_back, R.id.iv_call, R.id.tv_submit })
	public void onClick(View view) {
		// Ids not listed here are ignored, since the switch has no default branch.
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_call:
			onCall();
			break;
		case R.id.tv_submit:
			onSubmit();
			break;
		}
	}
}
