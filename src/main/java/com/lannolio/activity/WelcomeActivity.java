/*
 * Splash screen that opens MainActivity two seconds after initData, whatever happens to the ad
 * request. The ad request runs alongside the timer. If a response arrives and parses, its picture
 * is loaded into iv_ad from the absolute URL; otherwise nothing is shown.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Ad;

import org.apache.http.Header;
import org.kymjs.kjframe.KJBitmap;

/**
 * 欢迎页：显示启动广告约2秒后进入主界面，广告取不到也照常进入
 */
public class WelcomeActivity extends BaseActivity {

    private final Handler mHandler = new Handler();

    private final Runnable mRun = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            // Finishing removes the splash from the back stack, so back from MainActivity does not
            // return here.
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData() {
        // The timer starts before the request, so a slow or failed ad never delays entry.
        mHandler.postDelayed(mRun, 2000);
        ApiServer.getStartorad(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Ad ad = JSON.parseObject(new String(responseBody), Ad.class);
                    new KJBitmap().display((ImageView) findViewById(R.id.iv_ad),
                            HttpClient.getAbsoluteApiUrl(ad.getPic()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending post so leaving early does not open MainActivity afterwards.
        mHandler.removeCallbacks(mRun);
        super.onDestroy();
    }
}
