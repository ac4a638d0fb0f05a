// A stand-in for the Baidu push SDK's PushManager: it binds at once and hands the app's push receiver
// a channel id kept per install; deliverMessage / deliverNotificationClick play the push server's part.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String EXTRA_EVENT = "push_event";
    static final String EVENT_BIND = "bind";
    static final String EVENT_MESSAGE = "message";
    static final String EVENT_CLICK = "click";

    /**
     * loginType is ignored here and binding never fails, unlike the Baidu SDK, whose bind can
     * report a nonzero error code.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences sp = context.getSharedPreferences("baidu_push_stub", Context.MODE_PRIVATE);
        String channelId = sp.getString("channel_id", null);
        if (channelId == null) {
            channelId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            sp.edit().putString("channel_id", channelId).apply();
        }
        send(context, new Intent(ACTION_RECEIVE).putExtra(EXTRA_EVENT, EVENT_BIND)
                .putExtra("appid", apiKey).putExtra("channel_id", channelId));
    }

    /** Server side: a push message reaches the app. */
    public static void deliverMessage(Context context, String message) {
        send(context, new Intent(ACTION_RECEIVE).putExtra(EXTRA_EVENT, EVENT_MESSAGE)
                .putExtra("message", message));
    }

    /** Device side: the user taps a shown notification. */
    public static void deliverNotificationClick(Context context, String title, String description, String customContent) {
        send(context, new Intent(ACTION_RECEIVE).putExtra(EXTRA_EVENT, EVENT_CLICK)
                .putExtra("title", title).putExtra("description", description)
                .putExtra("custom_content", customContent));
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
