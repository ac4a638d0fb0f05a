/*
 * Screen where the user decides whether an invoice is needed, whether its title is personal or
 * company, and types the company name. initData restores earlier choices from intent extras and,
 * when no company title was passed in, fetches the company name through mHandler. Confirming packs
 * the choices into a result bundle with result code 1. Back closes the screen without setting a
 * result.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.util.StringUtils;
import com.lannolio.util.UIHelper;

import org.apache.http.Header;

public class InvoiceActivity extends BaseActivity {

	protected static final String TAG = InvoiceActivity.class.getSimpleName();
	/**
	 * These fields are assigned by InvoiceActivity$$ViewBinder.bind and set to null by its unbind.
	 */
	@Bind(R.id.et_company_name)
	EditText etCompanyName;
	@Bind(R.id.rbtn_personage)
	RadioButton rbtnPersonage;
	@Bind(R.id.rbtn_company)
	RadioButton rbtnCompany;
	@Bind(R.id.rbtn_need)
	RadioButton rbtnNeed;
	@Bind(R.id.rbtn_no_need)
	RadioButton rbtnNoNeed;
	@Bind(R.id.ll_title)
	LinearLayout llTitle;
	@Bind(R.id.ll_type)
	LinearLayout llType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invoice;
	}

	@Override
	public void initView() {
		
		// The two title buttons are kept exclusive by hand: checking one unchecks the other and
		// shows or hides the company name field. Unchecking fires the other listener with false,
		// which it ignores, so the updates do not loop.
		rbtnPersonage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbtnPersonage.setChecked(true);
					rbtnCompany.setChecked(false);
					etCompanyName.setVisibility(View.GONE);
				}
			}
		});

		rbtnCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbtnPersonage.setChecked(false);
					rbtnCompany.setChecked(true);
					etCompanyName.setVisibility(View.VISIBLE);
				}
			}
		});
		// 无需发票
		rbtnNoNeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Choosing no invoice hides both the title and the type sections.
				if (isChecked) {
					llTitle.setVisibility(View.GONE);
					llType.setVisibility(View.GONE);
					rbtnNeed.setChecked(false);
				}
			}
		});
		// 需要发票
		rbtnNeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					llTitle.setVisibility(View.VISIBLE);
					llType.setVisibility(View.VISIBLE);
					rbtnNoNeed.setChecked(false);
				}
			}
		});
	}

	@Override
	public void initData() {
		// A missing extra reads as 0, which falls into the else branch below and starts the
		// company name fetch.
		int invoiceType = this.getIntent().getIntExtra("invoiceType", 0);
		int invoiceTitleType = this.getIntent().getIntExtra("invoiceTitleType", 0);
		String invoiceTitle = this.getIntent().getStringExtra("invoiceTitle");
		if (2 == invoiceType) {
			llTitle.setVisibility(View.VISIBLE);
			llType.setVisibility(View.VISIBLE);
			rbtnNoNeed.setChecked(false);
			rbtnNeed.setChecked(true);

			// Any value other than 1 selects company, including a missing extra read as 0. For
			// example, invoiceType 2 with invoiceTitleType 0 checks rbtnCompany and shows the name
			// field.
			if (1 != invoiceTitleType) {
				rbtnPersonage.setChecked(false);
				rbtnCompany.setChecked(true);
				etCompanyName.setVisibility(View.VISIBLE);
				if(!StringUtils.isEmpty(invoiceTitle)){
					etCompanyName.setText(invoiceTitle);
				}else{
					// The company name is fetched only when none was passed in, so a saved title
					// wins over the server value. The wait dialog shows only while it is fetched.
					showWaitDialog();
					ApiServer.getMyCompany(mHandler);
				}
			}
		} else {
			// Here the radio buttons keep their layout state, yet the company name is still
			// fetched so it is filled in if the user switches to company.
			showWaitDialog();
			ApiServer.getMyCompany(mHandler);
		}
	}

	@OnClick({ R.id.iv_back, R.id.tv_ok })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_ok:
			Intent intent = new Intent();
			Bundle b = new Bundle();
			// For example, need plus company with name "abc" yields InvoiceType 2,
			// InvoiceTitleType 2 and companyName "abc". No invoice yields only InvoiceType 1.
			// These keys are capitalised, unlike the extras read in initData.
			if (rbtnNeed.isChecked()) {
				b.putInt("InvoiceType", 2); //需要发票
				if (rbtnPersonage.isChecked()) {
					b.putInt("InvoiceTitleType", 1); //个人
				} else {
					b.putInt("InvoiceTitleType", 2); //公司
					b.putString("companyName", etCompanyName.getText().toString());
				}
			}else{
				b.putInt("InvoiceType", 1); //不需要发票
			}
			intent.putExtras(b);
			// The back button finishes without calling setResult, so the caller gets the default
			// cancelled result.
			setResult(1, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Fills the company name field with the server reply; the wait dialog opened with the request is
	 * closed in onFinish.
	 */
	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The body is decoded with the platform default charset.
			String json = new String(responseBody);
			try {
				// A reply of the literal text null is skipped. Double quotes become spaces, so
				// "abc" with its quotes is shown as " abc ".
				if(!StringUtils.isEmpty(json) && !json.equals("null")){
					etCompanyName.setText(json.replace('"', ' '));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// A 401 clears the login state and opens the login screen. Any other failure shows a
			// toast with the error message.
			if (401 == statusCode) {
				AppContext.getInstance().cancelLogin();
				UIHelper.showLoginActivity(InvoiceActivity.this);
			} else {
				AppContext.showToast("网络出错:" + error.getMessage());
			}
		}

		@Override
		public void onFinish() {
			// onFinish runs after both success and failure, so the wait dialog closes either way.
			super.onFinish();
			hideWaitDialog();
		}
	};
	
}
