/*
 * Lists new products page by page. The inherited list code calls sendRequestData to fetch the
 * current page and parseList to turn the reply bytes into a ProductList, or readList to restore a
 * cached one. The rows are shown through a NewProductAdapter, and tapping one opens the product
 * detail screen for that product's id.
 */
package com.lannolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.lannolio.activity.ProductDetailActivity;
import com.lannolio.adapter.NewProductAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseListFragment;
import com.lannolio.bean.Product;
import com.lannolio.bean.ProductList;

import java.io.Serializable;
import java.util.List;

public class NewProductFragment extends BaseListFragment<Product> {
    protected static final String TAG = NewProductFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "New_Product_"; //缓存

    public NewProductFragment() {
    }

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

    @Override
    protected NewProductAdapter getListAdapter() {
        return new NewProductAdapter();
    }

    @Override
    protected void sendRequestData() {
        ApiServer.getNewProduct(mCurrentPage, PAGE_SIZE, mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Appending the inherited mCatalog gives each catalog value its own cache entry.
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Product> data) {
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    protected ProductList parseList(byte[] b) throws Exception {
        ProductList list;
        try {
            // If parsing throws NullPointerException, an empty ProductList is returned instead;
            // any other exception passes to the caller.
            list = JSON.parseObject(b, ProductList.class);
        } catch (NullPointerException e) {
            list = new ProductList();
        }
        return list;
    }

    @Override
    protected ProductList readList(Serializable seri) {
        // The cached object must be a ProductList, or the cast throws ClassCastException.
        return (ProductList) seri;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Product product = mAdapter.getItem(position);
        // A null item at the tapped position is ignored.
        if (product != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ProductDetailActivity.class);
            Bundle b = new Bundle();
            b.putInt("id", product.getId());
            intent.putExtras(b);
            // Started from the activity with request code 1, so the result is delivered to the
            // activity's onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, 1);
        }
    }
}
