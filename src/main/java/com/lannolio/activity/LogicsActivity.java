/*
 * Shows the logistics detail of one order. initData reads the order id from the intent and
 * requests the detail with a wait dialog showing. mHandler parses the JSON reply into a Logics
 * bean, writes its order number and fills the list through a LogicsAdapter. Failures show a toast.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.adapter.LogicsAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Logics;
import com.lannolio.widget.MyListView;

import org.apache.http.Header;

public class LogicsActivity extends BaseActivity {

	protected static final String TAG = LogicsActivity.class.getSimpleName();

	@Bind(R.id.lv_logics)
	MyListView lvLogics;
	@Bind(R.id.tv_order_no)
	TextView tvOrderNo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_logics;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		showWaitDialog("数据加载中，请稍后...");
		// A missing "id" extra reads as 0, and the request is still sent with that id.
		int id = this.getIntent().getIntExtra("id", 0);
		ApiServer.getLogisticDetail(id, mHandler);
	}

	@OnClick({ R.id.iv_back })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			try {
				// A parse error or a null result throws inside the try block. It is printed, the
				// list is left without an adapter, and the dialog is still hidden.
				Logics logics = JSON.parseObject(json, Logics.class);
				tvOrderNo.setText("  订单编号：" + logics.getOrderNo());
				LogicsAdapter adapter = new LogicsAdapter(LogicsActivity.this);
				adapter.setData(logics.getLists());
				lvLogics.setAdapter(adapter);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			hideWaitDialog();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Only a toast is shown here; onFinish closes the wait dialog after success or
			// failure.
			AppContext.showToast("网络出错:" + error.getMessage());
		}

		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();
		}
	};
}
