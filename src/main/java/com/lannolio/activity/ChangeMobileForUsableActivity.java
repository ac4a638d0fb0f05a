/*
 * Screen for changing the mobile number with a code sent by text message. The send button requests
 * a code and then runs a 60-step countdown through mRun on tHandler. Submit sends the number and
 * the code through mHandler. On success, that handler saves the new number on the logged-in user
 * and closes the screen with result code 1. When the screen starts, it fetches a support number
 * into kfTel. onDestroy stops the countdown before the views are unbound.
 */
package com.lannolio.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.Result;
import com.lannolio.bean.User;
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;
import com.lannolio.util.UIHelper;

import org.apache.http.Header;

// 修改手机号码可用页面
public class ChangeMobileForUsableActivity extends BaseActivity {
	protected static final String TAG = ChangeMobileForUsableActivity.class
			.getSimpleName();
	@Bind(R.id.et_cellphone)
	EditText etCellphone;
	@Bind(R.id.et_check_code)
	EditText etCheckCode;
	@Bind(R.id.tv_send)
	TextView tvSend;

	/**
	 * Null until the support-number request succeeds and parses; a call tap before that opens
	 * an empty dialer.
	 */
	String kfTel;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_mobile_for_usable;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// A reply that cannot be parsed is only logged. A failed request shows a network-error
		// toast.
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
	 * onFinish hides the wait dialog after both success and failure, matching the showWaitDialog
	 * call in onSubmit.
	 */
	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String body = new String(responseBody);
			Result result = JSON.parseObject(body, Result.class);
			if (result.getSuccess()) {
				// The number saved is whatever the phone field holds when the reply arrives.
				// Saving the updated user keeps the app's local user record in step with the
				// server.
				User user = AppContext.getInstance().getLoginUser();
				user.setMobile(etCellphone.getText().toString());
				AppContext.getInstance().saveUserInfo(user);
				setResult(1);
				finish();
			}
			// The server's message is toasted on both outcomes, even after finish().
			AppContext.showToastShort(result.getMessage());
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// HTTP 401 means the session is no longer accepted. The login is cancelled and the
			// login screen opens in place of the error toast.
			if (401 == statusCode) {
				AppContext.getInstance().cancelLogin();
				UIHelper.showLoginActivity(ChangeMobileForUsableActivity.this);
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
		String cellphone = etCellphone.getText().toString();
		String checkCode = etCheckCode.getText().toString();
		// Only emptiness is checked here. The number and code are passed to the server as typed,
		// with no format check.
		if (StringUtils.isEmpty(cellphone)) {
			showToast("请输入手机号");
		} else if (StringUtils.isEmpty(checkCode)) {
			showToast("请输入验证码");
		} else {
			showWaitDialog("请稍后...");
			ApiServer.changeMobile(cellphone, checkCode, mHandler);
		}
	}

	// 拨打客服电话
	public void onCall() {
		TDevice.openDial(this, kfTel);
	}

	/**
	 * Created on the thread that builds the activity, so the countdown runs there and can update
	 * tvSend.
	 */
	Handler tHandler = new Handler();

	// 发送验证码
	public void onSend() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort("当前没有可用的网络链接");
			return;
		}
		String cellphone = etCellphone.getText().toString();
		// The typed number only decides whether the request is made; sendSM itself takes only the
		// handler.
		if (StringUtils.isEmpty(cellphone)) {
			showToast("请输入手机号");
		} else {
			// Disabled from the tap, so a second tap cannot start a second countdown on the same
			// counter.
			tvSend.setEnabled(false);
			ApiServer.sendSM(new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					if (tvSend == null) {
						return; // the screen was closed before the answer came
					}
					showToast("验证码已发送");
					// Keeps the button disabled while the countdown runs; mRun turns it back on at
					// the end.
					tvSend.setEnabled(false);
					tHandler.post(mRun);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					if (tvSend == null) {
						return;
					}
					// After a failure the button is turned back on so the user can try again.
					tvSend.setEnabled(true);
					AppContext.showToast("网络出错:" + error.getMessage());
				}
			});
		}
	}

	// 验证码倒计时
	private Runnable mRun = new Runnable() {
		// count starts at 1 and is set back to 1 when the countdown ends, so the next send starts
		// again at 59.
		int count = 1;

		@Override
		public void run() {
			// Example: the first run shows 59, and each later run, one second apart, shows one
			// less. After 1 is shown, count reaches 60. The next run, about 59 seconds after the
			// first, re-enables the button and restores its label.
			if (60 > count) {
				tvSend.setText("重新获取(" + (60 - count) + ")");
				count++;
				tHandler.postDelayed(mRun, 1000);
			} else {
				count = 1;
				tvSend.setEnabled(true);
				tvSend.setText("获取验证码");
			}

		}
	};

	// 点击事件处理
	@Override
	@OnClick({ R.id.iv_back, R.id.iv_call, R.id.tv_submit, R.id.tv_send })
	public void onClick(View view) {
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
		case R.id.tv_send:
			onSend();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The pending tick must be removed before unbinding, because mRun uses tvSend and unbind
		// sets it to null.
		tHandler.removeCallbacks(mRun);
		super.onDestroy();
		TDevice.hideSoftKeyboard(getCurrentFocus());
		// After this, tvSend is null, which the sendSM callbacks check for.
		ButterKnife.unbind(this);
	}
}
