/*
 * Shows a paged, filtered product list, with the filter held in plain fields that are the single
 * source for each request. showFilters copies those fields into the panel's inputs, onClick reads
 * the inputs back into the fields and refreshes, and sendRequestData sends the fields with every
 * page request. The spinner choices come from searchBoxData, which arrives asynchronously into
 * boxData; until it does, the place, category and wood spinners are left unfilled and their ids
 * keep their previous values. showCategory and showSearch may run before the view exists, in which
 * case they only reset the fields and initView shows them later.
 */
package com.lannolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.R;
import com.lannolio.activity.ProductDetailActivity;
import com.lannolio.adapter.ProductAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseListFragment;
import com.lannolio.bean.Product;
import com.lannolio.bean.ProductList;

import org.apache.http.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品：按名称、产地、分类、木材、价格区间筛选并排序的分页列表，筛选项取自searchBoxData
 */
public class ProductFragment extends BaseListFragment<Product> {
    private static final String CACHE_KEY_PREFIX = "Product_";
    /**
     * The index in this array is the orderTime value sent to the server, so the order of the three
     * entries must match it.
     */
    private static final String[] ORDERS = {"默认排序", "最新上架", "最早上架"};

    View llFilter;
    EditText etName;
    EditText etMinPrice;
    EditText etMaxPrice;
    Spinner spPlace;
    Spinner spCategory;
    Spinner spWood;
    Spinner spOrder;
    /** 筛选项：places、categories、woods */
    JSONObject boxData;

    String name = "";
    int placeId;
    int categoryId;
    int woodId;
    double minPrice;
    double maxPrice;
    /** 0 默认，1 最新在前，2 最早在前 */
    int orderTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    public void initView(View view) {
        llFilter = view.findViewById(R.id.ll_filter);
        etName = (EditText) view.findViewById(R.id.et_name);
        etMinPrice = (EditText) view.findViewById(R.id.et_min_price);
        etMaxPrice = (EditText) view.findViewById(R.id.et_max_price);
        spPlace = (Spinner) view.findViewById(R.id.sp_place);
        spCategory = (Spinner) view.findViewById(R.id.sp_category);
        spWood = (Spinner) view.findViewById(R.id.sp_wood);
        spOrder = (Spinner) view.findViewById(R.id.sp_order);
        spOrder.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ORDERS));
        view.findViewById(R.id.tv_filter).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        // Runs before the spinner choices are known, so it shows only name, prices and order now,
        // including any values set by an earlier showCategory; a second call after boxData arrives
        // fills the other spinners.
        showFilters();
        super.initView(view);
        ApiServer.searchBoxData(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    boxData = JSON.parseObject(new String(responseBody));
                    showFilters();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 按木材分类显示商品（首页的木材分类），其他条件清空
     */
    public void showCategory(int cateId) {
        clearFilters();
        woodId = cateId;
        // A null etName means initView has not run yet; the new fields are shown when it does.
        if (etName != null) showFilters();
    }

    /**
     * 显示搜索：清空条件，输入框取得焦点
     */
    public void showSearch() {
        clearFilters();
        if (etName != null) {
            showFilters();
            etName.requestFocus();
        }
    }

    /**
     * 页码回到第一页
     */
    public void setPageIndex() {
        mCurrentPage = 1;
    }

    private void clearFilters() {
        name = "";
        // Zero ids map to the "全部" spinner entry and zero prices show as empty boxes.
        placeId = categoryId = woodId = orderTime = 0;
        minPrice = maxPrice = 0;
    }

    /**
     * 界面显示当前条件
     */
    private void showFilters() {
        etName.setText(name);
        // Only positive prices are shown, so 0 appears as an empty box while 120.0 is shown as
        // "120.0".
        etMinPrice.setText(minPrice > 0 ? String.valueOf(minPrice) : "");
        etMaxPrice.setText(maxPrice > 0 ? String.valueOf(maxPrice) : "");
        spOrder.setSelection(orderTime);
        if (boxData != null) {
            setChoices(spPlace, "places", placeId);
            setChoices(spCategory, "categories", categoryId);
            setChoices(spWood, "woods", woodId);
        }
    }

    /**
     * 选项为"全部"加上服务器给的各项，选中id对应的一项
     */
    private void setChoices(Spinner sp, String key, int id) {
        // Builds ["全部", names...] and selects the entry whose id matches, e.g. woods [{id 5}, {id
        // 8}] with id 8 selects position 2, while id 0 or an unknown id selects position 0.
        JSONArray items = boxData.getJSONArray(key);
        List<String> names = new ArrayList<String>();
        names.add("全部");
        int selection = 0;
        for (int i = 0; i < items.size(); i++) {
            names.add(items.getJSONObject(i).getString("name"));
            if (items.getJSONObject(i).getIntValue("id") == id) selection = i + 1;
        }
        sp.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, names));
        sp.setSelection(selection);
    }

    /**
     * 选中项的id，"全部"为0；选项未取到时保持原值
     */
    private int chosen(Spinner sp, String key, int id) {
        if (boxData == null) return id;
        int position = sp.getSelectedItemPosition();
        // Position p maps back to array index p - 1 because of the leading "全部"; position 0, or -1
        // when nothing is selected, yields 0.
        return position <= 0 ? 0 : boxData.getJSONArray(key).getJSONObject(position - 1).getIntValue("id");
    }

    private static double toDouble(EditText et) {
        try {
            // Empty or non-numeric text yields 0 instead of an error, e.g. "abc" becomes 0 and
            // "12.5" becomes 12.5.
            return Double.parseDouble(et.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // The filter button only toggles the panel; tv_search and tv_ok both fall through to apply
        // the inputs.
        if (v.getId() == R.id.tv_filter) {
            llFilter.setVisibility(llFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        name = etName.getText().toString().trim();
        placeId = chosen(spPlace, "places", placeId);
        categoryId = chosen(spCategory, "categories", categoryId);
        woodId = chosen(spWood, "woods", woodId);
        minPrice = toDouble(etMinPrice);
        maxPrice = toDouble(etMaxPrice);
        orderTime = spOrder.getSelectedItemPosition();
        llFilter.setVisibility(View.GONE);
        // The panel is hidden and the list reloaded with the fields just read.
        onRefresh();
    }

    @Override
    protected ProductAdapter getListAdapter() {
        return new ProductAdapter();
    }

    @Override
    protected void sendRequestData() {
        // Every filter field goes with each page request, so later pages keep the same filter.
        ApiServer.getPordList(mCurrentPage, PAGE_SIZE, name, placeId, categoryId, woodId, minPrice, maxPrice, orderTime, 0, mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected ProductList parseList(byte[] b) throws Exception {
        // Decoded with the platform default charset; a parse error propagates to the caller.
        return JSON.parseObject(new String(b), ProductList.class);
    }

    @Override
    protected ProductList readList(Serializable seri) {
        return (ProductList) seri;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("id", mAdapter.getItem(position).getId());
        startActivity(intent);
    }
}
