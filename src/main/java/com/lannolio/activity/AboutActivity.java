/*
 * Shows the installed version name, then requests the about record from the server and, when it
 * arrives, fills the intro text and QR image from it. initView builds the bottom share popup and
 * its tap handlers, and initData starts the request whose handler stores the parsed result in
 * about. Tapping share opens the popup; each platform entry then calls a share method that builds
 * a ShareAction from about's picture and summary and reports the outcome through mShareListener.
 * onActivityResult forwards results to the share SDK.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.About;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.apache.http.Header;
import org.kymjs.kjframe.KJBitmap;

/**
 * Screen that loads the about text and QR image from the server and offers a bottom share popup;
 * every share method reads the loaded About, so the popup opens only once that response has arrived.
 */
public class AboutActivity extends BaseActivity {
    protected static final String TAG = AboutActivity.class.getSimpleName();

    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.iv_qrcode)
    ImageView ivQrCode;
    @Bind(R.id.tv_version_no)
    TextView tvVersionNo;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in initView; every item listener dismisses it, so it must exist before the popup can
     * be shown.
     */
    PopupWindow pop;
    @Bind(R.id.tv_down_tips)
    TextView tvDownTips;
    @Bind(R.id.tv_about_tips)
    TextView tvAboutTips;

    /**
     * Loader used to fetch the QR image from its URL into ivQrCode.
     */
    private final KJBitmap kjb = new KJBitmap();
    /**
     * Stays null if the request fails or JSON parsing throws, and in that case tapping share does
     * nothing for the life of this screen.
     */
    About about;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // The label is built from the package's versionName, e.g. versionName 1.2 shows as For
        // Android V1.2.
        tvVersionNo.setText("For Android V" + AppContext.getInstance().getPackageInfo().versionName );

        // Inflated with no parent because the PopupWindow hosts it; every listener below refers to
        // this same vShare.
        View vShare = getLayoutInflater().inflate(R.layout.pop_share, null, false);
        LinearLayout llShareWeichat = (LinearLayout) vShare.findViewById(R.id.ly_share_weichat);
        llShareWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform entry starts its share first and then dismisses the popup, so the
                // share reads about while the popup is still open.
                shareToWeiChat();
                pop.dismiss();
            }
        });
        LinearLayout llShareSinaWeibo = (LinearLayout) vShare.findViewById(R.id.ly_share_sina_weibo);
        llShareSinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToSinaWeibo();
                pop.dismiss();
            }
        });
        LinearLayout llShareQQ = (LinearLayout) vShare.findViewById(R.id.ly_share_qq);
        llShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ();
                pop.dismiss();
            }
        });
        LinearLayout llShareWeichatCircle = (LinearLayout) vShare.findViewById(R.id.ly_share_weichat_circle);
        llShareWeichatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeiChatCircle();
                pop.dismiss();
            }
        });
        LinearLayout llShareQzone = (LinearLayout) vShare.findViewById(R.id.ly_share_qzone);
        llShareQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQz();
                pop.dismiss();
            }
        });
        // Cancel only dismisses the popup and starts no share.
        TextView tvCancel = (TextView) vShare.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Full width, content height, and focusable (the last argument), so the popup takes focus
        // while it is shown.
        pop = new PopupWindow(vShare, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Lets an input method appear over the popup and asks the window to resize around it.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOutsideTouchable(true);// 设置外部触摸事件有效
        pop.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
        // Dismisses the popup when a touch is released above the item panel. For example, if
        // pop_layout's top is at 300 px inside vShare, a release at y 120 dismisses, while one at
        // y 450 lands inside the panel and does not. Returning true consumes every event that
        // reaches vShare itself.
        vShare.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Read on each event so the panel's current layout position is used.
                int height = vShare.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        pop.dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // The wait dialog opened here is closed by mHandler on both success and failure.
        showWaitDialog("请稍后...");
        ApiServer.getAbout(mHandler);
    }


    /**
     * The tapped view only supplies the window to attach to; the gravity places the popup at the
     * bottom, centred horizontally, with no offset.
     */
    public void onShare(View v){
        if (about == null) {
            return;
        }
        pop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.update();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onClick(View v) {
        // Ids must match those the binder routes here; any other id matches no case and is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_share:
                onShare(v);
                break;

        }
    }

    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decoded with the platform default charset.
            String json  = new String(responseBody);
            try {
                // about is assigned before the views are filled, so if a later step throws, share
                // is already enabled even though the intro or image is missing. Either way the
                // catch lets the wait dialog below be hidden.
                about = JSON.parseObject(json, About.class);
                tvIntro.setText(Html.fromHtml(about.getContent()));
                // The pic value is turned into a full URL through HttpClient; the share methods
                // use the same conversion for their image.
                kjb.display(ivQrCode, HttpClient.getAbsoluteApiUrl(about.getPic()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On failure about stays null, so the share gate in onShare keeps blocking.
            AppContext.showToast("网络出错:" + error.getMessage());
            hideWaitDialog();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };


    /**
     * One listener is shared by every share method, and it only shows a toast for each outcome.
     */
    UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }
    };

    /**
     * The QZONE, QQ and both WEIXIN methods differ only in platform: each uses the app name as
     * title, about's summary as text, a fixed target URL, and the server picture as media.
     */
    private void shareToQz() {
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(about.getPic()));
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).
                withTitle(getString(R.string.app_name)).
                setCallback(mShareListener).
                withText(about.getSummary()).
                withTargetUrl("http://www.baidu.com").
                withMedia(image).
                share();
    }

    private void shareToQQ() {
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(about.getPic()));
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).
                withTitle(getString(R.string.app_name)).
                setCallback(mShareListener).
                withText(about.getSummary()).
                withTargetUrl("http://www.baidu.com").
                withMedia(image).
                share();
    }

    private void shareToWeiChatCircle() {
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(about.getPic()));
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                withTitle(getString(R.string.app_name)).
                setCallback(mShareListener).
                withText(about.getSummary()).
                withTargetUrl("http://www.baidu.com").
                withMedia(image).
                share();
    }

    private void shareToWeiChat() {
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(about.getPic()));
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).
                withTitle(getString(R.string.app_name)).
                setCallback(mShareListener).
                withText(about.getSummary()).
                withTargetUrl("http://www.baidu.com").
                withMedia(image).
                share();
    }

    /**
     * SINA gets no title and no separate target URL. The URL is appended directly to the summary
     * text with no separator.
     */
    private void shareToSinaWeibo() {
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(about.getPic()));
        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).
                setCallback(mShareListener).
                withText(about.getSummary() + "http://www.baidu.com").
                withMedia(image).
                share();
    }

    /**
     * Forwarding the result to UMShareAPI lets the share SDK deliver its outcome to mShareListener
     * after the platform app returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
