package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.OrderActivity;
import com.lannolio.widget.EmptyLayout;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the order and payment tests: the "my" tab's order entries and the rows they list. */
public abstract class OrderTestBase extends AppTestBase {

    /** Signed in as the seed user with orders, from the app's start, on the "my" tab. */
    static MainActivity start() throws Exception {
        // Signing in before launch means the app's first screens already start signed in.
        signIn("13800000001", "123456");
        List<Activity> seen = launch();
        // The launch can pass through earlier screens, so the last one started is taken as the
        // main screen.
        final MainActivity main = (MainActivity) seen.get(seen.size() - 1);
        main.findViewById(R.id.my).performClick();
        // The payment entry exists only once the "my" tab's view is built.
        waitFor(() -> main.findViewById(R.id.ll_payment) != null);
        return main;
    }

    /** Taps an order entry of the "my" tab and opens the loaded list it starts. */
    static OrderActivity orders(MainActivity main, int entry) throws Exception {
        main.findViewById(entry).performClick();
        Intent i = nextStarted();
        assertEquals(OrderActivity.class.getName(), i.getComponent().getClassName());
        return loaded(open(i));
    }

    static OrderActivity loaded(OrderActivity a) throws Exception {
        final EmptyLayout e = (EmptyLayout) a.findViewById(R.id.error_layout);
        // Loaded means the error layout is hidden or shows the no-data text. A loading or error
        // state keeps the wait going.
        waitFor(() -> e.getVisibility() != View.VISIBLE || "暂无数据".contentEquals(e.getText()));
        return a;
    }

    /** The rows as the list shows them. */
    static List<View> rows(OrderActivity a) {
        ListView lv = (ListView) a.findViewById(R.id.listview);
        List<View> rows = new ArrayList<>();
        // Rows are built straight from the adapter with no recycled view, so every row is
        // returned, not only those on screen.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            rows.add(lv.getAdapter().getView(i, null, lv));
        }
        return rows;
    }

    static List<String> orderNos(OrderActivity a) {
        List<String> nos = new ArrayList<>();
        for (View row : rows(a)) {
            // Rows show the number after the "订单:" prefix. The prefix is stripped so numbers
            // compare as plain strings.
            nos.add(text(row.findViewById(R.id.tv_order_no)).replace("订单:", ""));
        }
        return nos;
    }

    static View row(OrderActivity a, String orderNo) {
        for (View row : rows(a)) {
            if (text(row.findViewById(R.id.tv_order_no)).equals("订单:" + orderNo)) {
                return row;
            }
        }
        // The failure lists the numbers shown, so a missing row can be told apart from a wrong
        // one.
        throw new AssertionError("no row " + orderNo + " in " + orderNos(a));
    }

    /** Opens the screen the app started last, checking which one it is. */
    static <T extends Activity> T opened(Class<T> cls) throws Exception {
        Intent i = settle();
        assertNotNull(i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(i);
    }

    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the reason in the reason dialog and saves it. */
    static void reason(Activity a, String reason) {
        a.findViewById(R.id.tv_reason).performClick();
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.et_content)).setText(reason);
        dlg.findViewById(R.id.tv_save).performClick();
    }

    /** The server's record of a seed order (read only). */
    static JSONObject order(int id) {
        // Seed orders sit in id order from 1, so id 5 is index 4.
        return server.store.data.getJSONArray("orders").getJSONObject(id - 1);
    }
}
