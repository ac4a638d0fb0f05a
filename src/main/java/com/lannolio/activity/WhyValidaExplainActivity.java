/*
 * Shows an explanation fetched with ApiServer.authGood. The reply's "title" is shown as plain text
 * and its "content" is rendered through Html.fromHtml. The back button is the only registered view
 * and closes the screen.
 */
package com.lannolio.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.JsonHandler;
import com.lannolio.base.BaseActivity;

/**
 * 为什么要验证的说明
 */
public class WhyValidaExplainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_why_valida_explain;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        showWaitDialog("请稍后...");
        ApiServer.authGood(new JsonHandler<JSONObject>(this, JSONObject.class) {
            @Override
            protected void onData(JSONObject help) {
                ((TextView) findViewById(R.id.tv_title)).setText(help.getString("title"));
                ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(help.getString("content")));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // initView registers only iv_back, so every click closes the screen.
        finish();
    }
}
