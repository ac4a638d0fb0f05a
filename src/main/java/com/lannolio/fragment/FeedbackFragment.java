/*
 * Lists the user's feedback entries with their replies, built on the hooks of BaseListFragment.
 * sendRequestData asks ApiServer.getMyfeedback for page mCurrentPage of PAGE_SIZE items and names
 * mHandler as the receiver. parseList turns the response bytes into a FeedbackList, putting a
 * reply-only entry in front of each answered feedback. readList casts a cached Serializable back,
 * under a key built by getCacheKeyPrefix.
 */
package com.lannolio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.lannolio.R;
import com.lannolio.adapter.FeedbackAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseListFragment;
import com.lannolio.bean.Feedback;
import com.lannolio.bean.FeedbackList;
import com.lannolio.util.StringUtils;
import com.lannolio.widget.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈及回复列表
 */
public class FeedbackFragment extends BaseListFragment<Feedback> {
    protected static final String TAG = FeedbackFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "Feedback_";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // initData is empty, so this adds nothing beyond the base setup.
        initData();
    }

    @Override
    public void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected FeedbackAdapter getListAdapter() {
        return new FeedbackAdapter();
    }

    @Override
    protected void sendRequestData() {
        ApiServer.getMyfeedback(mCurrentPage, PAGE_SIZE, mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Adding mCatalog gives each catalog value its own cache entry, for example "Feedback_"
        // followed by the catalog number.
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Feedback> data) {
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    protected FeedbackList parseList(byte[] datas) throws Exception {
        FeedbackList result;
        try {
            // new String(bytes) decodes with the platform default charset before fastjson parses
            // the text.
            result = JSON.parseObject(new String(datas), FeedbackList.class);
            List<Feedback> list = new ArrayList<Feedback>();
            // If getLists() returns null, the NullPointerException is caught below and an empty
            // FeedbackList is returned.
            for (int i = 0; i < result.getLists().size(); i++) {
                Feedback feedback = result.getLists().get(i);

                // 有回复时，在原反馈前插入一条只含回复内容的条目
                if (!StringUtils.isEmpty(feedback.getReplyContent())) {
                    Feedback replyFeedback = new Feedback();
                    replyFeedback.setReplyContent(feedback.getReplyContent());
                    replyFeedback.setReplyDate(feedback.getReplyDate());
                    list.add(replyFeedback);
                }
                list.add(feedback);
            }
            // The expanded list replaces the parsed one, so paging and caching see the expanded
            // count.
            result.setLists(list);
            // An empty result switches the error layout to NODATA while parsing.
            if (list.size() == 0) {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
        } catch (NullPointerException e) {
            result = new FeedbackList();
        }
        return result;
    }

    @Override
    protected FeedbackList readList(Serializable seri) {
        // A cached value that is not a FeedbackList would throw ClassCastException here.
        return ((FeedbackList) seri);
    }

    @Override
    public void onClick(View v) {
    }

}
