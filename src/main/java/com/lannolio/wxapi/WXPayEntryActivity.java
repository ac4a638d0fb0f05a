/*
 * Receives the WeChat SDK's payment callback. onCreate hands its intent to the API built with the
 * app id, that API reports the response to onResp, and the activity finishes at once.
 */
package com.lannolio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannolio.activity.PaywayResultActivity;
import com.lannolio.bean.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：把支付结果码交给支付结果页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.WEICHAT_APPID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 成功，其他为失败
        Intent intent = new Intent(this, PaywayResultActivity.class);
        // The raw errCode travels as the state extra, and the result screen decides what it means.
        intent.putExtra("state", resp.errCode);
        startActivity(intent);
    }
}
