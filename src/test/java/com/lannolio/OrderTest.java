/*
 * Tests the order tabs, keyword search, row recycling, cancelling, receipt confirmation and
 * logistics against the orders seeded in the stub server. Several tests keep an earlier detail
 * screen open, change the order elsewhere, then act on that old screen. The server's answer then
 * decides the outcome, shown as a refusal toast while the screen stays open. The helpers below
 * open a detail or the search dialog and wait until it is filled.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lannolio.activity.LogicsActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.OrderActivity;
import com.lannolio.activity.OrderDetaiActivity;
import com.lannolio.bean.Order;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class OrderTest extends OrderTestBase {

    /**
     * Opens a detail screen for the intent and returns once its order number line shows orderNo;
     * opening the same intent twice gives two separate screens.
     */
    private static OrderDetaiActivity detail(Intent i, String orderNo) throws Exception {
        final OrderDetaiActivity d = open(i);
        waitFor(() -> text(d.findViewById(R.id.tv_order_no)).equals("订单编号：" + orderNo));
        return d;
    }

    /** Opens the search dialog with the keywords it offers. */
    private static AlertDialog keys(OrderActivity list) throws Exception {
        // Clearing earlier dialogs keeps the wait below from returning a search dialog left from a
        // previous search.
        ShadowAlertDialog.reset();
        list.findViewById(R.id.iv_search).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Searches the list by one of the keywords the search dialog offers. */
    private static void search(OrderActivity list, String keyword) throws Exception {
        AlertDialog keys = keys(list);
        // Picks the item by its position among the keywords the dialog offers.
        shadowOf(keys).clickOnItem(Arrays.asList(shadowOf(keys).getItems()).indexOf(keyword));
    }

    @Test
    public void listsByStateAndByKeyword() throws Exception {
        MainActivity main = start();
        // The delivery tab holds exactly one order.
        assertEquals(Collections.singletonList("202406080800002"), orderNos(orders(main, R.id.ll_delivery)));
        final OrderActivity done = orders(main, R.id.ll_complete);
        assertTrue(orderNos(done).contains("202405200900004"));
        assertFalse(orderNos(done).contains("202406080800002"));

        search(done, "辐射松板材");
        // The keyword search reaches beyond the completed tab: ...0005 is unpaid and ...0002
        // awaits delivery, listed with the higher order number first.
        waitFor(() -> orderNos(done).equals(Arrays.asList("202406120930005", "202406080800002")));
        assertEquals("搜索结果：2条", text(done.findViewById(R.id.tv_result_count)));

        // Cancelling the filter brings back the completed list and hides the tip bar holding the
        // result count.
        done.findViewById(R.id.tv_cancel_filter).performClick();
        waitFor(() -> orderNos(done).contains("202405200900004"));
        assertEquals(View.GONE, done.findViewById(R.id.ll_tips).getVisibility());
    }

    @Test
    public void aRecycledUnpaidRowShowsItsOwnOrdersBalanceAndPayButton() throws Exception {
        OrderActivity unpaid = orders(start(), R.id.ll_payment);
        ListView lv = (ListView) unpaid.findViewById(R.id.listview);
        assertEquals(Arrays.asList("202406120930005", "202406100900001"), orderNos(unpaid));
        // Order ...0001 at index 1 has a balance, so tv_balance shows; rebinding the same view to
        // index 0 must hide it again.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_balance).getVisibility());
        // the list hands the row on to the self pick-up order, which has no balance
        lv.getAdapter().getView(0, row, lv);
        assertEquals(View.GONE, row.findViewById(R.id.tv_balance).getVisibility());

        ((Order) lv.getAdapter().getItem(0)).setBtnword("待确认数量");
        lv.getAdapter().getView(0, row, lv);
        assertFalse(row.findViewById(R.id.tv_pay).isEnabled());
        lv.getAdapter().getView(1, row, lv);
        assertTrue(row.findViewById(R.id.tv_pay).isEnabled());
    }

    @Test
    public void cancelOnlyWhileUnpaidAndCancelledOrdersAreNotListed() throws Exception {
        MainActivity main = start();
        row(orders(main, R.id.ll_payment), "202406100900001").findViewById(R.id.ll_order_detail).performClick();
        Intent i = nextStarted();
        // Opening the same intent twice gives one screen to keep for later (stale) and one to
        // cancel with.
        OrderDetaiActivity stale = detail(i, "202406100900001");
        OrderDetaiActivity d = detail(i, "202406100900001");
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_cancel).getVisibility());
        d.findViewById(R.id.tv_cancel).performClick();
        waitToast("订单已取消");
        assertTrue(d.isFinishing());
        final OrderActivity unpaid = orders(main, R.id.ll_payment);
        assertFalse(orderNos(unpaid).contains("202406100900001"));
        // The search dialog no longer offers the cancelled order's product as a keyword.
        assertFalse(Arrays.asList(shadowOf(keys(unpaid)).getItems()).contains("新西兰辐射松原木"));
        row(unpaid, "202406120930005").findViewById(R.id.ll_order_detail).performClick();
        detail(nextStarted(), "202406120930005").findViewById(R.id.tv_cancel).performClick();
        waitToast("订单已取消");
        // With both unpaid orders cancelled, the search returns only ...0002, so cancelled orders
        // are left out of search results too.
        search(unpaid, "辐射松板材");
        waitFor(() -> orderNos(unpaid).equals(Collections.singletonList("202406080800002")));

        // The old screen still shows its cancel button, but the order is no longer unpaid, so the
        // cancel is refused and the screen stays open.
        stale.findViewById(R.id.tv_cancel).performClick();
        waitToast("只能取消未付款的订单");
        assertFalse(stale.isFinishing());

        row(orders(main, R.id.ll_delivery), "202406080800002").findViewById(R.id.ll_order_detail).performClick();
        // An order awaiting delivery shows no cancel button.
        assertEquals(View.GONE, detail(nextStarted(), "202406080800002").findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void confirmReceiptMovesTheOrderToCompleted() throws Exception {
        MainActivity main = start();
        final OrderActivity list = orders(main, R.id.ll_receive);
        row(list, "202406010900003").findViewById(R.id.ll_order_detail).performClick();
        OrderDetaiActivity stale = detail(nextStarted(), "202406010900003");
        assertEquals(View.VISIBLE, stale.findViewById(R.id.tv_rece).getVisibility());

        // Confirming from the list row empties the receive tab and moves the order to the
        // completed tab.
        row(list, "202406010900003").findViewById(R.id.tv_rece).performClick();
        waitToast("已确认收货");
        waitFor(() -> orderNos(list).isEmpty());
        assertTrue(orderNos(orders(main, R.id.ll_complete)).contains("202406010900003"));

        // The older detail still offers confirm; pressing it brings the already-confirmed toast
        // and the screen stays open.
        stale.findViewById(R.id.tv_rece).performClick();
        waitToast("订单已确认收货");
        assertFalse(stale.isFinishing());
    }

    @Test
    public void logisticsListsTheOrdersStepsNewestFirst() throws Exception {
        row(orders(start(), R.id.ll_delivery), "202406080800002").findViewById(R.id.ll_order_detail).performClick();
        Intent i = nextStarted();
        synchronized (server.store) {   // tapped before the order has come, logistics opens for it all the same
            tap(open(i).findViewById(R.id.rl_logis));
        }
        // Logistics opens for order id 2 even though the detail had not loaded its data when
        // tapped.
        assertEquals(2, nextStarted().getIntExtra("id", 0));
        OrderDetaiActivity d = detail(i, "202406080800002");
        assertEquals("  货款已付清", text(d.findViewById(R.id.tv_logis_info)));
        d.findViewById(R.id.rl_logis).performClick();
        final LogicsActivity l = opened(LogicsActivity.class);
        waitFor(() -> text(l.findViewById(R.id.tv_order_no)).equals("  订单编号：202406080800002"));
        ListView lv = (ListView) l.findViewById(R.id.lv_logics);
        assertEquals(3, lv.getAdapter().getCount());
        // Row 0 holds the newest step, with its time in parentheses on a second line; the last row
        // holds the first step, the order being submitted.
        assertEquals("货款已付清\n(2024-06-09 10:00)", text(lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_name)));
        assertTrue(text(lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_name)).startsWith("订单已提交，等待付款"));
    }
}
