/*
 * Exercises the buy screen against the stub server, from the order form through to the created
 * order. `loaded` opens a BuyActivity and waits for its product name as a sign that its data came.
 * `submit` taps submit, records the protocol dialog's text, accepts it and waits for a dialog of
 * the expected class. `lastOrder` and `stock` then read the server's store to confirm what the
 * screens showed. The tests cover the default address, quantity bounds, changing the address,
 * receive mode and invoice, and an order the stock can no longer cover.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannolio.activity.AddressActivity;
import com.lannolio.activity.BuyActivity;
import com.lannolio.activity.InvoiceActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.PaywayActivity;
import com.lannolio.activity.ReceModeActivity;
import com.lannolio.dialog.BuyFailureDialog;
import com.lannolio.dialog.BuySuccessDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class BuyTest extends AppTestBase {

    static BuyActivity loaded(Intent intent) throws Exception {
        final BuyActivity buy = open(intent);
        // The product name is empty until the order data arrives.
        waitFor(() -> text(buy.findViewById(R.id.tv_product_name)).length() > 0);
        return buy;
    }

    static Intent buyIntent(int productId) {
        return new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class).putExtra("id", productId);
    }

    /** Submits the form, accepts the protocol it shows and answers the dialog that follows; gives the protocol text. */
    static String submit(BuyActivity buy, final Class<? extends Dialog> answer) throws Exception {
        tap(buy.findViewById(R.id.tv_submit));
        // Right after the tap, the latest dialog is the protocol; its text is read before it is
        // accepted.
        Dialog protocol = ShadowDialog.getLatestDialog();
        String shown = texts(protocol.getWindow().getDecorView());
        tap(protocol.findViewById(R.id.tv_ok));
        // Success and failure show different dialog classes, so waiting on the class tells which
        // answer the server gave.
        waitFor(() -> answer.isInstance(ShadowDialog.getLatestDialog()));
        return shown;
    }

    static JSONObject lastOrder() {
        JSONArray orders = server.store.data.getJSONArray("orders");
        // The newest order is the last element.
        return orders.getJSONObject(orders.size() - 1);
    }

    static int stock(int productId) {
        for (Object p : server.store.data.getJSONArray("products")) {
            if (((JSONObject) p).getIntValue("id") == productId) return ((JSONObject) p).getIntValue("stock");
        }
        // -1 marks a product id the store lacks, distinct from a real stock of 0.
        return -1;
    }

    @Test
    public void buyingFromAFavouriteWithTheDefaultAddressCreatesAnOrderTheServerPrices() throws Exception {
        List<Activity> seen = launch();
        MainActivity main = (MainActivity) seen.get(seen.size() - 1);
        signIn("13800000001", "123456");
        tap(main.findViewById(R.id.collect));
        // The favourites fragment and its view can appear one after the other, so both are polled.
        waitFor(() -> FavoriteTest.favorites(main) != null && FavoriteTest.favorites(main).getView() != null);
        final ListView lv = (ListView) FavoriteTest.favorites(main).getView().findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        lv.performItemClick(null, 1, 1);
        final Activity detail = open(nextStarted());
        waitFor(() -> text(detail.findViewById(R.id.tv_product_name)).length() > 0);
        // This button on the product detail opens the buy screen.
        tap(detail.findViewById(R.id.tv_self));

        BuyActivity buy = loaded(nextStarted());
        assertEquals("新西兰辐射松原木", text(buy.findViewById(R.id.tv_product_name)));
        assertEquals("北京 东城区 东华门街道 东华门大街1号", text(buy.findViewById(R.id.tv_address)));
        assertEquals("东城区", text(buy.findViewById(R.id.tv_rece_addr)));
        // With the default quantity of 10, the sum shown is 12250 = 10 × 1180 + 10 × 45.
        assertEquals("物流参考：￥45.00", text(buy.findViewById(R.id.tv_logis_fee)));
        assertEquals("10", text(buy.findViewById(R.id.et_num)));
        assertEquals("￥12250.00(不含物流)", text(buy.findViewById(R.id.tv_sum)));

        assertTrue(submit(buy, BuySuccessDialog.class).contains("买卖木采购协议（物流配送）"));
        // The pay button finishes the buy screen and opens payment for the order just stored.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay));
        assertTrue(buy.isFinishing());
        Intent pay = nextStarted();
        assertEquals(PaywayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(lastOrder().getIntValue("id"), pay.getIntExtra("id", 0));
        // 10 x 1180 goods + 10 x 45 logistics to Beijing, as the server adds them up
        final Activity payway = open(pay);
        waitFor(() -> "￥12250.00".equals(text(payway.findViewById(R.id.tv_tot_amt))));
        // Product 1's stock reads 490 once the order of 10 has been placed.
        assertEquals(490, stock(1));
    }

    @Test
    public void quantityStaysWithinMinimumAndStockAndStepsByTen() throws Exception {
        signIn("13800000001", "123456");
        // The early screen is opened and tapped while the test holds the store's monitor; the null
        // intent after the block shows that neither tap started a screen.
        synchronized (server.store) {   // the order data has not come yet
            BuyActivity early = open(buyIntent(2));
            tap(early.findViewById(R.id.tv_add));
            tap(early.findViewById(R.id.rl_logis));
        }
        assertNull(nextStarted());
        BuyActivity buy = loaded(buyIntent(2));
        EditText num = (EditText) buy.findViewById(R.id.et_num);
        // Minus at 10 does nothing: 10 is the minimum.
        tap(buy.findViewById(R.id.tv_dec));
        assertEquals("10", num.getText().toString());
        tap(buy.findViewById(R.id.tv_add));
        assertEquals("20", num.getText().toString());
        // Adding a step of 10 gives 20; the price works out at 1735, so 20 × 1735 = 34700.
        assertEquals("￥34700.00(不含物流)", text(buy.findViewById(R.id.tv_sum)));
        // A typed 600 is reset to the minimum of 10 rather than cut down to a maximum.
        num.setText("600");
        assertEquals("10", num.getText().toString());
        assertEquals("￥17350.00(不含物流)", text(buy.findViewById(R.id.tv_sum)));
        // Below the minimum, 5 also resets to 10.
        num.setText("5");
        assertEquals("10", num.getText().toString());
        num.setText("115");
        // A step of 10 from 115 would pass the allowed maximum, so plus leaves 115, while minus
        // still takes 10 off.
        tap(buy.findViewById(R.id.tv_add));
        assertEquals("115", num.getText().toString());
        tap(buy.findViewById(R.id.tv_dec));
        assertEquals("105", num.getText().toString());
        // 105 × 1735 = 182175.
        assertEquals("￥182175.00(不含物流)", text(buy.findViewById(R.id.tv_sum)));
    }

    @Test
    public void anotherAddressSelfPickUpAndAnInvoiceChangeTheOrder() throws Exception {
        signIn("13800000001", "123456");
        final BuyActivity buy = loaded(buyIntent(1));
        tap(buy.findViewById(R.id.ll_has_addr));
        Intent pick = nextStarted();
        // Mode 1 opens the address list for picking rather than editing.
        assertEquals(1, pick.getIntExtra("mode", 0));
        AddressActivity addresses = open(pick);
        final ListView lv = (ListView) addresses.findViewById(R.id.listview);
        waitFor(() -> lv.getChildCount() == 2);
        // The current default address comes up checked.
        assertTrue(((RadioButton) lv.getChildAt(0).findViewById(R.id.chk_select)).isChecked());
        tap(lv.getChildAt(1).findViewById(R.id.ll_info));
        tap(addresses.findViewById(R.id.tv_ok));
        assertTrue(addresses.isFinishing());
        // Hands the picker's result code and data to the buy screen, which then reloads its
        // logistics for the new address.
        shadowOf(buy).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        waitFor(() -> "黄浦区".equals(text(buy.findViewById(R.id.tv_rece_addr))));
        assertEquals("上海 黄浦区 南京东路街道 南京东路100号", text(buy.findViewById(R.id.tv_address)));
        assertEquals("物流参考：￥90.0", text(buy.findViewById(R.id.tv_logis_fee)));
        // 10 × 1180 goods + 10 × 90 logistics to Shanghai = 12700.
        assertEquals("合计:￥12700.0(不含物流费用)", text(buy.findViewById(R.id.tv_sum)));

        tap(buy.findViewById(R.id.rl_logis));
        Intent modeIntent = nextStarted();
        ReceModeActivity mode = open(modeIntent);
        tap(mode.findViewById(R.id.ll_self_txt));
        tap(mode.findViewById(R.id.tv_ok));
        shadowOf(buy).receiveResult(modeIntent, shadowOf(mode).getResultCode(), shadowOf(mode).getResultIntent());
        // Choosing self pick-up replaces the logistics fee with the pick-up label.
        assertEquals("自提", text(buy.findViewById(R.id.tv_logis_fee)));

        tap(buy.findViewById(R.id.ll_invoice));
        Intent invoiceIntent = nextStarted();
        InvoiceActivity invoice = open(invoiceIntent);
        tap(invoice.findViewById(R.id.rbtn_need));
        // The personal title is picked only after an invoice is asked for.
        tap(invoice.findViewById(R.id.rbtn_personage));
        tap(invoice.findViewById(R.id.tv_ok));
        shadowOf(buy).receiveResult(invoiceIntent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("个人", text(buy.findViewById(R.id.tv_invoice_title)));
        // opened again, the invoice screen shows the choice with no wait
        tap(buy.findViewById(R.id.ll_invoice));
        InvoiceActivity again = open(nextStarted());
        // Reopened, the invoice screen has the earlier choice checked and shows no loading dialog.
        assertTrue(((RadioButton) again.findViewById(R.id.rbtn_personage)).isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        again.finish();

        // The protocol text follows the receive mode, now the self pick-up variant.
        assertTrue(submit(buy, BuySuccessDialog.class).contains("买卖木采购协议（自提）"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_shop));
        assertTrue(buy.isFinishing());
        JSONObject order = lastOrder();
        assertEquals("上海 黄浦区 南京东路街道 南京东路100号", order.getString("address"));
        // The stored order records self pick-up as sendWay 1, with the picked address and the
        // invoice title.
        assertEquals(1, order.getIntValue("sendWay"));
        assertTrue(order.getBooleanValue("billing"));
        assertEquals("个人", order.getString("billingName"));
    }

    @Test
    public void anOrderTheStockNoLongerCoversShowsTheFailureDialog() throws Exception {
        signIn("13800000001", "123456");
        BuyActivity first = loaded(buyIntent(3));
        // Both screens load product 3 before either order is placed.
        BuyActivity second = loaded(buyIntent(3));
        ((EditText) first.findViewById(R.id.et_num)).setText("80");
        submit(first, BuySuccessDialog.class);
        int orders = server.store.data.getJSONArray("orders").size();
        // The second screen's quantity is no longer covered, so the server refuses it and adds no
        // order.
        submit(second, BuyFailureDialog.class);
        assertEquals(orders, server.store.data.getJSONArray("orders").size());
        // The failed order takes nothing, so the first order's 80 left a stock of 0.
        assertEquals(0, stock(3));

        // opened now, the minimum is over the stock: a typed quantity falls back to it
        BuyActivity third = loaded(buyIntent(3));
        ((EditText) third.findViewById(R.id.et_num)).setText("20");
        // The typed 20 falls back to the minimum of 10, and even that is refused.
        assertEquals("10", text(third.findViewById(R.id.et_num)));
        submit(third, BuyFailureDialog.class);
    }
}
