/*
 * Shows the cooperation terms loaded from the server and takes the cooperation item the user
 * types. It then opens a dialog for contact details and submits both. JsonHandler decodes each
 * response into the given type and passes it to onData. The activity closes only when the server
 * reports success.
 */
package com.lannolio.activity;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.JsonHandler;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Result;
import com.lannolio.dialog.CooperateDialog;
import com.lannolio.util.StringUtils;

/**
 * 合作申请：填写合作内容，在对话框中留下联系方式后提交，未登录也可使用
 */
public class CooperationActivity extends BaseActivity {

    EditText etItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation;
    }

    @Override
    public void initView() {
        etItem = (EditText) findViewById(R.id.et_item);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        showWaitDialog("请稍后...");
        ApiServer.getCooperative(new JsonHandler<JSONObject>(this, JSONObject.class) {
            // The title is plain text; the content is HTML rendered through Html.fromHtml into a
            // text view.
            @Override
            protected void onData(JSONObject cooperative) {
                ((TextView) findViewById(R.id.tv_title)).setText(cooperative.getString("title"));
                ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(cooperative.getString("content")));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every other view with this listener is the submit button, so any click that is not back
        // runs submission.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Trimmed, so input made only of spaces counts as empty.
        final String item = etItem.getText().toString().trim();
        if (StringUtils.isEmpty(item)) {
            showToast("请输入合作内容");
            return;
        }
        // The item is captured as final, so the dialog callback sends the value from the moment of
        // the click even if the field is edited later.
        new CooperateDialog(this, R.style.dialog, new CooperateDialog.OnOkClickListener() {
            @Override
            public void OnClick(String content) {
                showWaitDialog("请稍后...");
                ApiServer.submitCooperate(item, content, new JsonHandler<Result>(CooperationActivity.this, Result.class) {
                    @Override
                    protected void onData(Result result) {
                        // The message is shown for both outcomes; the screen closes only on
                        // success so the user can retry.
                        showToast(result.getMessage());
                        if (result.getSuccess()) {
                            finish();
                        }
                    }
                });
            }
        }).show();
    }
}
