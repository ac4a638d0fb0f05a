/*
 * Shows a paged list of messages fetched by ApiServer.msgPageList, using the hooks of
 * BaseListFragment, with caching under "Message_" plus mCatalog. The selection methods pass calls
 * on to the adapter by casting mAdapter to the MessageAdapter that getListAdapter creates. A tap
 * opens either the message detail screen or a web page, depending on whether the message has a
 * URL. parseList maps the response straight to a MessageList, and a NullPointerException during
 * parsing yields an empty MessageList.
 */
package com.lannolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.lannolio.activity.MessageDetailActivity;
import com.lannolio.activity.WebActivity;
import com.lannolio.adapter.MessageAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseListFragment;
import com.lannolio.bean.Message;
import com.lannolio.bean.MessageList;
import com.lannolio.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MessageFragment extends BaseListFragment<Message> {
    protected static final String TAG = MessageFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "Message_";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initData();
    }

    @Override
    public void initData() {
    }

    /**
     * Turns on the adapter's check mode; the cast works only while mAdapter is the MessageAdapter
     * built by getListAdapter.
     */
    public void showCheck() {
        ((MessageAdapter) mAdapter).showSelect();
    }

    public void hideCheck() {
        ((MessageAdapter) mAdapter).hideSelect();
    }

    /**
     * Marks every item the adapter holds as selected; clearAll below undoes it.
     */
    public void checkAll() {
        ((MessageAdapter) mAdapter).checkAll();
    }

    public void clearAll() {
        ((MessageAdapter) mAdapter).clearAll();
    }

    /**
     * Returns whatever the adapter reports as selected, for example for a batch action by the
     * host.
     */
    public List<Message> getCheckItems() {
        return ((MessageAdapter) mAdapter).getSelectItem();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = mAdapter.getItem(position);
        // A null item for this position does nothing.
        if (message != null) {
            Intent intent = new Intent();
            // 没有链接时打开消息详情，否则用网页打开链接
            if (StringUtils.isEmpty(message.getUrl())) {
                intent.setClass(getActivity(), MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", message.getId());
                intent.putExtras(bundle);
                // Request code 1 goes through the host activity, so the result arrives in the
                // activity's onActivityResult, not in this fragment's.
                getActivity().startActivityForResult(intent, 1);
            } else {
                intent.setClass(getActivity(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", message.getUrl());
                intent.putExtras(bundle);
                // A link opens in WebActivity with no result expected back.
                getActivity().startActivity(intent);
            }

        }
    }

    @Override
    protected MessageAdapter getListAdapter() {
        return new MessageAdapter();
    }

    @Override
    protected void sendRequestData() {
        // Asks for page mCurrentPage of PAGE_SIZE messages; the response is delivered through
        // mHandler.
        ApiServer.msgPageList(mCurrentPage, PAGE_SIZE, mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Message> data) {
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    protected MessageList parseList(byte[] datas) throws Exception {
        MessageList result;
        try {
            // fastjson parses the bytes directly; unlike the feedback list, no entries are added
            // and no NODATA state is set here.
            result = JSON.parseObject(datas, MessageList.class);
        } catch (NullPointerException e) {
            // A null body or a parse that throws NullPointerException gives an empty MessageList
            // instead of failing the load.
            result = new MessageList();
        }
        return result;
    }

    @Override
    protected MessageList readList(Serializable seri) {
        // Assumes the cache under this key holds a MessageList; any other type throws
        // ClassCastException.
        return ((MessageList) seri);
    }

    @Override
    public void onClick(View v) {
    }

}
