/*
 * Covers the favourites tab of MainActivity: the sign-in it asks for, then listing, opening,
 * removing and re-adding favourites, and keeping one tab page across device turns. Each login is
 * driven on LoginActivity, and its result code is handed back to the main screen by hand with
 * receiveResult. The removal and the re-add are also checked on the server store's "favorites"
 * array, read directly.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.lannolio.activity.LoginActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.ProductDetailActivity;
import com.lannolio.bean.Favorite;
import com.lannolio.fragment.FavoriteFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class FavoriteTest extends AppTestBase {

    /**
     * Finds the FavoriteFragment among those held by the support fragment manager, or returns null
     * when none is added yet; callers poll it, since the tab appears only after the login result
     * is handled.
     */
    static FavoriteFragment favorites(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoriteFragment) {
                return (FavoriteFragment) f;
            }
        }
        return null;
    }

    @Test
    public void favouritesTabAsksForSignInThenListsOpensAndRemoves() throws Exception {
        List<Activity> seen = launch();
        // The last activity launched is the main screen.
        MainActivity main = (MainActivity) seen.get(seen.size() - 1);
        main.findViewById(R.id.collect).performClick();
        Intent loginIntent = nextStarted();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        final LoginActivity login = open(loginIntent);
        ((EditText) login.findViewById(R.id.et_cellphone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_check_code)).setText("123456");
        login.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> login.isFinishing());
        // The login's result code goes back under the original intent, so main handles it as the
        // answer to its own request.
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);

        waitFor(() -> favorites(main) != null && favorites(main).getView() != null);
        final ListView lv = (ListView) favorites(main).getView().findViewById(R.id.listview);
        // Waits for both the adapter count and the laid-out child count, because the checks below
        // read and click child views.
        waitFor(() -> lv.getAdapter().getCount() == 2 && lv.getChildCount() == 2);
        // newest favourite first; a price that moved since it was kept shows the kept price beside it
        assertEquals("花旗松方材", ((Favorite) lv.getAdapter().getItem(0)).getName());
        assertTrue(texts(lv.getChildAt(1)).contains("1180.00 | 1250.00 | 天津港 发货"));

        // Clicking the first row, 花旗松方材, opens the product detail for product id 3.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));

        // The long-click listener is called directly; the confirm dialog's positive button then
        // removes the favourite, leaving only product 1 in the store.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("新西兰辐射松原木", ((Favorite) lv.getAdapter().getItem(0)).getName());
        // kept is the store's own array, so the later wait on its size sees the server append to
        // it.
        List<Object> kept = server.store.data.getJSONArray("favorites");
        assertEquals(1, kept.size());
        assertEquals(1, ((JSONObject) kept.get(0)).getIntValue("productId"));

        // kept again from the detail: back on the tab the list has it again
        final Activity product = open(detail);
        waitFor(() -> text(product.findViewById(R.id.tv_product_name)).length() > 0);
        // Tapping the collect icon on the detail adds the product back; the wait ends once the
        // store holds two favourites again.
        tap(product.findViewById(R.id.iv_collect));
        waitFor(() -> kept.size() == 2);
        // A pause and resume of main is what reloads the tab, bringing the list back to two rows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> lv.getAdapter().getCount() == 2);
    }

    @Test
    public void favouritesTabComesBackOnceWhenTheDeviceTurnsBeforeAndAfterSignIn() throws Exception {
        List<Activity> seen = launch();
        MainActivity main = (MainActivity) seen.get(seen.size() - 1);
        main.findViewById(R.id.collect).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // back from the login screen on the blank page, the device turns: the tab asks again
        final MainActivity turned = recreate(main);
        // After recreate, the new main instance starts LoginActivity again, so the login result is
        // delivered to turned, not to the old main.
        Intent loginIntent = nextStarted();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        final LoginActivity login = open(loginIntent);
        type(login, R.id.et_cellphone, "13800000001");
        type(login, R.id.et_check_code, "123456");
        login.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> login.isFinishing());
        shadowOf(turned).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        // The wait needs the fragment to exist and be visible, not only added.
        waitFor(() -> favorites(turned) != null && favorites(turned).isVisible());

        // it turns again on the favourites page: that one page comes back
        final MainActivity again = recreate(turned);
        // Counts the FavoriteFragment instances after the second recreate; exactly one must be
        // present, so the restored page is not joined by a second one.
        int pages = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoriteFragment) pages++;
        }
        assertEquals(1, pages);
        waitFor(() -> favorites(again).isVisible()
                && ((ListView) favorites(again).getView().findViewById(R.id.listview)).getAdapter().getCount() == 2);
    }
}
