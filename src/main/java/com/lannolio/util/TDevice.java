/*
 * Static device helpers: they read network state from the app-wide context's ConnectivityManager,
 * hide the soft keyboard for a view's window, and open the dialer with a normalized tel: URI.
 */
package com.lannolio.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lannolio.AppContext;

/**
 * 设备相关工具
 */
public class TDevice {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, and both callers treat that as offline.
        return cm.getActiveNetworkInfo();
    }

    public static boolean hasInternet() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否为WIFI
     */
    public static boolean isWifiOpen() {
        NetworkInfo info = getActiveNetwork();
        // Any connected network that is not WiFi, such as mobile data, gives false here even
        // though hasInternet would give true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * view为当前焦点，可能为null
     */
    public static void hideSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 打开拨号界面，tel可带"tel:"前缀；客服电话未取到（null）时打开空的拨号界面
     */
    public static void openDial(Context context, String tel) {
        // Examples: "123" becomes "tel:123", "tel:123" is kept, and null becomes "tel:".
        // ACTION_DIAL only fills in the dialer and places no call.
        Uri uri = Uri.parse(tel == null ? "tel:" : tel.startsWith("tel:") ? tel : "tel:" + tel);
        context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }
}
