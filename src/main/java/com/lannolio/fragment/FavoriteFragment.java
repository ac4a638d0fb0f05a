/*
 * Shows the logged-in user's favorite products as a paged list on BaseListFragment, which this
 * class supplies with the request, parser, cache key and adapter. A tap opens the product's detail
 * page; a long press asks for confirmation and then deletes the favorite on the server, dropping
 * the row locally only once the server reports success. The list reloads each time the fragment is
 * shown, or resumed while visible.
 */
package com.lannolio.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.activity.ProductDetailActivity;
import com.lannolio.adapter.FavoriteAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseListFragment;
import com.lannolio.bean.Favorite;
import com.lannolio.bean.FavoriteList;
import com.lannolio.bean.Result;
import com.lannolio.widget.EmptyLayout;

import java.io.Serializable;

import org.apache.http.Header;

/**
 * 收藏：登录用户收藏的商品，点击看详情，长按取消收藏
 */
public class FavoriteFragment extends BaseListFragment<Favorite> {
    private static final String CACHE_KEY_PREFIX = "Favorite_";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Returning true marks the long press as consumed, so the ordinary item click that opens
        // the detail page does not also fire.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("取消收藏该商品？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the position captured when the long press happened.
                                remove(position);
                            }
                        }).show();
                return true;
            }
        });
    }

    /**
     * 切回收藏页或从详情返回时重新加载：其间可能收藏/取消了商品，或换了登录用户
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping the refresh while a load is already running avoids a second request for the
        // same list; a hidden fragment is refreshed later by onHiddenChanged instead.
        if (!isHidden() && mState != STATE_LOADING) {
            onRefresh();
        }
    }

    @Override
    protected FavoriteAdapter getListAdapter() {
        return new FavoriteAdapter();
    }

    @Override
    protected void sendRequestData() {
        // mCurrentPage and PAGE_SIZE come from BaseListFragment, and the reply goes to its shared
        // mHandler.
        ApiServer.getFavoriteList(mCurrentPage, PAGE_SIZE, mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // 按用户缓存，换了账号不显示别人的收藏
        return CACHE_KEY_PREFIX + AppContext.getInstance().getLoginUser().getMobile();
    }

    @Override
    protected FavoriteList parseList(byte[] data) throws Exception {
        return JSON.parseObject(data, FavoriteList.class);
    }

    @Override
    protected FavoriteList readList(Serializable seri) {
        // The cached object is cast straight back, so whatever was stored under this key must be a
        // FavoriteList.
        return (FavoriteList) seri;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("id", mAdapter.getItem(position).getId());
        startActivity(intent);
    }

    /**
     * 取消收藏（收藏项的id即商品id），成功后从列表移除
     */
    private void remove(final int position) {
        showWaitDialog("请稍后...");
        ApiServer.delFavorite(mAdapter.getItem(position).getId(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Result result = JSON.parseObject(responseBody, Result.class);
                // On success the row is removed and, if it was the last one, the empty-state
                // layout is shown; the server's message is toasted whether it succeeded or
                // refused.
                if (result.getSuccess()) {
                    ((FavoriteAdapter) mAdapter).removeItem(position);
                    if (mAdapter.getCount() == 0) {
                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    }
                }
                AppContext.showToastShort(result.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:" + error.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish runs after either onSuccess or onFailure, so the wait dialog opened
                // before the request is closed in both cases.
                hideWaitDialog();
            }
        });
    }
}
