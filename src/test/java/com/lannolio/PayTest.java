package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

public class PayTest extends OrderTestBase {

    private static PaywayActivity payway(OrderActivity list, String orderNo) throws Exception {
        row(list, orderNo).findViewById(R.id.tv_pay).performClick();
        final PaywayActivity p = opened(PaywayActivity.class);
        waitFor(() -> text(p, R.id.tv_order_no).equals("订单编号：" + orderNo));
        return p;
    }

    /** Pays through the WeChat stand-in and opens the result screen its answer leads to. */
    private static PaywayResultActivity payByWeChat(PaywayActivity p) throws Exception {
        p.findViewById(R.id.rgrp_pay_mode_wxpay).performClick();
        p.findViewById(R.id.tv_submit).performClick();
        opened(WXPayEntryActivity.class);
        final PaywayResultActivity r = opened(PaywayResultActivity.class);
        waitFor(() -> r.findViewById(R.id.tv_pay_result).getVisibility() == View.VISIBLE);
        return r;
    }

    @Test
    public void bankPayOfSelfPickUpOrderIsInFullAndReachesTheBankPage() throws Exception {
        PaywayActivity p = payway(orders(start(), R.id.ll_payment), "202406120930005");
        assertTrue(((RadioButton) p.findViewById(R.id.rbtn_pay_form_all)).isChecked());
        assertFalse(p.findViewById(R.id.rgrp_pay_mode_wxpay).isEnabled());
        assertEquals("￥8250.00", text(p, R.id.tv_real_pay));
        p.findViewById(R.id.tv_submit).performClick();
        Intent web = settle();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/home/bankpay/5", web.getStringExtra("url"));
        assertEquals(2, order(5).getIntValue("payForm"));
        assertEquals(1, order(5).getIntValue("payWay"));
        assertEquals(0, order(5).getIntValue("payStatus"));
    }

    @Test
    public void weChatPayFailsUnpaidAndOnlyAPaidAnswerMarksTheDepositPaid() throws Exception {
        final OrderActivity list = orders(start(), R.id.ll_payment);
        PaywayActivity p = payway(list, "202406100900001");
        assertTrue(((RadioButton) p.findViewById(R.id.rbtn_pay_form_part)).isChecked());
        assertEquals("￥7350.00", text(p, R.id.tv_real_pay));
        PaywayResultActivity r = payByWeChat(p);
        assertEquals("支付失败！", text(r, R.id.tv_pay_result));
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_resubmit).getVisibility());
        assertEquals(0, order(1).getIntValue("payStatus"));

        r.findViewById(R.id.tv_resubmit).performClick();
        final PaywayActivity again = opened(PaywayActivity.class);
        waitFor(() -> text(again, R.id.tv_order_no).equals("订单编号：202406100900001"));
        WXAPIFactory.setTestPaid(true);
        try {
            r = payByWeChat(again);
        } finally {
            WXAPIFactory.setTestPaid(false);
        }
        assertEquals("支付成功！", text(r, R.id.tv_pay_result));
        waitFor(() -> order(1).getIntValue("payStatus") == 1);
        r.findViewById(R.id.tv_view_detail).performClick();
        final OrderDetaiActivity d = opened(OrderDetaiActivity.class);
        waitFor(() -> text(d, R.id.tv_pay_state).equals("支付状态：已付订金"));
        assertEquals("支付余款", text(d, R.id.tv_pay));
        // back on the list, the paid order has left the unpaid ones
        shadowOf(list).receiveResult(p.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(() -> !orderNos(list).contains("202406100900001"));
    }

    @Test
    public void balanceOfDepositPaidOrderReachesTheBankPage() throws Exception {
        OrderActivity list = orders(start(), R.id.ll_delivery);
        row(list, "202406080800002").findViewById(R.id.ll_order_detail).performClick();
        final OrderDetaiActivity d = opened(OrderDetaiActivity.class);
        waitFor(() -> text(d, R.id.tv_pay).equals("支付余款"));
        d.findViewById(R.id.tv_pay).performClick();
        final PaywayBalanceActivity b = opened(PaywayBalanceActivity.class);
        waitFor(() -> text(b, R.id.tv_real_pay).equals("￥12145.00"));
        assertEquals("￥5205.00", text(b, R.id.tv_deposit_amt));
        b.findViewById(R.id.tv_submit).performClick();
        Intent web = settle();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.store.example/home/bankpay/2", web.getStringExtra("url"));
    }
}
