/*
 * Builds the home screen from five independent requests fired in initData: banner ads into a
 * ViewPager, wood categories into a row of equal-width labels, and promotion, hot and recommended
 * products into three lists filled by one generic handler. The replies come back in no fixed order
 * and each fills only its own view; a failure leaves that section empty and a parse error is only
 * printed. Clicks lead to a product's detail page, a banner's web page, or back to MainActivity to
 * open search or the product list filtered by a wood. A child NewProductFragment supplies the
 * new-products section.
 */
package com.lannolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.R;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.ProductDetailActivity;
import com.lannolio.activity.WebActivity;
import com.lannolio.adapter.CommentProductAdapter;
import com.lannolio.adapter.HotProductAdapter;
import com.lannolio.adapter.ProductPictureAdapter;
import com.lannolio.adapter.PromotionProAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseEntity;
import com.lannolio.base.BaseFragment;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.Ad;
import com.lannolio.bean.AdList;
import com.lannolio.bean.CommentPro;
import com.lannolio.bean.HotPro;
import com.lannolio.bean.PromotionPro;
import com.lannolio.util.StringUtils;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：轮播图、木材分类、促销、热销、推荐、新品
 */
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    ViewPager vpBanner;
    LinearLayout llWoods;
    /**
     * The three adapters are created with the fragment instance, not with its view, so a recreated
     * view is bound to the same adapters and refilled by initData.
     */
    PromotionProAdapter promotionAdapter = new PromotionProAdapter();
    HotProductAdapter hotAdapter = new HotProductAdapter();
    CommentProductAdapter commentAdapter = new CommentProductAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // 重建时新品列表已由子碎片管理器恢复
        if (savedInstanceState == null) {
            // Adding it again on recreation would place a second copy in fl_new_product.
            getChildFragmentManager().beginTransaction().add(R.id.fl_new_product, new NewProductFragment()).commit();
        }
        initData();
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        vpBanner = (ViewPager) view.findViewById(R.id.vp_banner);
        llWoods = (LinearLayout) view.findViewById(R.id.ll_woods);
        bind((AdapterView) view.findViewById(R.id.lv_promotion), promotionAdapter);
        bind((AdapterView) view.findViewById(R.id.gv_hot), hotAdapter);
        bind((AdapterView) view.findViewById(R.id.gv_comment), commentAdapter);
    }

    /**
     * Every bound list shares this fragment as its click listener, so onItemClick must handle
     * items from all three adapters.
     */
    private void bind(AdapterView list, BaseListAdapter adapter) {
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        ApiServer.getTurnList(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform's default charset before parsing; any
                    // parse or display error is caught and printed, leaving the banner empty.
                    showBanners(JSON.parseObject(new String(responseBody), AdList.class).getLists());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
        ApiServer.getWoodlists(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    showWoods(JSON.parseArray(new String(responseBody)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
        ApiServer.getPromotionPord(listHandler(promotionAdapter, PromotionPro.class));
        ApiServer.getHotProd(listHandler(hotAdapter, HotPro.class));
        ApiServer.getWoodComment(listHandler(commentAdapter, CommentPro.class));
    }

    /**
     * 把返回的数组填进列表
     */
    private <T> AsyncHttpResponseHandler listHandler(final BaseListAdapter<T> adapter, final Class<T> cls) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Hands the adapter the JSON array parsed as a list of cls, e.g. getHotProd's
                    // reply becomes a List<HotPro> for hotAdapter; a reply that is not such an
                    // array is printed and ignored.
                    adapter.setData(JSON.parseArray(new String(responseBody), cls));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        };
    }

    /**
     * 轮播图，点击打开其链接
     */
    private void showBanners(List<Ad> ads) {
        List<ImageView> views = new ArrayList<>();
        for (final Ad ad : ads) {
            ImageView iv = new ImageView(getActivity());
            // The view only carries the absolute image URL in its tag; no image is loaded here.
            iv.setTag(HttpClient.getAbsoluteApiUrl(ad.getPic()));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ads with an empty link are still shown but ignore clicks.
                    if (!StringUtils.isEmpty(ad.getUrl())) {
                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", ad.getUrl()));
                    }
                }
            });
            views.add(iv);
        }
        // A new adapter is set on each call, so a repeated response replaces the banners rather
        // than adding to them.
        vpBanner.setAdapter(new ProductPictureAdapter(views));
    }

    /**
     * 木材分类，点击切换到商品页并按该木材筛选
     */
    private void showWoods(JSONArray woods) {
        // Clearing first keeps a repeated response from appending a second set of labels.
        llWoods.removeAllViews();
        for (int i = 0; i < woods.size(); i++) {
            final JSONObject wood = woods.getJSONObject(i);
            TextView tv = new TextView(getActivity());
            tv.setText(wood.getString("name"));
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).onCategory(wood.getIntValue("id"));
                }
            });
            // Zero width with weight 1 splits the row evenly, e.g. four woods each get a quarter
            // of the width.
            llWoods.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Only tv_search is registered with this listener, so any click here means search; the cast
     * requires the host activity to be MainActivity.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).onSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // Each adapter's items are cast to BaseEntity for their id, so every item type bound in
        // initView must extend it; PromotionPro does.
        intent.putExtra("id", ((BaseEntity) parent.getItemAtPosition(position)).getId());
        startActivity(intent);
    }
}
