package com.lannolio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannolio.R;
import com.lannolio.base.BaseFragment;

/**
 * 商品
 */
public class ProductFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    /**
     * 按分类显示商品
     */
    public void showCategory(int cateId) {
    }

    /**
     * 显示搜索
     */
    public void showSearch() {
    }

    public void onRefresh() {
    }

    /**
     * 页码回到第一页
     */
    public void setPageIndex() {
    }
}
