/*
 * Uploads photos of both sides of an ID card and submits them for identity verification. Tapping a
 * photo slot opens the gallery. The chosen image is copied into the cache, previewed and uploaded,
 * and the server's reply, a stored path, is kept in mFront or mBack. Submitting needs both paths,
 * which may also come from an earlier submission loaded in initData. On success the screen sets
 * result code 1 and closes from the success dialog; on failure the dialog lets the user clear both
 * photos and start again.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.HttpClient;
import com.lannolio.api.JsonHandler;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Result;
import com.lannolio.dialog.IdTempDialog;
import com.lannolio.dialog.IdValidaFailureDialog;
import com.lannolio.dialog.IdValidaSuccessDialog;
import com.lannolio.util.StringUtils;

import org.apache.http.Header;
import org.kymjs.kjframe.KJBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 身份证验证：选取正反面照片并上传，再提交验证
 */
public class IdCardValidaActivity extends BaseActivity {

    /**
     * The request codes tell onActivityResult which side a picked image is for.
     */
    private static final int REQUEST_FRONT = 1;
    private static final int REQUEST_BACK = 2;

    ImageView ivFront;
    ImageView ivBack;
    // 服务器保存的照片路径
    String mFront;
    String mBack;
    /**
     * Image loader used to show previously uploaded photos from their URLs.
     */
    private final KJBitmap kjb = new KJBitmap();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_valida;
    }

    @Override
    public void initView() {
        ivFront = (ImageView) findViewById(R.id.iv_id_front);
        ivBack = (ImageView) findViewById(R.id.iv_id_back);
        ivFront.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_front_temp).setOnClickListener(this);
        findViewById(R.id.tv_back_temp).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 已提交过的照片
        ApiServer.authDetail(new JsonHandler<JSONObject>(this, JSONObject.class) {
            @Override
            protected void onData(JSONObject detail) {
                // Either path may be empty when nothing was uploaded before; that slot then keeps
                // its layout image.
                mFront = detail.getString("idCardFront");
                mBack = detail.getString("idCardBack");
                if (!StringUtils.isEmpty(mFront)) {
                    kjb.display(ivFront, HttpClient.getAbsoluteApiUrl(mFront));
                }
                if (!StringUtils.isEmpty(mBack)) {
                    kjb.display(ivBack, HttpClient.getAbsoluteApiUrl(mBack));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_id_front:
                // Opens the gallery; the pick comes back in onActivityResult with this request
                // code.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_FRONT);
                break;
            case R.id.iv_id_back:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_BACK);
                break;
            case R.id.tv_front_temp:
                new IdTempDialog(this, R.style.dialog, "身份证正面示例", R.mipmap.id_temp_front, "请拍摄身份证人像面，四角完整、文字清晰").show();
                break;
            case R.id.tv_back_temp:
                new IdTempDialog(this, R.style.dialog, "身份证反面示例", R.mipmap.id_temp_back, "请拍摄身份证国徽面，四角完整、文字清晰").show();
                break;
            case R.id.tv_submit:
                onSubmit();
                break;
        }
    }

    void onSubmit() {
        // Both paths must be set, meaning both uploads have completed; a preview whose upload is
        // pending or has failed does not count.
        if (StringUtils.isEmpty(mFront)) {
            showToast("请上传身份证正面照片");
        } else if (StringUtils.isEmpty(mBack)) {
            showToast("请上传身份证反面照片");
        } else {
            showWaitDialog("请稍后...");
            ApiServer.authSubmit(mFront, mBack, new JsonHandler<Result>(this, Result.class) {
                @Override
                protected void onData(Result result) {
                    if (result.getSuccess()) {
                        // The result code is set before the dialog opens, so it is returned
                        // however the screen closes.
                        setResult(1);
                        new IdValidaSuccessDialog(IdCardValidaActivity.this, R.style.dialog, new IdValidaSuccessDialog.OnOkClickListener() {
                            @Override
                            public void OnClick() {
                                finish();
                            }
                        }).show();
                    } else {
                        new IdValidaFailureDialog(IdCardValidaActivity.this, R.style.dialog, result.getMessage(), new IdValidaFailureDialog.OnResubmitClickListener() {
                            @Override
                            public void OnClick() {
                                // 重新选取两面照片
                                mFront = null;
                                // With both paths cleared, onSubmit refuses until both sides are
                                // uploaded again; the previews go back to the camera icon.
                                mBack = null;
                                ivFront.setImageResource(android.R.drawable.ic_menu_camera);
                                ivBack.setImageResource(android.R.drawable.ic_menu_camera);
                            }
                        }).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing data leaves the current state untouched.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Any request code other than REQUEST_FRONT is handled as the back side.
        final boolean front = REQUEST_FRONT == requestCode;
        String path;
        try {
            // Each side uses a fixed file name, so a new pick overwrites the previous copy for
            // that side.
            path = copy(data.getData(), front ? "idcard_front" : "idcard_back");
        } catch (Exception e) {
            showToast("读取图片失败");
            return;
        }
        (front ? ivFront : ivBack).setImageBitmap(BitmapFactory.decodeFile(path));
        // The handler captures front to know which path field receives the reply.
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // 应答为保存后的路径
                if (front) {
                    // The reply body is decoded with the platform default charset and stored as it
                    // is.
                    mFront = new String(responseBody);
                } else {
                    mBack = new String(responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the path field for that side is left unchanged.
                showToast("上传失败:" + error.getMessage());
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        };
        // Shown just before the upload starts and hidden in onFinish on success or failure.
        showWaitDialog("正在上传...");
        if (front) {
            ApiServer.uploadIdCardFront(this, path, handler);
        } else {
            ApiServer.uploadIdCardBack(this, path, handler);
        }
    }

    /**
     * 把选取的图片复制到缓存目录，返回文件路径
     */
    private String copy(Uri uri, String name) throws Exception {
        // Written in the app cache directory under the given name, replacing any existing file.
        File f = new File(getCacheDir(), name);
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(f);
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read returns a non-positive count at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
        return f.getAbsolutePath();
    }
}
