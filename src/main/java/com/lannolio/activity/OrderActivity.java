/*
 * Hosts the order list fragment and adds search and refresh around it. The launching intent's
 * extras become the fragment's arguments. The search button fetches a keyword list from the server
 * and shows it as a picker, and the chosen keyword goes to fraOrder.search. Any result from a
 * started activity refreshes the list, whatever its request or result code.
 */
package com.lannolio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.fragment.OrderFragment;

import org.apache.http.Header;

/**
 * 我的订单
 */
public class OrderActivity extends BaseActivity {

    /**
     * Created in initView and used by search and refresh, so neither may run before initView.
     */
    OrderFragment fraOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        fraOrder = new OrderFragment();
        // "orderState" 交给列表
        fraOrder.setArguments(getIntent().getExtras());
        // replace clears whatever the container held, and the tag "list" names this fragment in
        // the manager.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fraOrder, "list").commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                onSearch();
                break;
        }
    }

    /**
     * 按关键字（订单中的商品名）搜索
     */
    private void onSearch() {
        ApiServer.searchKeyList(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body must be a JSON array of strings. keys is final so the click
                    // listener can index it with which, e.g. tapping the second row searches
                    // keys[1].
                    final String[] keys = JSON.parseArray(new String(responseBody), String.class).toArray(new String[0]);
                    new AlertDialog.Builder(OrderActivity.this).setTitle("搜索订单")
                            .setItems(keys, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fraOrder.search(keys[which]);
                                }
                            }).show();
                } catch (Exception ex) {
                    // A malformed response is only logged, so no picker appears and the user sees
                    // no message.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network failures, unlike parse errors, are shown to the user with the error
                // text.
                AppContext.showToast("网络出错:" + error.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for every returned result, including a cancel, so a started screen need not
        // report a specific code.
        onRefresh();
    }

    /**
     * 刷新订单列表
     */
    public void onRefresh() {
        fraOrder.onRefresh();
    }
}
