/*
 * Checks the home and product tabs of the main screen against the stub server's catalogue, without
 * signing in. `tab` waits for a tagged fragment to exist and be visible before using its view.
 * `shown` lists product names from the adapter, and `assertShows` polls it until it matches. Home
 * taps are checked through the intents they start, and filters on the product tab through the list
 * the server sends back.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.lannolio.activity.MainActivity;
import com.lannolio.activity.ProductDetailActivity;
import com.lannolio.activity.WebActivity;
import com.lannolio.bean.Product;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BrowseTest extends AppTestBase {

    /**
     * `launch` returns the screens it passed through in order, so the last one is the main screen.
     */
    private static MainActivity main() throws Exception {
        List<Activity> seen = launch();
        return (MainActivity) seen.get(seen.size() - 1);
    }

    private static View tab(MainActivity main, String tag) throws Exception {
        // During a tab switch the fragment can exist while still hidden, so both conditions are
        // polled.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The names a product list shows. */
    private static String shown(ListView lv) {
        List<String> out = new ArrayList<>();
        // Names come from the adapter, not the drawn rows, so items scrolled out of view still
        // count.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((Product) lv.getAdapter().getItem(i)).getName());
        }
        return out.toString();
    }

    private static void assertShows(ListView lv, String expected) throws Exception {
        // waitFor fails only with "timed out waiting"; catching that failure and asserting
        // equality instead reports the expected and actual lists.
        try {
            waitFor(() -> shown(lv).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, shown(lv));
        }
    }

    @Test
    public void homeTabShowsServerItemsAndTapsOpenDetailPageAndWoodProducts() throws Exception {
        MainActivity main = main();
        View home = tab(main, "home");
        // The home tab lists the special offer with its two prices, then the hot, recommended and
        // new sections in this order.
        assertTrue(texts(home).contains("新西兰辐射松原木 |  限时特价 | 1180.00 | 1300.00 | 热销 | 新西兰辐射松原木 | 俄罗斯樟子松板材 | 推荐 | 新西兰辐射松原木 | 花旗松方材 | 新品 | 俄罗斯樟子松板材"));

        ((AdapterView<?>) home.findViewById(R.id.gv_hot)).performItemClick(null, 1, 1);
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("id", 0));

        ViewPager banner = (ViewPager) home.findViewById(R.id.vp_banner);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent web = nextStarted();
        // The banner's link is built on the stub server's own port.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/page/summer", web.getStringExtra("url"));
        WebActivity page = open(web);
        // The web screen loads exactly the URL it was given.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());

        // 木材分类"花旗松"切到商品页，只列花旗松
        ((ViewGroup) home.findViewById(R.id.ll_woods)).getChildAt(1).performClick();
        // The tap switches tabs and filters the product list by that wood.
        View product = tab(main, "product");
        assertShows((ListView) product.findViewById(R.id.listview), "[花旗松方材, 花旗松原木(计划采购)]");
        assertEquals("花旗松", ((Spinner) product.findViewById(R.id.sp_wood)).getSelectedItem());
    }

    @Test
    public void productTabPagesSearchesAndFiltersAsTheServerComputes() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.product).performClick();
        View product = tab(main, "product");
        ListView lv = (ListView) product.findViewById(R.id.listview);
        // The first page holds five products.
        assertShows(lv, "[新西兰辐射松原木, 辐射松板材, 花旗松方材, 俄罗斯樟子松板材, 花旗松原木(计划采购)]");
        // Selecting the last row makes the list fetch another page, which adds a sixth product.
        lv.setSelection(4);
        assertShows(lv, "[新西兰辐射松原木, 辐射松板材, 花旗松方材, 俄罗斯樟子松板材, 花旗松原木(计划采购), 樟子松原木]");
        // Position 2 holds product 3.
        lv.performItemClick(null, 2, 2);
        assertEquals(3, nextStarted().getIntExtra("id", 0));

        // 名称、价格区间、最新在前
        ((EditText) product.findViewById(R.id.et_name)).setText("板材");
        // The price and order fields sit in a filter panel that this tap opens; tv_ok applies all
        // fields together.
        product.findViewById(R.id.tv_filter).performClick();
        ((EditText) product.findViewById(R.id.et_min_price)).setText("1000");
        ((EditText) product.findViewById(R.id.et_max_price)).setText("2000");
        ((Spinner) product.findViewById(R.id.sp_order)).setSelection(1);
        product.findViewById(R.id.tv_ok).performClick();
        // Only products whose names match, priced 1000 to 2000, appear, in the order the server
        // computes.
        assertShows(lv, "[俄罗斯樟子松板材, 辐射松板材]");
    }
}
