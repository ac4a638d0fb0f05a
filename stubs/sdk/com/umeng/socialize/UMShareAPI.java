// A stand-in for the Umeng share SDK's UMShareAPI. ShareAction reports its result at once, so there
// is no result from another app to finish here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Empty here, while Umeng passes platform results on through it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
