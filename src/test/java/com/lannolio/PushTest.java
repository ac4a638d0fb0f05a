/*
 * Feeds push events through the push library's delivery hooks and checks how the app reacts. The
 * channel id bound at start is sent along with sign-in, and a pushed message lights the
 * new-message dot. A tapped notification opens the main screen, which routes it by pushType to an
 * order, a message or a web page. Routing is checked for a cold start, with a main screen built
 * from the notification intent, and for a running main screen that gets it as a new intent.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.lannolio.activity.LoginActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.MessageDetailActivity;
import com.lannolio.activity.OrderDetaiActivity;
import com.lannolio.activity.WebActivity;
import com.lannolio.bean.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PushTest extends AppTestBase {

    private static MainActivity main() throws Exception {
        List<Activity> seen = launch();
        return (MainActivity) seen.get(seen.size() - 1);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next screen started, waiting for it. */
    private static Intent started() throws Exception {
        // The array carries the intent out of the lambda, which can only capture effectively final
        // locals. Waiting covers the receiver starting the screen later.
        final Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = nextStarted()) != null);
        return i[0];
    }

    /** Taps a notification carrying the custom content; the app's receiver opens the main screen. */
    private static Intent tapNotification(String customContent) throws Exception {
        // The app's receiver handles the click and starts the main screen with the parsed
        // notification as an extra.
        PushManager.deliverNotificationClick(app(), "买卖木", "通知", customContent);
        Intent i = started();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void channelIdBoundAtStartReachesTheSignInRequestAsPushkey() throws Exception {
        MainActivity main = main();
        // The channel id is kept as the PushKey property once binding at start has run.
        String channelId = AppContext.getInstance().getProperty("PushKey");
        assertNotNull(channelId);

        main.findViewById(R.id.my).performClick();
        waitFor(() -> main.findViewById(R.id.tv_login) != null);
        main.findViewById(R.id.tv_login).performClick();
        LoginActivity login = open(nextStarted());
        ((EditText) login.findViewById(R.id.et_cellphone)).setText("13900000002");
        ((EditText) login.findViewById(R.id.et_check_code)).setText("654321");
        login.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> login.isFinishing());
        // Finds the new user's server record by mobile; get() throws if sign-in created no such
        // record.
        JSONObject user = (JSONObject) server.store.data.getJSONArray("users").stream()
                .filter(u -> "13900000002".equals(((JSONObject) u).getString("mobile"))).findFirst().get();
        assertEquals(channelId, user.getString("pushKey"));
    }

    @Test
    public void pushMessageShowsTheNewMessageDotAndTheMyTabHidesIt() throws Exception {
        MainActivity main = main();
        View dot = main.findViewById(R.id.iv_new_msg);
        assertEquals(View.GONE, dot.getVisibility());
        PushManager.deliverMessage(app(), "您有一条新消息");
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.my).performClick();
        // Opening the my tab hides the dot at once, without waiting.
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void tappedNotificationOpensItsOrderMessageOrPage() throws Exception {
        main();
        signIn("13800000001", "123456");
        // app not running: the main screen starts with the notification and routes it
        Intent i = tapNotification("{\"pushType\":1,\"targetId\":2}");
        // The targetId from the custom JSON reaches the intent inside a Notification extra.
        assertEquals(2, ((Notification) i.getSerializableExtra("Notification")).getTargetId());
        // A main screen built fresh from the intent acts as the app not running; setup() takes it
        // to resumed, which routes the notification.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, i).setup();
        Intent o = nextStarted();
        assertEquals(OrderDetaiActivity.class.getName(), o.getComponent().getClassName());
        assertEquals(2, o.getIntExtra("id", 0));
        // the device turns: the order is not opened again
        c.recreate();
        // The recreated screen sees the same intent but must not route it a second time.
        assertNull(nextStarted());

        // app running (singleTask): the new intent is routed; a message gone since is refused
        c.newIntent(tapNotification("{\"pushType\":2,\"targetId\":99}"));
        o = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), o.getComponent().getClassName());
        assertEquals(99, o.getIntExtra("id", 0));
        MessageDetailActivity detail = open(o);
        // Message 99 isn't on the server, so the detail shows an error toast. String.valueOf turns
        // a missing toast into "null", so the wait never throws.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络出错"));
        detail.finish();
        // Finishing without a set result leaves RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());

        // A type 3 push carries a full page URL, which the web screen receives unchanged.
        String url = "http://127.0.0.1:" + server.getPort() + "/page/summer";
        c.newIntent(tapNotification("{\"pushType\":3,\"targetUrl\":\"" + url + "\"}"));
        o = nextStarted();
        assertEquals(WebActivity.class.getName(), o.getComponent().getClassName());
        assertEquals(url, o.getStringExtra("url"));
    }
}
