/*
 * Drives the address screens under Robolectric against the stub server and checks both what they
 * show and what the server's store then holds. A signed-in user opens the address list from the
 * "my" tab, adds an address through the edit screen and its popup region picker, edits it, makes
 * it the default and deletes it through each row's option dialog. Because the list and edit
 * screens are built separately, `save` hands the edit screen's result code to the list by hand.
 * Other tests cover an edit whose address was removed from the store, and the refusals a user
 * without addresses meets from the buy screen.
 */
package com.lannolio;

import static com.lannolio.BuyTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannolio.activity.AddressActivity;
import com.lannolio.activity.AddressEditActivity;
import com.lannolio.activity.BuyActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddressTest extends AppTestBase {

    /** Drags a wheel by whole rows, slowly (no fling): positive rows move to later items. */
    static void drag(WheelView wheel, int rows) {
        // Each row is taken as 36 dp, so the finger travels rows × 36 × density pixels; with 2
        // rows at density 1 it goes from y 300 up to 228, and a negative count moves it down
        // instead.
        float y = 300, to = y - rows * 36 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // The move and the up both land on the same point, so the up adds no further travel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 50, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5001, MotionEvent.ACTION_UP, 50, to, 0));
    }

    /**
     * The wheels live in a popup window, not in the activity, so they are reached through the
     * latest popup's content view.
     */
    static View regionPicker(AddressEditActivity edit) {
        tap(edit.findViewById(R.id.rl_region));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static WheelView wheel(View picker, int id) {
        return (WheelView) picker.findViewById(id);
    }

    /** Submits the edit screen and hands its result to the address list. */
    static void save(AddressActivity list, Intent editIntent, final AddressEditActivity edit) throws Exception {
        tap(edit.findViewById(R.id.tv_submit));
        // The edit screen finishes only once the server has answered, and that answer runs on the
        // main looper, so the loop idles it until then.
        waitFor(() -> edit.isFinishing());
        // No data intent is passed, so the list can act only on the result code.
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
    }

    static JSONObject lastAddress() {
        // Reads the stub server's store directly rather than the screen; the newest address is the
        // array's last element.
        JSONArray all = server.store.data.getJSONArray("addresses");
        return all.getJSONObject(all.size() - 1);
    }

    static String regionIds(JSONObject a) {
        // fastjson's getIntValue gives 0 for a missing key, so an address with no region reads "0
        // 0 0".
        return a.getIntValue("province") + " " + a.getIntValue("city") + " " + a.getIntValue("county");
    }

    static void option(ListView lv, int row, int item) {
        // Position and id are both the row index; getChildAt only reaches rows that are currently
        // laid out. In these tests item 0 sets the default, 1 edits and 2 deletes.
        lv.performItemClick(lv.getChildAt(row), row, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** From the app's start, signed in: the "my" tab's address list with its two addresses. */
    private static AddressActivity addresses() throws Exception {
        List<Activity> seen = launch();
        MainActivity main = (MainActivity) seen.get(seen.size() - 1);
        signIn("13800000001", "123456");
        tap(main.findViewById(R.id.my));
        tap(main.findViewById(R.id.rl_address));
        AddressActivity list = open(nextStarted());
        final ListView lv = (ListView) list.findViewById(R.id.listview);
        // The list fills from the server, so it waits until both of this user's addresses are
        // drawn.
        waitFor(() -> lv.getChildCount() == 2);
        return list;
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        AddressActivity list = addresses();
        final ListView lv = (ListView) list.findViewById(R.id.listview);
        // The first row carries the default marker.
        assertEquals("张三 | 13800000001 | 默认 | 北京 东城区 东华门街道 东华门大街1号 | ", texts(lv.getChildAt(0)));

        // add: the wheels cascade province -> city -> area and their ids are sent
        tap(list.findViewById(R.id.tv_add));
        Intent addIntent = nextStarted();
        AddressEditActivity add = open(addIntent);
        // A new address has nothing to load, so no loading dialog stays up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_cellphone)).setText("13700000003");
        ((EditText) add.findViewById(R.id.et_detail)).setText("观前街8号");
        View picker = regionPicker(add);
        // Moving the province wheel resets the city wheel to its first item.
        drag(wheel(picker, R.id.wv_province), 2);
        assertEquals(0, wheel(picker, R.id.wv_city).getCurrentItem());
        // Province index 2, then the second city and second area, are sent as ids 3, 302 and
        // 30202, as the assertion further down checks.
        drag(wheel(picker, R.id.wv_city), 1);
        drag(wheel(picker, R.id.wv_area), 1);
        tap(picker.findViewById(R.id.tv_ok));
        assertEquals("江苏 苏州市 吴中区", text(add.findViewById(R.id.tv_province)));
        save(list, addIntent, add);
        // After the save the list reloads and shows the new address as a third row.
        waitFor(() -> lv.getChildCount() == 3);
        assertEquals("王五 | 13700000003 | 江苏 苏州市 吴中区 观前街8号 | ", texts(lv.getChildAt(2)));
        JSONObject added = lastAddress();
        assertEquals("3 302 30202", regionIds(added));

        // edit: the form comes back filled, a new province resets city and area to their first
        option(lv, 2, 1);
        Intent editIntent = nextStarted();
        // The edit screen is told which address to load only through the "id" extra.
        assertEquals(added.getIntValue("id"), editIntent.getIntExtra("id", 0));
        final AddressEditActivity edit = open(editIntent);
        // The form fills in after the server answers, so the test waits for the region text.
        waitFor(() -> "江苏 苏州市 吴中区".equals(text(edit.findViewById(R.id.tv_province))));
        assertEquals("观前街8号", text(edit.findViewById(R.id.et_detail)));
        picker = regionPicker(edit);
        // The picker opens on the saved area, index 1, rather than the first item.
        assertEquals(1, wheel(picker, R.id.wv_area).getCurrentItem());
        // One row back selects province index 1; city and area fall back to their first items,
        // which gives ids 2, 201 and 20101.
        drag(wheel(picker, R.id.wv_province), -1);
        tap(picker.findViewById(R.id.tv_ok));
        assertEquals("上海 黄浦区 外滩街道", text(edit.findViewById(R.id.tv_province)));
        ((EditText) edit.findViewById(R.id.et_name)).setText("王五(仓库)");
        save(list, editIntent, edit);
        waitFor(() -> texts(lv.getChildAt(2)).startsWith("王五(仓库) | 13700000003 | 上海 黄浦区 外滩街道 观前街8号"));
        // This reads the store object fetched before the edit, so it passes only while the server
        // updates that entry in place.
        assertEquals("2 201 20101", regionIds(added));

        // set default: only one default per user
        option(lv, 2, 0);
        // Setting row 2 as default takes the marker off row 0: each user keeps one default.
        waitFor(() -> texts(lv.getChildAt(2)).contains("默认"));
        assertFalse(texts(lv.getChildAt(0)).contains("默认"));
        assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());

        // delete
        option(lv, 2, 2);
        // Waits on the adapter's count, not on drawn children, so the check does not depend on
        // layout.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("已删除1个地址", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.data.getJSONArray("addresses").size());
    }

    @Test
    public void editOfAnAddressGoneFromTheServerShowsTheErrorAndFreesTheForm() throws Exception {
        AddressActivity list = addresses();
        final ListView lv = (ListView) list.findViewById(R.id.listview);
        // the second address is deleted elsewhere before it is edited here
        JSONArray all = server.store.data.getJSONArray("addresses");
        // The store is per test class and shared, so the removed entry is put back at the same
        // index in the finally block whatever the outcome.
        int at = all.indexOf(lastAddress());
        Object gone = all.remove(at);
        try {
            option(lv, 1, 1);
            AddressEditActivity edit = open(nextStarted());
            // The failed load closes the loading dialog and shows an error toast instead of
            // leaving the form blocked.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络出错"));
            ((EditText) edit.findViewById(R.id.et_name)).setText("李雷");
            ((EditText) edit.findViewById(R.id.et_cellphone)).setText("13700000003");
            tap(edit.findViewById(R.id.tv_submit));
            // With name and phone typed, the refusal asks for the region, which never loaded.
            assertEquals("请选择收货省市", ShadowToast.getTextOfLatestToast());
        } finally {
            all.add(at, gone);
        }
    }

    @Test
    public void refusalsWithoutAnAddressAndOnAnIncompleteForm() throws Exception {
        // This user has no saved address.
        signIn("13900000002", "654321");
        BuyActivity buy = loaded(BuyTest.buyIntent(1));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.ll_not_addr).getVisibility());
        tap(buy.findViewById(R.id.tv_submit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The refusal goes no further: no dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(buy.findViewById(R.id.ll_not_addr));
        final AddressActivity pick = open(nextStarted());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, pick.findViewById(R.id.tv_empty).getVisibility());
        tap(pick.findViewById(R.id.tv_ok));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Confirming with no address chosen keeps the picker open.
        assertFalse(pick.isFinishing());

        tap(pick.findViewById(R.id.tv_add));
        AddressEditActivity add = open(nextStarted());
        String[] fields = {"et_name", "et_cellphone", "et_detail"};
        String[] refusals = {"请输入收货人姓名", "请输入收货人电话", "请输入详细收货地址"};
        // Each submit is refused for the first empty field, which is then filled with "x" so the
        // next submit moves on to the next field; ids are looked up by their resource names.
        for (int i = 0; i < fields.length; i++) {
            tap(add.findViewById(R.id.tv_submit));
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(add.getResources().getIdentifier(fields[i], "id", add.getPackageName()))).setText("x");
        }
        assertFalse(add.isFinishing());
        // Nothing was sent to the server: the store still holds its two addresses.
        assertEquals(2, server.store.data.getJSONArray("addresses").size());
    }
}
