/*
 * Drives the two claim screens reachable from an order awaiting receipt and checks both what the
 * screens show and what the stub server stores. The loss test goes from the receive tab through
 * the order detail into the loss screen. It meets each validation toast in turn: reason, reason
 * text, then picture. It then answers the image picker with a real PNG and reads back the newest
 * stored loss record. The refund test opens the apply screen straight from the list row and checks
 * the stored amount and reason the same way.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lannolio.activity.OrderActivity;
import com.lannolio.activity.OrderApplyActivity;
import com.lannolio.activity.OrderDetaiActivity;
import com.lannolio.activity.OrderLossActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ClaimTest extends OrderTestBase {

    /**
     * Returns the newest record of the named array in the server store by reading index size - 1;
     * with three losses stored it reads index 2, so the array must hold at least one record.
     */
    private static JSONObject last(String claims) {
        return server.store.data.getJSONArray(claims).getJSONObject(server.store.data.getJSONArray(claims).size() - 1);
    }

    @Test
    public void lossClaimWithAPicture() throws Exception {
        OrderActivity list = orders(start(), R.id.ll_receive);
        row(list, "202406010900003").findViewById(R.id.ll_order_detail).performClick();
        final OrderDetaiActivity d = open(nextStarted());
        // Waits until the detail has loaded this order, so the next click acts on order
        // 202406010900003 and not on an empty screen.
        waitFor(() -> text(d.findViewById(R.id.tv_order_no)).equals("订单编号：202406010900003"));
        d.findViewById(R.id.tv_compe).performClick();
        OrderLossActivity loss = opened(OrderLossActivity.class);

        // Submitting with nothing filled in stops at the first missing field, the reason; the
        // picture check only comes after a reason is set.
        loss.findViewById(R.id.tv_submit).performClick();
        waitToast("请填写申请原因");
        loss.findViewById(R.id.tv_reason).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(takesKeyboard(dlg));
        // Saving the reason dialog with empty text keeps it open and shows its own toast, which
        // the next two lines check.
        dlg.findViewById(R.id.tv_save).performClick();
        waitToast("请输入申请原因描述");
        assertTrue(dlg.isShowing());
        ((EditText) dlg.findViewById(R.id.et_content)).setText("到货少两根");
        dlg.findViewById(R.id.tv_save).performClick();
        // A non-empty text closes the dialog and is copied into the loss screen's reason field.
        assertFalse(dlg.isShowing());
        assertEquals("到货少两根", text(loss.findViewById(R.id.tv_reason)));
        loss.findViewById(R.id.tv_submit).performClick();
        waitToast("请上传货物凭证图片");

        // Tapping the second picture slot starts a content picker for images; the test answers
        // that request itself with a file URI.
        loss.findViewById(R.id.iv_pic2).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File png = File.createTempFile("loss", ".png");
        // An 8x8 RGB PNG in a temp file is the picked image, so a width of 8 on the ImageView
        // shows that the decoded picture was set there.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(loss).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The latest dialog after the result is treated as the upload progress; once it closes,
        // the upload round trip has ended.
        final Dialog upload = ShadowDialog.getLatestDialog();
        waitFor(() -> !upload.isShowing());
        assertEquals(8, ((BitmapDrawable) ((ImageView) loss.findViewById(R.id.iv_pic2)).getDrawable()).getBitmap().getWidth());
        loss.findViewById(R.id.tv_submit).performClick();
        waitToast("丢失理赔申请已提交");
        // The screen finishes with RESULT_OK, so its opener receives a success result.
        assertTrue(loss.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(loss).getResultCode());
        // Only slot 2 was filled, so pic2 holds the uploaded path and pic1 is an empty string;
        // order 202406010900003 is stored under orderId "3".
        JSONObject claim = last("losses");
        assertEquals("3", claim.getString("orderId"));
        assertEquals("到货少两根", claim.getString("explain"));
        assertTrue(claim.getString("pic2").startsWith("upload/losepic2_"));
        assertEquals("", claim.getString("pic1"));
    }

    @Test
    public void refundApplication() throws Exception {
        OrderActivity list = orders(start(), R.id.ll_receive);
        // On the list row, tv_compe opens the refund screen, while on the detail screen the same
        // id opened the loss screen.
        row(list, "202406010900003").findViewById(R.id.tv_compe).performClick();
        OrderApplyActivity apply = opened(OrderApplyActivity.class);
        reason(apply, "规格不符");
        apply.findViewById(R.id.tv_submit).performClick();
        waitToast("请输入退款金额");

        // The typed "29500" is stored as "29500.0", so the amount reaches the server as a decimal
        // number rather than as the raw text.
        type(apply, R.id.et_amount, "29500");
        apply.findViewById(R.id.tv_submit).performClick();
        waitToast("退款申请已提交");
        assertTrue(apply.isFinishing());
        JSONObject refund = last("refunds");
        assertEquals("29500.0", refund.getString("amount"));
        assertEquals("规格不符", refund.getString("explain"));
        assertEquals("", refund.getString("pic1"));
    }
}
