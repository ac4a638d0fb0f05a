/*
 * Loads a list page by page into a pull-to-refresh ListView. onRefresh and onScroll set
 * mCurrentPage and mState, then call the subclass's sendRequestData. A reply given to mHandler is
 * parsed by parseList, saved to that page's cache file, and handed to executeOnLoadDataSuccess. On
 * any failure the handler falls back to that page's cache, or to executeOnLoadDataError if there
 * is none. mState gates paging: only STATE_NONE lets a scroll to the bottom start the next page.
 */
package com.lannolio.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.widget.EmptyLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 分页列表基类：下拉刷新、滚到底加载下一页、出错/无数据提示、按页缓存（网络失败时读取）
 * 布局需含 swiperefreshlayout、listview、error_layout
 */
public abstract class BaseListFragment<T extends BaseEntity> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    public static final int PAGE_SIZE = 5;
    /**
     * STATE_NONE allows a load-more, STATE_LOADING means a request is out, and STATE_NOMORE means
     * the last page was short.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NOMORE = 2;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected EmptyLayout mErrorLayout;
    protected BaseListAdapter<T> mAdapter;
    protected int mCurrentPage = 1;
    protected int mCatalog;
    protected int mState = STATE_NONE;

    protected AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            BaseListEntity<T> list;
            try {
                // A parse exception is routed to onFailure, so a bad body is treated like a
                // network error and the cached page is tried.
                list = parseList(responseBody);
            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
                return;
            }
            // The page is saved before it is shown, so a later failure for the same page can show
            // this copy. The file name uses mCurrentPage as it stands when the reply arrives.
            saveCache(list);
            executeOnLoadDataSuccess(list.getLists());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A missing or unreadable cache file makes readCache return null, which leads to the
            // error path.
            Serializable cache = readCache();
            if (cache != null) {
                // readList turns the cached object back into a page. The cached copy then goes
                // through the same steps as fresh data, including the page-size check.
                executeOnLoadDataSuccess(readList(cache).getLists());
            } else {
                executeOnLoadDataError();
            }
        }

        @Override
        public void onFinish() {
            // Runs after both success and failure, so the refresh spinner always stops.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected abstract BaseListAdapter<T> getListAdapter();

    protected abstract void sendRequestData();

    protected abstract String getCacheKeyPrefix();

    protected abstract BaseListEntity<T> parseList(byte[] data) throws Exception;

    protected abstract BaseListEntity<T> readList(Serializable seri);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the error or empty view shows loading and reloads from page 1.
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefresh();
            }
        });
        // The adapter is set before the first onRefresh so that replies have a list to fill.
        mAdapter = getListAdapter();
        mListView.setAdapter(mAdapter);
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        onRefresh();
    }

    /**
     * 从第一页重新加载
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes executeOnLoadDataSuccess clear the old rows, and makes the
        // cache read and write use page 1's file.
        mCurrentPage = 1;
        mState = STATE_LOADING;
        sendRequestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚到底部时加载下一页
        if (mState == STATE_NONE && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Example: firstVisibleItem 3 plus visibleItemCount 2 reaches totalItemCount 5, so
            // page 2 becomes 3. The totalItemCount > 0 check keeps an empty list from triggering
            // this, and the STATE_NONE check stops repeated scroll callbacks from sending the same
            // page twice.
            mCurrentPage++;
            mState = STATE_LOADING;
            sendRequestData();
        }
    }

    /**
     * 第一页替换列表，后续页追加；不足一页说明没有更多
     */
    protected void executeOnLoadDataSuccess(List<T> data) {
        // A null list is treated as empty, so a page without items ends paging and may show the
        // no-data view.
        if (data == null) {
            data = new ArrayList<T>();
        }
        // Only page 1 clears the list, so a refresh replaces the rows while later pages append to
        // them.
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }
        mAdapter.addData(data);
        // Example with PAGE_SIZE 5: 3 rows give STATE_NOMORE and stop load-more. Exactly 5 rows
        // keep STATE_NONE, and if the next page comes back empty, that page sets STATE_NOMORE.
        mState = data.size() < PAGE_SIZE ? STATE_NOMORE : STATE_NONE;
        // Uses the adapter's total rather than this page's size, so an empty later page keeps the
        // earlier rows visible.
        mErrorLayout.setErrorType(mAdapter.getCount() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    protected void executeOnLoadDataError() {
        // Rolls back the page that failed so the next scroll asks for it again; page 1 stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        // When rows are already shown, only a short toast appears instead of the error view
        // replacing them.
        if (mAdapter.getCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            AppContext.showToastShort("加载失败");
        }
        // Setting STATE_NONE lets the next scroll to the bottom retry.
        mState = STATE_NONE;
    }

    private File getCacheFile() {
        // Example: prefix "fav" and page 2 give the file "fav_2" in the app cache directory. Each
        // list type needs its own prefix so that pages do not overwrite each other.
        return new File(AppContext.getInstance().getCacheDir(), getCacheKeyPrefix() + "_" + mCurrentPage);
    }

    private void saveCache(Serializable data) {
        // Any write error is printed and ignored, so a failed save only means there is no offline
        // copy of that page.
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getCacheFile()));
            out.writeObject(data);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Serializable readCache() {
        // Any exception, such as a missing file, returns null instead of being thrown.
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(getCacheFile()));
            Serializable data = (Serializable) in.readObject();
            in.close();
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
