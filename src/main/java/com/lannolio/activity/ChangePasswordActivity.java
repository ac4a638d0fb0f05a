/*
 * Screen for setting a new login password, checked by a code sent by text message. The send button
 * requests a code and, on success, runs a 60-step countdown through mRun on tHandler. Submit sends
 * the password and code through mHandler, and a successful reply closes the screen. When the
 * screen starts, it fetches a support number into kfTel for the call button. onDestroy removes the
 * pending countdown tick before the views are unbound.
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
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;
import com.lannolio.util.UIHelper;

import org.apache.http.Header;

// 修改密码页面
public class ChangePasswordActivity extends BaseActivity {

	protected static final String TAG = ChangePasswordActivity.class
			.getSimpleName();

	@Bind(R.id.et_password)
	EditText etPassword;
	@Bind(R.id.et_check_code)
	EditText etCheckCode;
	@Bind(R.id.tv_send)
	TextView tvSend;

	/**
	 * Null until the support-number reply parses; a network failure here is ignored, so calls then
	 * open an empty dialer.
	 */
	String kfTel;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_password;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		ApiServer.getKfTel(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String body = new String(responseBody);
				try {
					KeFu kf = JSON.parseObject(body, KeFu.class);
					// If the reply cannot be parsed, the error is only logged and kfTel keeps its
					// previous value.
					kfTel = kf.getTel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * A single handler serves every submit. onFinish closes the wait dialog on both outcomes.
	 */
	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String body = new String(responseBody);
			Result result = JSON.parseObject(body, Result.class);
			if (result.getSuccess()) {
				// No result code is set, so the calling screen gets the default result.
				finish();
			}
			// The server's message is toasted whether or not the change succeeded.
			AppContext.showToastShort(result.getMessage());
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// HTTP 401 drops the login and opens the login screen instead of showing an error
			// toast.
			if (401 == statusCode) {
				AppContext.getInstance().cancelLogin();
				UIHelper.showLoginActivity(ChangePasswordActivity.this);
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

	// 提交修改密码
	public void onSubmit() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort("当前没有可用的网络链接");
			return;
		}
		String password = etPassword.getText().toString();
		String checkCode = etCheckCode.getText().toString();
		// Password is checked first, then code; only the first empty field is reported, and no
		// length or strength rule applies here.
		if (StringUtils.isEmpty(password)) {
			showToast("请设置登录密码");
		} else if (StringUtils.isEmpty(checkCode)) {
			showToast("请输入验证码");
		} else {
			showWaitDialog("请稍后...");
			ApiServer.changePassword(password, checkCode, mHandler);
		}
	}

	// 拨打客服电话
	public void onCall() {
		TDevice.openDial(this, kfTel);
	}

	// 发送验证码
	public void onSend() {
		// Disabled from the tap, so a second tap cannot start a second countdown on the same counter.
		tvSend.setEnabled(false);
		// Unlike submit, there is no network check before this request, so with no connection the
		// failure callback re-enables the button.
		ApiServer.sendSM(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (tvSend == null) {
					return; // the screen was closed before the answer came
				}
				showToast("验证码已发送");
				// Keeps the button disabled during the countdown; mRun turns it back on when the
				// countdown ends.
				tvSend.setEnabled(false);
				tHandler.post(mRun);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (tvSend == null) {
					return;
				}
				// Re-enabled on failure so the user can request again.
				tvSend.setEnabled(true);
				AppContext.showToast("网络出错:" + error.getMessage());
			}
		});
	}

	/**
	 * Posts mRun on the thread that created the activity, where tvSend can be updated.
	 */
	Handler tHandler = new Handler();
	// 验证码倒计时
	private Runnable mRun = new Runnable() {
		// Runs from 1 to 60. It is set back to 1 at the end so a later countdown starts again from
		// 59.
		int count = 1;

		@Override
		public void run() {
			// Example: the first run shows 59 and re-posts after 1000 ms. When count is 59, the
			// run shows 1 and count becomes 60. The following run re-enables the button and
			// restores the label.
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
		// Removed first, because a tick after ButterKnife.unbind would use a null tvSend.
		tHandler.removeCallbacks(mRun);
		super.onDestroy();
		TDevice.hideSoftKeyboard(getCurrentFocus());
		ButterKnife.unbind(this);
	}
}
