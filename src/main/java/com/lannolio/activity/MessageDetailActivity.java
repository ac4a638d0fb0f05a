/*
 * Loads one message by the "id" extra (0 if it is missing) and shows its title and HTML content.
 * Result code 1 is set only after the message has loaded, so the caller learns it can refresh. On
 * a network failure no result is set.
 */
package com.lannolio.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Message;

import org.apache.http.Header;

/**
 * 消息详情：读取即标为已读，返回结果1让消息列表刷新
 */
public class MessageDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        showWaitDialog("数据加载中，请稍后...");
        ApiServer.getMsg(getIntent().getIntExtra("id", 0), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset into a Message.
                Message msg = JSON.parseObject(new String(responseBody), Message.class);
                tvTitle.setText(msg.getTitle());
                // The content is HTML, rendered through Html.fromHtml into a plain text view.
                tvContent.setText(Html.fromHtml(msg.getContent()));
                setResult(1);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:" + error.getMessage());
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
