/*
 * Keeps one shared AsyncHttpClient and the API address template in static fields, set by
 * setHttpClient, and routes every request through them. Relative paths become full URLs by being
 * formatted into the template. The five-argument post takes a full URL and uses it unchanged. Any
 * get, post or setCookie made before setHttpClient meets a null client.
 */
package com.lannolio.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lannolio.AppContext;

import org.apache.http.HttpEntity;

/**
 * 网络请求：接口地址为 %s 模板，取自系统属性 api.base
 */
public class HttpClient {

    public static String BASE_URL;
    private static AsyncHttpClient client;

    public static AsyncHttpClient getHttpClient() {
        return client;
    }

    /**
     * 应用启动时设置，同时读取接口地址和设置User-Agent
     */
    public static void setHttpClient(AsyncHttpClient c, AppContext appContext) {
        client = c;
        // The api.base value must contain exactly one %s for getAbsoluteApiUrl to work; when the
        // property is absent, the built-in local default is used.
        BASE_URL = System.getProperty("api.base", "http://127.0.0.1:8080/%s");
        client.setUserAgent(HttpClientHelper.getUserAgent(appContext));
    }

    public static String getAbsoluteApiUrl(String partUrl) {
        // Example: a template ending in "/%s" with partUrl "a/b" gives the template's prefix
        // followed by "/a/b".
        return String.format(BASE_URL, partUrl);
    }

    public static void get(String partUrl, AsyncHttpResponseHandler handler) {
        client.get(getAbsoluteApiUrl(partUrl), handler);
    }

    public static void post(String partUrl, AsyncHttpResponseHandler handler) {
        client.post(getAbsoluteApiUrl(partUrl), handler);
    }

    public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getAbsoluteApiUrl(partUrl), params, handler);
    }

    public static void post(Context context, String url, HttpEntity entity, String contentType,
                            AsyncHttpResponseHandler handler) {
        client.post(context, url, entity, contentType, handler);
    }

    public static void setCookie(String cookie) {
        // addHeader stores the header on the shared client, so it is sent with every later
        // request.
        client.addHeader("Cookie", cookie);
    }

    public static String getCookie(AppContext appContext) {
        // Reads the value saved under "cookie" in AppContext, not the header held on the client.
        return appContext.getProperty("cookie");
    }
}
