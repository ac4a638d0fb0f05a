/*
 * Handles push callbacks: a successful bind stores the channel id as the push key, a pushed
 * message sends an app-wide broadcast, and a tapped notification opens MainActivity with any
 * custom content parsed into a Notification.
 */
package com.lannolio.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.lannolio.AppContext;
import com.lannolio.activity.MainActivity;
import com.lannolio.bean.Notification;
import com.lannolio.util.StringUtils;

/**
 * 百度推送接收：保存推送号，新消息通知主界面，点击通知打开对应界面
 * 通知的自定义内容为Notification的JSON，如 {"pushType":1,"targetId":3,"targetUrl":""}
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
                       String channelId, String requestId) {
        // 登录和注册时发送此推送号
        if (errorCode == 0) {
            // A failed bind leaves any previously stored key unchanged.
            AppContext.getInstance().setProperty("PushKey", channelId);
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Only the event is announced; the message text and custom content are not forwarded.
        context.sendBroadcast(new Intent("com.senme.action.NEW_MESSAGE"));
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description,
                                      String customContentString) {
        Intent intent = new Intent(context, MainActivity.class);
        // Needed because a receiver's context is not an Activity, and starting an activity from it
        // without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!StringUtils.isEmpty(customContentString)) {
            intent.putExtra("Notification", JSON.parseObject(customContentString, Notification.class));
        }
        context.startActivity(intent);
    }
}
