// A stand-in for the WeChat SDK's WXAPIFactory. The stand-in is a billing service that answers every
// pay request unpaid; only a test's own call to setTestPaid(true) makes it answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    static boolean testPaid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(context);
    }

    /** Test hook, called by tests only. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }
}
