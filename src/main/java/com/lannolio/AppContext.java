/*
 * Holds the process-wide application object. On start it builds the shared asynchronous HTTP
 * client with a cookie store that persists to disk. It also offers static and instance helpers
 * over one private preferences file named "app_config". Login state is kept as a boolean "login"
 * flag plus the user, stored as JSON under "user". Saving a user sets the flag; cancelling login
 * clears the flag and every cookie but keeps the user record. The static helpers read the instance
 * field set in onCreate, so they work only after the application has been created.
 */
package com.lannolio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;
import com.lannolio.api.HttpClient;
import com.lannolio.bean.User;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 全局应用程序类：设置、属性、登录用户、提示
 */
public class AppContext extends Application {

    /**
     * Set in onCreate. Static helpers such as getPreferences and showToast dereference it, so
     * calling them before then throws NullPointerException.
     */
    private static AppContext instance;
    /**
     * Kept so that cancelLogin can wipe persisted cookies; the same store is given to the HTTP
     * client.
     */
    private PersistentCookieStore cookieStore;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 初始化网络请求，恢复保存的cookie
        AsyncHttpClient client = new AsyncHttpClient() {
            // 每个请求用自己的上下文(cookie仍取自共用的)：并发请求共用一个上下文时会读到别的请求已释放的连接
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                           String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // Wrapping the shared context in a BasicHttpContext gives each request its own
                // attribute map. Lookups that miss locally fall back to the parent, so the cookie
                // store set on the client is still found.
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
        cookieStore = new PersistentCookieStore(this);
        client.setCookieStore(cookieStore);
        // The client is handed to HttpClient first; only then is a saved cookie string, if any,
        // read back and passed to HttpClient.setCookie.
        HttpClient.setHttpClient(client, this);
        // A null result means no cookie string was saved, and nothing is restored.
        String cookie = HttpClient.getCookie(this);
        if (cookie != null) {
            HttpClient.setCookie(cookie);
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    private static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("app_config", MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static String[] get(String key, Set<String> defValues) {
        // Converts the stored set to an array; the element order follows the set's iteration, not
        // the order that was passed to set.
        return getPreferences().getStringSet(key, defValues).toArray(new String[0]);
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String[] values) {
        // Duplicate strings in values collapse into one entry because they are stored as a
        // HashSet.
        getPreferences().edit().putStringSet(key, new HashSet<String>(Arrays.asList(values))).apply();
    }

    public String getProperty(String key) {
        // Returns null when the key was never written.
        return getPreferences().getString(key, null);
    }

    public void setProperty(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * All removals go through one editor and are applied once, so they are persisted together.
     */
    public void removeProperty(String... keys) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * 保存登录用户；退出登录后仍保留，供再次登录时识别
     */
    public void saveUserInfo(User user) {
        // The user JSON is written under "user" and the flag under "login"; getLoginUser and
        // isLogin read these keys back.
        setProperty("user", JSON.toJSONString(user));
        set("login", true);
    }

    public User getLoginUser() {
        String json = getProperty("user");
        // Returns null only when no user was ever saved. A user saved before a logout is still
        // returned, so use isLogin for the session state.
        return json == null ? null : JSON.parseObject(json, User.class);
    }

    public boolean isLogin() {
        return get("login", false);
    }

    /**
     * 清除登录状态和cookie
     */
    public void cancelLogin() {
        set("login", false);
        // The saved cookie property, the Cookie header on the shared client and the persistent
        // store are all cleared, so the next request carries no session cookie.
        removeProperty("cookie");
        HttpClient.getHttpClient().removeHeader("Cookie");
        cookieStore.clear();
    }

    public void Logout() {
        // Login state is cleared before the broadcast, so receivers of the logout action already
        // see isLogin as false.
        cancelLogin();
        sendBroadcast(new Intent("com.senme.action.LOGOUT"));
    }

    public boolean isFristStart() {
        // Defaults to true, so a fresh install reports a first start until setFristStart(false) is
        // called.
        return get("KEY_FRIST_START", true);
    }

    public void setFristStart(boolean fristStart) {
        set("KEY_FRIST_START", fristStart);
    }

    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * 本机安装的唯一标识，首次使用时生成
     */
    public String getAppId() {
        // Generated once and stored under "APP_UNIQUEID"; later calls return the stored value for
        // as long as the preferences are kept.
        String id = getProperty("APP_UNIQUEID");
        if (id == null) {
            id = UUID.randomUUID().toString();
            setProperty("APP_UNIQUEID", id);
        }
        return id;
    }

    public static void showToast(String message) {
        // Uses the application object as the context, so a toast can be shown without an activity.
        Toast.makeText(instance, message, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }
}
