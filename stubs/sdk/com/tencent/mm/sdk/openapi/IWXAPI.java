// A stand-in for the WeChat SDK's IWXAPI: sendReq answers a pay request by starting the app's own
// callback activity <package>.wxapi.WXPayEntryActivity, whose handleIntent gives the response: unpaid, unless a
// test's own WXAPIFactory.setTestPaid(true) call set it paid. Nothing in the intent decides the answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class IWXAPI {

    private static final String EXTRA_PAY_RESPONSE = "wxstub_pay_response";

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean registerApp(String appId) {
        return true;
    }

    /**
     * Starts the app's own callback directly, where WeChat would open its pay screen first.
     */
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(EXTRA_PAY_RESPONSE, true);
        context.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_PAY_RESPONSE)) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = WXAPIFactory.testPaid ? 0 : -1;
        handler.onResp(resp);
        return true;
    }
}
