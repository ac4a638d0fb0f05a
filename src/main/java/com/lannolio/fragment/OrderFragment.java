/*
 * Lists the user's orders in one of two modes held in showMode. Mode 0 pages through orders for
 * the orderState read from the fragment arguments, and mode 1 runs a keyword search set by search.
 * The inherited list code calls sendRequestData and parses the reply in parseList, which in search
 * mode also shows a result-count banner. Tapping cancel-filter returns to mode 0 and refreshes,
 * and a receiver kept from onCreate to onDestroy refreshes the list on a payment-success
 * broadcast.
 */
package com.lannolio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lannolio.R;
import com.lannolio.adapter.OrderAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseListFragment;
import com.lannolio.bean.Order;
import com.lannolio.bean.OrderList;

import java.io.Serializable;
import java.util.List;

public class OrderFragment extends BaseListFragment<Order> {
    protected static final String TAG = OrderFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "Order_"; //缓存
    LinearLayout llTips;
    TextView tvResultCount;
    TextView tvCancelFilter;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int orderState;
    /**
     * 0 means a paged list by orderState and 1 means keyword search; sendRequestData sends any
     * nonzero value down the search branch.
     */
    int showMode = 0;
    String keyword;

    public OrderFragment() {}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.senme.action.ORDER_PAY_SUCCESS");
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These fields and orderState are set before super.onViewCreated runs, so whatever the
        // base class does there already sees them.
        llTips = (LinearLayout) view.findViewById(R.id.ll_tips);
        tvResultCount = (TextView) view.findViewById(R.id.tv_result_count);
        tvCancelFilter = (TextView) view.findViewById(R.id.tv_cancel_filter);
        tvCancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves search mode and hides the banner before reloading; keyword keeps its
                // value but mode 0 ignores it.
                showMode = 0;
                llTips.setVisibility(View.GONE);
                onRefresh();
            }
        });
        Bundle b = getArguments();
        if (b != null) {
            orderState = b.getInt("orderState", 0);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initData();
    }

    @Override
    public void initData() {
    }

    @Override
    protected OrderAdapter getListAdapter() {
        return new OrderAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        if (showMode == 0) {
            // 1 = 待付款订单
            if (1 == orderState) {
                ApiServer.pendingPaylist(mCurrentPage, PAGE_SIZE, mHandler);
            } else {
                ApiServer.myOrder(mCurrentPage, PAGE_SIZE, orderState, mHandler);
            }
        } else {
            // Search mode sends only the keyword, with no page number or page size.
            ApiServer.myList(keyword, mHandler);
        }
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Order> data) {
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    protected OrderList parseList(byte[] b) throws Exception {
        OrderList list;
        try {
            // new String(b) decodes with the platform default charset.
            String json = new String(b);
            list = JSON.parseObject(json, OrderList.class);
            // 1 = 搜索模式
            if (1 == showMode) {
                // The count is copied into a final local so the Runnable can use it; for example,
                // 12 records shows the search-result label with 12.
                final int count = list.getRecordCount();
                // The banner change is posted to llTips so it runs on the view's UI thread,
                // whichever thread parseList is called on.
                llTips.post(new Runnable() {
                    @Override
                    public void run() {
                        llTips.setVisibility(View.VISIBLE);
                        tvResultCount.setText("搜索结果：" + count + "条");
                    }
                });
            }
        } catch (NullPointerException e) {
            list = new OrderList();
        }
        return list;
    }

    @Override
    protected OrderList readList(Serializable seri) {
        return (OrderList) seri;
    }

    @Override
    public void onClick(View v) {
    }

    public void search(String name) {
        // Switches to search mode and reloads; the banner stays visible until tv_cancel_filter is
        // tapped.
        showMode = 1;
        keyword = name;
        onRefresh(); //刷新
    }

    /**
     * 广播接收器
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            //判断是否支付成功广播
            if (action.equals("com.senme.action.ORDER_PAY_SUCCESS")) {
                // Any payment success reloads the list in the current mode, including search mode.
                onRefresh();
            }
        }
    };
}
