/*
 * Lists the user's addresses from the server and lets each be made default, edited or deleted
 * through an options dialog. In mode 1 the list also shows a selection, and the OK button returns
 * the selected address. Each successful change, and each result code 1 from the edit screen,
 * triggers refresh, which reloads the list and restores the selection by ID. A 401 from the server
 * clears login and opens the login screen.
 */
package com.lannolio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.adapter.AddressAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Address;
import com.lannolio.bean.Result;
import com.lannolio.util.UIHelper;

import java.util.List;

import org.apache.http.Header;

/**
 * 收货地址：点击地址可设为默认、编辑、删除；mode 1 为选择模式，选中的地址以"addr"返回（结果码1）
 */
public class AddressActivity extends BaseActivity {

    AddressAdapter mAdapter = new AddressAdapter();
    int mode;          //0:管理  1:选择
    int checkedId;     //选择模式下选中的地址ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        // Any value other than 1 behaves as manage mode; only 1 shows the OK button and the
        // selection.
        mode = getIntent().getIntExtra("mode", 0);
        // Defaults to 0 when the caller passes no checked ID.
        checkedId = getIntent().getIntExtra("checkedId", 0);
        ListView lvAddress = (ListView) findViewById(R.id.listview);
        lvAddress.setEmptyView(findViewById(R.id.tv_empty));
        lvAddress.setAdapter(mAdapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOptions(mAdapter.getItem(position));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_ok).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        refresh();
    }

    public void refresh() {
        showWaitDialog("请稍后...");
        ApiServer.myAddress(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response body is a JSON array of addresses, decoded with the platform
                // default charset.
                List<Address> list = JSON.parseArray(new String(responseBody), Address.class);
                // 刷新后按ID重新选中，选中项换成新数据
                List<Address> selected = mAdapter.getSelectItem();
                // A pick made before this refresh overrides the ID from the intent. For example,
                // if the intent passed 3 and the user picked ID 7 and then deleted another
                // address, ID 7 stays selected.
                if (!selected.isEmpty()) {
                    checkedId = selected.get(0).getId();
                }
                // The old objects are dropped so that the selection refers only to items from the
                // new list.
                selected.clear();
                mAdapter.setData(list);
                // The selection is shown only in pick mode.
                if (mode == 1) {
                    mAdapter.showSelect(checkedId);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // onFinish still runs after this and hides the wait dialog.
                onError(statusCode, error);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * 设为默认/删除的返回，成功后刷新列表
     */
    AsyncHttpResponseHandler mResultHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // This handler has no onFinish, so each callback hides the wait dialog itself.
            hideWaitDialog();
            Result result = JSON.parseObject(new String(responseBody), Result.class);
            AppContext.showToastShort(result.getMessage());
            // The message is shown either way; the list reloads only when the server reports
            // success.
            if (result.getSuccess()) {
                refresh();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            onError(statusCode, error);
        }
    };

    private void onError(int statusCode, Throwable error) {
        // 401 means the session is no longer valid, so local login is cancelled before the login
        // screen opens.
        if (401 == statusCode) {
            AppContext.getInstance().cancelLogin();
            UIHelper.showLoginActivity(this);
        } else {
            AppContext.showToast("网络出错:" + error.getMessage());
        }
    }

    private void onOptions(final Address addr) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"设为默认", "编辑", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item indices are 0 for set default, 1 for edit and 2 for delete. Editing
                        // opens another screen and needs no wait dialog.
                        if (which == 1) {
                            onEdit(addr.getId());
                            return;
                        }
                        showWaitDialog("请稍后...");
                        if (which == 0) {
                            ApiServer.setDefAddr(addr.getId(), mResultHandler);
                        } else {
                            // Delete takes an array of IDs; one address is sent here.
                            ApiServer.deleteAddr(new int[]{addr.getId()}, mResultHandler);
                        }
                    }
                }).show();
    }

    /**
     * id为0时新增
     */
    private void onEdit(int id) {
        Intent intent = new Intent(this, AddressEditActivity.class);
        intent.putExtra("id", id);
        // Request code 1; onActivityResult checks only the result code.
        startActivityForResult(intent, 1);
    }

    private void onPick() {
        if (mAdapter.getSelectItem().isEmpty()) {
            showToast("请选择收货地址");
            return;
        }
        Intent intent = new Intent();
        // Only the first selected address is returned.
        intent.putExtra("addr", mAdapter.getSelectItem().get(0));
        // Callers look for result code 1 to receive a picked address, not RESULT_OK.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                onEdit(0);
                break;
            case R.id.tv_ok:
                onPick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancel, leaves the list unchanged.
        if (resultCode == 1) {
            refresh();
        }
    }
}
