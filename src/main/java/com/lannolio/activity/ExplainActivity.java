/*
 * Loads a help entry by the "id" extra (0 if it is missing). Its title goes into a text view and
 * its HTML content into a web view. The wait dialog closes in onFinish whatever the outcome.
 */
package com.lannolio.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;

import org.apache.http.Header;

/**
 * 说明：显示"id"对应的帮助（标题和html内容）
 */
public class ExplainActivity extends BaseActivity {

    TextView tvTitle;
    WebView wvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        wvContent = (WebView) findViewById(R.id.wv_content);
    }

    @Override
    public void initData() {
        showWaitDialog("请稍后");
        ApiServer.help(getIntent().getIntExtra("id", 0), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parse or field errors are caught and only logged, which leaves the screen blank
                // rather than crashing.
                try {
                    JSONObject help = JSON.parseObject(new String(responseBody));
                    tvTitle.setText(help.getString("title"));
                    // No base URL or history URL is given; the content is loaded as HTML text
                    // marked UTF-8.
                    wvContent.loadDataWithBaseURL(null, help.getString("content"), "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("网络出错:" + error.getMessage());
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click closes the screen.
        finish();
    }
}
