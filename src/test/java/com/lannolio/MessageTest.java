/*
 * Exercises the message list and detail screens for the user signed in as 13800000001. The checks
 * cover row titles with their unread mark, opening a message or its link, edit-mode selection,
 * mark-as-read and delete. Before each test the messages array in the server store is replaced
 * from the seed file, so every test starts from the same messages. Rows are compared through their
 * title texts, polled until they match, and deletions are also checked on the store.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannolio.activity.MessageActivity;
import com.lannolio.activity.MessageDetailActivity;
import com.lannolio.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageTest extends AppTestBase {
    /** The unread mark MessageAdapter puts after a title (an inline image). */
    private static final String UNREAD = "\uFFFC";

    @Before
    public void seedMessages() throws Exception {
        // Reads the seed file relative to the working directory and copies only its messages array
        // into the store, replacing whatever messages an earlier test left.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        server.store.data.put("messages", seed.getJSONArray("messages"));
    }

    /** From the app's start, signed in: the "my" tab's message entry, list loaded. */
    private static MessageActivity openMessages() throws Exception {
        List<Activity> seen = launch();
        Activity main = seen.get(seen.size() - 1);
        signIn("13800000001", "123456");
        main.findViewById(R.id.my).performClick();
        // The my tab is built after the click, so rl_message is waited for rather than looked up
        // at once.
        waitFor(() -> main.findViewById(R.id.rl_message) != null);
        main.findViewById(R.id.rl_message).performClick();
        MessageActivity act = open(nextStarted());
        waitFor(() -> list(act).getChildCount() > 0);
        return act;
    }

    private static ListView list(Activity act) {
        return (ListView) act.findViewById(R.id.listview);
    }

    /**
     * Reads titles from the laid-out child rows only, so it reflects what the ListView shows
     * rather than what the adapter holds.
     */
    private static List<String> titles(Activity act) {
        List<String> out = new ArrayList<>();
        ListView lv = list(act);
        for (int i = 0; i < lv.getChildCount(); i++) {
            out.add(((TextView) lv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /**
     * Polls for up to ten seconds, running idleFor(100) and sleeping 20 ms between checks so
     * background loads can land; the final assertEquals reports the last titles if time runs out.
     */
    private static void expectRows(Activity act, String... titles) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!titles(act).equals(Arrays.asList(titles)) && System.currentTimeMillis() < end) {
            idleFor(100);
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(titles), titles(act));
    }

    private static CheckBox box(Activity act, int row) {
        return (CheckBox) list(act).getChildAt(row).findViewById(R.id.chk_select);
    }

    /** Whether the list is in edit mode: the footer shows and the edit button is hidden. */
    private static boolean editing(Activity act) {
        return act.findViewById(R.id.ll_footer).getVisibility() == View.VISIBLE
                && act.findViewById(R.id.iv_edit).getVisibility() == View.GONE;
    }

    @Test
    public void listShowsOwnMessagesOpensDetailWhichMarksReadAndLinkOpensWebPage() throws Exception {
        MessageActivity act = openMessages();
        // newest first; another user's message is not listed
        expectRows(act, "订金已收到" + UNREAD, "夏季促销开始了" + UNREAD, "订单已发货");

        list(act).performItemClick(list(act).getChildAt(0), 0, 0);
        Intent i = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), i.getComponent().getClassName());
        // The first row is message id 3, and opening its detail marks it read.
        assertEquals(3, i.getIntExtra("id", 0));
        MessageDetailActivity detail = open(i);
        waitFor(() -> "订金已收到".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("订单202406080800002的订金已到账。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
        // After the detail returns, only the first row loses its unread mark.
        shadowOf(act).receiveResult(i, shadowOf(detail).getResultCode(), null);
        expectRows(act, "订金已收到", "夏季促销开始了" + UNREAD, "订单已发货");

        // The second row carries a link, so it opens WebActivity with the stub server's page
        // address instead of the message detail.
        list(act).performItemClick(list(act).getChildAt(1), 1, 1);
        i = nextStarted();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/page/summer", i.getStringExtra("url"));
    }

    @Test
    public void selectAllMarksEveryMessageReadAndNothingSelectedIsRefused() throws Exception {
        MessageActivity act = openMessages();
        tap(act.findViewById(R.id.iv_edit));
        assertTrue(editing(act));
        // Marking read with nothing selected is refused with a toast, and the list stays in edit
        // mode.
        tap(act.findViewById(R.id.tv_read));
        waitFor(() -> "请选择消息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(editing(act));

        tap(act.findViewById(R.id.tv_all_sel));
        waitFor(() -> box(act, 0).isChecked() && box(act, 1).isChecked() && box(act, 2).isChecked());
        tap(act.findViewById(R.id.tv_read));
        // All three seeded rows are counted in the toast, and leaving edit mode hides the
        // checkboxes again.
        waitFor(() -> "已标记3条消息为已读".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!editing(act));
        expectRows(act, "订金已收到", "夏季促销开始了", "订单已发货");
        assertEquals(View.GONE, box(act, 0).getVisibility());
    }

    @Test
    public void aMessageUncheckedAfterSelectAllStaysUncheckedWhenItsRowIsRedrawn() throws Exception {
        MessageActivity act = openMessages();
        tap(act.findViewById(R.id.iv_edit));
        tap(act.findViewById(R.id.tv_all_sel));
        waitFor(() -> box(act, 0).isChecked() && box(act, 2).isChecked());
        // Unchecking row 0 after select-all and then rebinding it with its own view as convertView
        // must leave it unchecked, so the adapter keeps the check state per message and not only
        // in the view.
        box(act, 0).performClick();
        // the list binds the row again as it scrolls
        list(act).getAdapter().getView(0, list(act).getChildAt(0), list(act));
        assertTrue(!box(act, 0).isChecked());
        tap(act.findViewById(R.id.tv_read));
        // Only two messages are marked, so row 0 keeps its unread mark.
        waitFor(() -> "已标记2条消息为已读".equals(ShadowToast.getTextOfLatestToast()));
        expectRows(act, "订金已收到" + UNREAD, "夏季促销开始了", "订单已发货");
    }

    @Test
    public void deletesTheTwoCheckedMessagesAfterACancelledSelection() throws Exception {
        MessageActivity act = openMessages();
        tap(act.findViewById(R.id.iv_edit));
        box(act, 0).performClick();
        // Cancel leaves edit mode, and the next edit starts with row 0 unchecked.
        tap(act.findViewById(R.id.tv_cancel));
        assertTrue(!editing(act));
        // a cancelled selection is not carried into the next edit
        tap(act.findViewById(R.id.iv_edit));
        idleFor(100);
        assertTrue(!box(act, 0).isChecked());

        box(act, 1).performClick();
        box(act, 2).performClick();
        // Deleting rows 1 and 2 leaves one listed row; the store check counts only userId 1, so a
        // message of another user does not change the count.
        tap(act.findViewById(R.id.tv_delete));
        waitFor(() -> "已删除2条消息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!editing(act));
        expectRows(act, "订金已收到" + UNREAD);
        assertEquals(1, server.store.data.getJSONArray("messages").stream()
                .filter(m -> ((JSONObject) m).getIntValue("userId") == 1).count());
    }
}
