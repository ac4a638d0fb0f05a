/*
 * Builds a slash-separated User-Agent string: a fixed prefix, versionName and versionCode joined
 * by an underscore, then Android release, device model and app id.
 */
package com.lannolio.api;

import android.os.Build;

import com.lannolio.AppContext;

public class HttpClientHelper {
    public static String getUserAgent(AppContext appContext) {
        StringBuilder ua = new StringBuilder("xxx.com");
        ua.append('/' + appContext.getPackageInfo().versionName + '_' + appContext.getPackageInfo().versionCode);
        ua.append("/Android");
        ua.append('/' + Build.VERSION.RELEASE);
        ua.append('/' + Build.MODEL);
        ua.append('/' + appContext.getAppId());
        return ua.toString();
    }
}
