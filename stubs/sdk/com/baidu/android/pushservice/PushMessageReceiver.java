// A stand-in for the Baidu push SDK's PushMessageReceiver: turns the broadcasts PushManager sends
// into the bind / message / notification-click callbacks of the app's receiver.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(PushManager.EXTRA_EVENT);
        if (PushManager.EVENT_BIND.equals(event)) {
            String channelId = intent.getStringExtra("channel_id");
            // This stub always reports error code 0, passes the channel id as the user id too, and
            // a null request id, unlike the Baidu SDK.
            onBind(context, 0, intent.getStringExtra("appid"), channelId, channelId, null);
        } else if (PushManager.EVENT_MESSAGE.equals(event)) {
            onMessage(context, intent.getStringExtra("message"), null);
        } else if (PushManager.EVENT_CLICK.equals(event)) {
            onNotificationClicked(context, intent.getStringExtra("title"),
                    intent.getStringExtra("description"), intent.getStringExtra("custom_content"));
        }
    }
}
