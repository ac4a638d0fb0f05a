/*
 * Drives the order list's pay buttons through the pay-way, WeChat and balance screens. It checks
 * both what those screens show and what the server's seed orders record afterwards. payway and
 * payByWeChat carry one order from its list row to the pay-way screen and on to the result screen.
 * Each waits for loaded text before it returns, since the screens fill in after the server
 * answers. The deposit test keeps two pay-way screens for the same order open at once and reuses
 * one list screen throughout, so its steps must run in the order written.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.lannolio.activity.OrderActivity;
import com.lannolio.activity.OrderDetaiActivity;
import com.lannolio.activity.PaywayActivity;
import com.lannolio.activity.PaywayBalanceActivity;
import com.lannolio.activity.PaywayResultActivity;
import com.lannolio.activity.WebActivity;
import com.lannolio.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PayTest extends OrderTestBase {

    /**
     * Returns only once the screen shows this order's number, so the caller checks the amounts of
     * the right order rather than of a screen still empty.
     */
    private static PaywayActivity payway(OrderActivity list, String orderNo) throws Exception {
        row(list, orderNo).findViewById(R.id.tv_pay).performClick();
        final PaywayActivity p = opened(PaywayActivity.class);
        waitFor(() -> text(p.findViewById(R.id.tv_order_no)).equals("订单编号：" + orderNo));
        return p;
    }

    /** Pays through the WeChat stand-in and opens the result screen its answer leads to. */
    private static PaywayResultActivity payByWeChat(PaywayActivity p) throws Exception {
        // Choosing the WeChat mode before submitting is what makes the submit start the WeChat
        // entry screen that opened() then asserts.
        p.findViewById(R.id.rgrp_pay_mode_wxpay).performClick();
        p.findViewById(R.id.tv_submit).performClick();
        opened(WXPayEntryActivity.class);
        // meanwhile the user copies another order's number
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText("2");
        // The result screen is asserted later to show the paid order's number, not the number just
        // put on the clipboard.
        final PaywayResultActivity r = opened(PaywayResultActivity.class);
        // The result text stays hidden until the payment answer arrives, so its visibility marks
        // the end of the round trip.
        waitFor(() -> r.findViewById(R.id.tv_pay_result).getVisibility() == View.VISIBLE);
        return r;
    }

    @Test
    public void bankPayOfSelfPickUpOrderIsInFullAndReachesTheBankPage() throws Exception {
        PaywayActivity p = payway(orders(start(), R.id.ll_payment), "202406120930005");
        // For this self-pickup order, full payment is preset and the WeChat mode is disabled, so
        // the submit goes to the bank page.
        assertTrue(((RadioButton) p.findViewById(R.id.rbtn_pay_form_all)).isChecked());
        assertFalse(p.findViewById(R.id.rgrp_pay_mode_wxpay).isEnabled());
        assertEquals("￥8250.00", text(p.findViewById(R.id.tv_real_pay)));
        p.findViewById(R.id.tv_submit).performClick();
        Intent web = settle();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/home/bankpay/5", web.getStringExtra("url"));
        // Reaching the bank page stores the chosen form and way on the server's order but leaves
        // payStatus at 0.
        assertEquals(2, order(5).getIntValue("payForm"));
        assertEquals(1, order(5).getIntValue("payWay"));
        assertEquals(0, order(5).getIntValue("payStatus"));
    }

    @Test
    public void weChatPayFailsUnpaidAndOnlyAPaidAnswerMarksTheDepositPaidThenTheBalanceIsPayable() throws Exception {
        final OrderActivity list = orders(start(), R.id.ll_payment);
        PaywayActivity p = payway(list, "202406100900001");
        // The deposit form is preset here. The 7350.00 shown plus the 17150.00 balance asserted
        // later make a 24500.00 total, so the deposit is 30% of it.
        assertTrue(((RadioButton) p.findViewById(R.id.rbtn_pay_form_part)).isChecked());
        assertEquals("￥7350.00", text(p.findViewById(R.id.tv_real_pay)));
        PaywayResultActivity r = payByWeChat(p);
        assertEquals("订单编号：202406100900001", text(r.findViewById(R.id.tv_order_no)));
        assertEquals("支付失败！", text(r.findViewById(R.id.tv_pay_result)));
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_resubmit).getVisibility());
        assertEquals(0, order(1).getIntValue("payStatus"));

        r.findViewById(R.id.tv_resubmit).performClick();
        final PaywayActivity again = opened(PaywayActivity.class);
        waitFor(() -> text(again.findViewById(R.id.tv_order_no)).equals("订单编号：202406100900001"));
        // Opened before the payment succeeds, this screen still offers the deposit; it is used
        // below to check the server's refusal.
        PaywayActivity stale = payway(list, "202406100900001");
        // The switch makes the next WeChat answer a paid one. The finally block turns it back, so
        // a failing assertion can't leave later tests getting paid answers.
        WXAPIFactory.setTestPaid(true);
        try {
            r = payByWeChat(again);
        } finally {
            WXAPIFactory.setTestPaid(false);
        }
        assertEquals("支付成功！", text(r.findViewById(R.id.tv_pay_result)));
        // The server record is polled because the status may change after the result screen
        // already shows success.
        waitFor(() -> order(1).getIntValue("payStatus") == 1);
        // a pay screen opened before: the server refuses the deposit now and the screen says so
        stale.findViewById(R.id.tv_submit).performClick();
        waitToast("该订单不能支付订金");
        // Besides the refusal toast, the stale screen leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        r.findViewById(R.id.tv_view_detail).performClick();
        final OrderDetaiActivity d = opened(OrderDetaiActivity.class);
        waitFor(() -> text(d.findViewById(R.id.tv_pay_state)).equals("支付状态：已付订金"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.footer).getVisibility());
        assertEquals("支付余款", text(d.findViewById(R.id.tv_pay)));

        // the list hears of the payment: the order stays unpaid with its balance to pay
        waitFor(() -> text(row(list, "202406100900001").findViewById(R.id.tv_state)).equals("已付订金"));
        View row = row(list, "202406100900001");
        assertEquals("余款:￥17150.00", text(row.findViewById(R.id.tv_balance)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_button).getVisibility());
        assertEquals("支付余款", text(row.findViewById(R.id.tv_pay)));
        row.findViewById(R.id.tv_pay).performClick();
        // The submit happens while this thread holds the store's monitor; the intent it starts
        // must still carry order 1's bank page.
        synchronized (server.store) {   // submitted before the order has come: still its bank page
            opened(PaywayBalanceActivity.class).findViewById(R.id.tv_submit).performClick();
        }
        assertEquals("http://www.store.example/home/bankpay/1", nextStarted().getStringExtra("url"));
        row.findViewById(R.id.tv_pay).performClick();
        // On the second visit, waiting for the balance text lets the screen's data arrive before
        // its amounts are compared.
        final PaywayBalanceActivity b = opened(PaywayBalanceActivity.class);
        waitFor(() -> text(b.findViewById(R.id.tv_real_pay)).equals("￥17150.00"));
        assertEquals("￥7350.00", text(b.findViewById(R.id.tv_deposit_amt)));
        b.findViewById(R.id.tv_submit).performClick();
        Intent web = settle();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.store.example/home/bankpay/1", web.getStringExtra("url"));
    }
}
