/*
 * Hosts a fragment that lists feedback and replies, and sends new feedback typed at the bottom.
 * After a successful send, the input is cleared and the fragment is asked to reload so that the
 * new entry appears.
 */
package com.lannolio.activity;

import android.view.View;
import android.widget.EditText;

import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.JsonHandler;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Result;
import com.lannolio.fragment.FeedbackFragment;
import com.lannolio.util.StringUtils;

/**
 * 意见反馈：反馈及回复列表，底部发送新反馈
 */
public class FeedbackActivity extends BaseActivity {

    EditText etContent;
    FeedbackFragment mFragment = new FeedbackFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_feedback, mFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Any click other than back comes from the send button.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String content = etContent.getText().toString().trim();
        // Trimmed input made only of whitespace is rejected before any request is made.
        if (StringUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        showWaitDialog("请稍后...");
        ApiServer.createFeedback(content, new JsonHandler<Result>(this, Result.class) {
            @Override
            protected void onData(Result result) {
                showToast(result.getMessage());
                if (result.getSuccess()) {
                    // The field is cleared only on success, so text that failed to send can be
                    // sent again.
                    etContent.setText("");
                    mFragment.onRefresh();
                }
            }
        });
    }
}
