/*
 * Collects a loss claim for one order: a reason entered in LossDialog and up to three proof
 * pictures. Each picked picture is copied into the cache directory and uploaded at once. The
 * server's reply is stored as that slot's picture path and the thumbnail is shown. On submit the
 * order id, the reason and the three paths go to the server, with null for empty slots.
 * submitHandler closes the screen with RESULT_OK on success. Subclasses replace the layout and
 * submit but reuse these fields and submitHandler.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Result;
import com.lannolio.dialog.LossDialog;
import com.lannolio.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;

/**
 * 损失索赔：原因、最多三张凭证图片（选图后上传），提交
 */
public class OrderLossActivity extends BaseActivity {

    /**
     * Order id from the intent extra "id", or 0 when the extra is absent.
     */
    int id;
    /**
     * Reason text. It is null until the dialog is saved, and submit is blocked while it is empty.
     */
    String explain;
    // 上传后服务器返回的图片路径
    String[] pics = new String[3];
    /**
     * Thumbnails in the same slot order as pics; slot n-1 is updated when upload n succeeds.
     */
    ImageView[] ivPics = new ImageView[3];
    TextView tvReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_loss;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        ivPics[0] = (ImageView) findViewById(R.id.iv_pic1);
        ivPics[1] = (ImageView) findViewById(R.id.iv_pic2);
        ivPics[2] = (ImageView) findViewById(R.id.iv_pic3);
        // One listener serves all six views, and onClick dispatches on the view id.
        for (int vid : new int[]{R.id.iv_back, R.id.tv_reason, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.tv_submit}) {
            findViewById(vid).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reason:
                new LossDialog(this, R.style.dialog, explain, new LossDialog.OnSaveClickListener() {
                    @Override
                    public void OnClick(String content) {
                        explain = content;
                        tvReason.setText(content);
                    }
                }).show();
                break;
            case R.id.iv_pic1:
                // Picture numbers are 1-based; they become the request code, and upload turns n
                // into array index n-1.
                onPick(1);
                break;
            case R.id.iv_pic2:
                onPick(2);
                break;
            case R.id.iv_pic3:
                onPick(3);
                break;
            case R.id.tv_submit:
                if (StringUtils.isEmpty(explain)) {
                    showToast("请填写申请原因");
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * 选图，请求码为图片序号
     */
    private void onPick(int n) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request code carries the slot number back to onActivityResult, so no field needs to
        // remember which picture was tapped.
        startActivityForResult(intent, n);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content Uri are ignored, and the slot keeps its
        // earlier picture.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(requestCode, data.getData());
        }
    }

    /**
     * 选中的图片先复制到缓存目录再上传
     */
    private void upload(final int n, Uri uri) {
        // There is one cache file per slot, so picking picture 2 twice overwrites loss_pic2 and
        // the thumbnail decodes the latest pick.
        final File f = new File(getCacheDir(), "loss_pic" + n);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(f);
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read stops returning a positive count.
            for (int len; (len = in.read(buf)) > 0; ) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            showToast("读取图片失败");
            // On a read error nothing is uploaded, and the slot keeps any earlier path.
            return;
        }
        showWaitDialog("图片上传中...");
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The raw response body is stored as the picture path without JSON parsing.
                pics[n - 1] = new String(responseBody);
                // The thumbnail is decoded from the local copy, not downloaded from the returned
                // path.
                ivPics[n - 1].setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("上传失败:" + error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the upload wait dialog always
                // closes.
                hideWaitDialog();
            }
        };
        // Each slot has its own upload call; n is 1, 2 or 3 as set in onClick.
        if (n == 1) {
            ApiServer.uploadLossPic1(this, f.getPath(), handler);
        } else if (n == 2) {
            ApiServer.uploadLossPic2(this, f.getPath(), handler);
        } else {
            ApiServer.uploadLossPic3(this, f.getPath(), handler);
        }
    }

    /**
     * 索赔至少要一张凭证
     */
    protected void submit() {
        // At least one slot must hold an uploaded path. For example, with only picture 3 uploaded
        // the check passes and pics[0] and pics[1] are sent as null.
        if (pics[0] == null && pics[1] == null && pics[2] == null) {
            showToast("请上传货物凭证图片");
            return;
        }
        showWaitDialog("请稍后...");
        ApiServer.createLose(id, explain, pics[0], pics[1], pics[2], submitHandler);
    }

    /**
     * Shared by this class's submit and any subclass's. As an instance field it exists before any
     * click can trigger a submit.
     */
    AsyncHttpResponseHandler submitHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Result result = JSON.parseObject(new String(responseBody), Result.class);
                if (result.getSuccess()) {
                    // RESULT_OK tells the caller the claim was accepted. The toast below shows the
                    // server message on both success and rejection.
                    setResult(RESULT_OK);
                    finish();
                }
                showToast(result.getMessage());
            } catch (Exception ex) {
                // An unparsable response is only logged, and the screen stays open.
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            showToast("网络出错:" + error.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };
}
