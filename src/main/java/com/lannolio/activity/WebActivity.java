/*
 * Shows the page from the intent's "url" extra in an embedded WebView with JavaScript enabled; the
 * back button closes the screen.
 */
package com.lannolio.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 网页：在本界面打开"url"
 */
public class WebActivity extends BaseActivity {

    WebView wvWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        wvWeb = (WebView) findViewById(R.id.wv_web);
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接也在本界面打开
        wvWeb.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // Uses wvWeb and its client as set up in initView.
        wvWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click closes the screen.
        finish();
    }
}
