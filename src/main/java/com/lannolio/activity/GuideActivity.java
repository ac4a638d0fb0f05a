/*
 * Shows the first-start guide. Image entries fetched from the server become the pages of a
 * ViewPager. The start button records that the guide has been seen and opens the main screen. Each
 * page is an ImageView that carries its absolute image URL as its tag; loading the image from that
 * tag is left to the adapter.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.adapter.ProductPictureAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Ad;
import com.lannolio.bean.AdList;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页
 */
public class GuideActivity extends BaseActivity {

    ViewPager vpGuide;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // No wait dialog is shown, so the start button works before the images arrive.
        ApiServer.getInstaList(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    AdList list = JSON.parseObject(new String(responseBody), AdList.class);
                    List<ImageView> views = new ArrayList<>();
                    for (Ad ad : list.getLists()) {
                        ImageView iv = new ImageView(GuideActivity.this);
                        // The picture path from the server is turned into an absolute URL and
                        // stored as the tag, not loaded here.
                        iv.setTag(HttpClient.getAbsoluteApiUrl(ad.getPic()));
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        views.add(iv);
                    }
                    // Any parse failure is caught below, which leaves the pager empty.
                    vpGuide.setAdapter(new ProductPictureAdapter(views));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:" + error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 开始使用：以后启动走欢迎页
        AppContext.getInstance().setFristStart(false);
        // The guide finishes after starting the main screen, so back does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
