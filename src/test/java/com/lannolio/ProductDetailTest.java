/*
 * Opens product details from the home and product lists and checks the detail's text, pictures and
 * call button. It also covers region picking with its shipping fee, favourites, sign-in before
 * buying, subscribing to a sold-out product, and taps made while the detail is still loading.
 * detail() reuses the static main screen across calls within one test, and each test clears or
 * replaces it first so it never carries over from an earlier test. Region, search and login
 * screens are started for a result, and answer() hands each result back by hand, after which the
 * detail reloads its fee.
 */
package com.lannolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannolio.activity.BuyActivity;
import com.lannolio.activity.ExplainActivity;
import com.lannolio.activity.LoginActivity;
import com.lannolio.activity.MainActivity;
import com.lannolio.activity.ProductDetailActivity;
import com.lannolio.activity.RegionActivity;
import com.lannolio.activity.RegionSearchActivity;
import com.lannolio.bean.City;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductDetailTest extends AppTestBase {

    /**
     * Shared by detail() and by the favourites test, which also taps the product tab on it
     * directly. A null or finishing screen means a fresh launch is needed.
     */
    private static MainActivity main;

    /** Taps an item of a home list and opens the detail it starts, once loaded. */
    private static ProductDetailActivity detail(int listId, int position) throws Exception {
        if (main == null || main.isFinishing()) {
            // The main screen is the third one seen during the launch.
            main = (MainActivity) launch().get(2);
        }
        main.findViewById(R.id.home).performClick();
        // The home fragment must be visible before its lists are looked up by id.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        AdapterView<?> list = (AdapterView<?>) main.findViewById(listId);
        // With a null view, the click goes through the adapter by position alone; the same number
        // is passed as the row id.
        list.performItemClick(null, position, position);
        ProductDetailActivity d = open(nextStarted());
        // The fee line is empty until the detail has loaded, so a non-empty fee marks the screen
        // as ready.
        waitFor(() -> text(d.findViewById(R.id.tv_logis_fee)).length() > 0);
        return d;
    }

    private static int icon(Activity a, int id) {
        // Reads back the resource id the shown drawable was created from, so icons can be compared
        // with R.mipmap constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the city line and opens the region screen it starts. */
    private static RegionActivity region(ProductDetailActivity d) throws Exception {
        d.findViewById(R.id.tv_rece_addr).performClick();
        return open(nextStarted());
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void answer(Activity starter, Activity finished) {
        // Only a finished screen has its final result code and result intent set.
        assertTrue(finished.isFinishing());
        // Takes the starter's pending for-result start. Answers must therefore be given once per
        // start and in the order the starts were made, as the nested search-then-region answers
        // below are.
        Intent started = shadowOf(starter).getNextStartedActivityForResult().intent;
        shadowOf(starter).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void detailShowsProductForLocatedCityWithPicturesCallAndPickedCityChangesIt() throws Exception {
        // Cleared so detail() launches anew instead of reusing a screen left by another test.
        main = null;
        ProductDetailActivity d = detail(R.id.gv_hot, 0);
        assertEquals("新西兰辐射松原木", text(d.findViewById(R.id.tv_product_name)));
        assertEquals("￥1180.00", text(d.findViewById(R.id.tv_price)));
        assertEquals("含水率：18%", text(d.findViewById(R.id.tv_water_cut)));
        assertEquals("东城区", text(d.findViewById(R.id.tv_rece_addr)));
        assertEquals("物流参考:45.00", text(d.findViewById(R.id.tv_logis_fee)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_buy1).getVisibility());

        // 非WIFI：点"下载"后按图片地址加载
        d.findViewById(R.id.tv_down).performClick();
        ViewPager pager = (ViewPager) d.findViewById(R.id.vvp_pro_img);
        // Three pictures. Each page's tag holds the URL it loads from, and the wait below passes
        // once the first picture has a drawable.
        assertEquals(3, pager.getAdapter().getCount());
        ImageView first = (ImageView) pager.getChildAt(0);
        assertEquals("http://127.0.0.1:" + server.getPort() + "/img/p1_a.png", first.getTag());
        waitFor(() -> first.getDrawable() != null);

        // The call button starts an intent whose data is a tel: URI for the service number.
        tap(d.findViewById(R.id.ll_call));
        assertEquals("tel:400-800-1234", nextStarted().getData().toString());

        RegionActivity r = region(d);
        assertEquals("东城区", text(r.findViewById(R.id.tv_curr_city)));
        ListView cities = (ListView) r.findViewById(R.id.lv_keyword);
        // Finds the wanted city's position by name, so the click doesn't depend on where it sits
        // in the list.
        int pos = 0;
        while (!((City) cities.getAdapter().getItem(pos)).getName().equals("黄浦区")) pos++;
        cities.performItemClick(null, pos, pos);
        answer(d, r);
        // The picked city changes the fee from 45.00 to 90.00; the wait covers the reload.
        waitFor(() -> text(d.findViewById(R.id.tv_logis_fee)).equals("物流参考:90.00"));
        assertEquals("黄浦区", text(d.findViewById(R.id.tv_rece_addr)));
    }

    @Test
    public void regionListIsSortedByLetterWithHistoryAndSearch() throws Exception {
        main = null;
        // The second item of the comment list, whose fee for the located city is 80.00.
        ProductDetailActivity d = detail(R.id.gv_comment, 1);
        assertEquals("物流参考:80.00", text(d.findViewById(R.id.tv_logis_fee)));
        RegionActivity r = region(d);
        ListView cities = (ListView) r.findViewById(R.id.lv_keyword);
        StringBuilder sb = new StringBuilder();
        // Each row's first letter and name are joined to pin the exact order: grouped by first
        // letter, with the order inside a letter as the list returns it.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            City c = (City) cities.getAdapter().getItem(i);
            sb.append(c.getFirstLetter()).append(c.getName()).append(' ');
        }
        assertEquals("C朝阳区 D东城区 D东莞市 F丰台区 G广州市 H海淀区 H黄浦区 H杭州市 J济南市 L临沂市 N南京市 N宁波市 "
                + "P浦东新区 Q青岛市 R日照市 S苏州市 S深圳市 W无锡市 W武汉市 X西城区 Y宜昌市 ", sb.toString());
        // 字母只显示在每组第一行
        TextView letter = (TextView) cities.getAdapter().getView(1, null, cities).findViewById(R.id.tv_letter);
        // Row 1 starts the D group and shows its letter; row 2 is in the same group, so its letter
        // is hidden.
        assertEquals("D", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(View.GONE, cities.getAdapter().getView(2, null, cities).findViewById(R.id.tv_letter).getVisibility());

        // Position 12 is 浦东新区 in the order asserted above: one C, two D, one F, one G, three H,
        // one J, one L and two N come before it (1+2+1+1+3+1+1+2 = 12). Its fee is 15.00.
        cities.performItemClick(null, 12, 12);
        answer(d, r);
        waitFor(() -> text(d.findViewById(R.id.tv_logis_fee)).equals("物流参考:15.00"));

        // 再次选择：当前城市和历史；搜索
        r = region(d);
        assertEquals("浦东新区", text(r.findViewById(R.id.tv_curr_city)));
        // The history grid now holds the picked city's entry, as the grid renders it.
        assertEquals("浦东新 | ", texts(r.findViewById(R.id.gv_history)));
        tap(r.findViewById(R.id.tv_keyword));
        RegionSearchActivity search = open(nextStarted());
        EditText key = (EditText) search.findViewById(R.id.et_keyword);
        ListView found = (ListView) search.findViewById(R.id.lv_city);
        key.setText("杭州");
        // Setting the text filters the list at once, leaving a single match for the keyword.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The search answers the region screen first, then the region screen answers the detail,
        // in the order the two were started.
        answer(r, search);
        answer(d, r);
        waitFor(() -> text(d.findViewById(R.id.tv_logis_fee)).equals("物流参考:75.00"));
        assertEquals("杭州市", text(d.findViewById(R.id.tv_rece_addr)));
    }

    @Test
    public void favouriteTogglesForSignedInUserGuestsSignInToBuyAndSoldOutSubscribes() throws Exception {
        main = null;
        ProductDetailActivity d = detail(R.id.gv_hot, 1);
        // The second hot product is not yet a favourite.
        assertEquals(R.mipmap.ic_collect, icon(d, R.id.iv_collect));

        // 游客购买：先登录，登录成功后进入购买
        tap(d.findViewById(R.id.tv_self));
        // A guest's tap on self-pickup buying opens the login screen first.
        LoginActivity login = open(nextStarted());
        ((EditText) login.findViewById(R.id.et_cellphone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_check_code)).setText("123456");
        login.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> login.isFinishing());
        // Handing the login result back makes the detail go on to the buy screen for product 4,
        // with no second tap.
        answer(d, login);
        Intent buy = nextStarted();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(4, buy.getIntExtra("id", 0));
        // 购买页的物流说明
        BuyActivity buyScreen = open(buy);
        tap(buyScreen.findViewById(R.id.iv_explain));
        ExplainActivity explain = open(nextStarted());
        waitFor(() -> text(explain.findViewById(R.id.tv_title)).equals("物流说明"));

        // The guest signed in above, so these favourite taps reach the server; favourite() checks
        // the stored record after each toggle.
        tap(d.findViewById(R.id.iv_collect));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_collected, icon(d, R.id.iv_collect));
        assertTrue(favourite(4));
        tap(d.findViewById(R.id.iv_collect));
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_collect, icon(d, R.id.iv_collect));
        assertFalse(favourite(4));

        // The first hot product already shows as a favourite for this user.
        assertEquals(R.mipmap.ic_collected, icon(detail(R.id.gv_hot, 0), R.id.iv_collect));

        // 售罄商品（樟子松的第二件）：订阅，重复订阅被拒
        ((ViewGroup) main.findViewById(R.id.ll_woods)).getChildAt(2).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("product").isVisible());
        ListView products = (ListView) main.getSupportFragmentManager().findFragmentByTag("product").getView().findViewById(R.id.listview);
        waitFor(() -> products.getAdapter().getCount() == 2);
        products.performItemClick(null, 1, 1);
        ProductDetailActivity soldOut = open(nextStarted());
        waitFor(() -> text(soldOut.findViewById(R.id.tv_logis_fee)).length() > 0);
        // A sold-out product shows the subscribe bar in place of the buy bar.
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.ll_buy2).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.ll_buy1).getVisibility());
        tap(soldOut.findViewById(R.id.ll_buy2));
        waitFor(() -> "订阅成功，到货后将通知您".equals(ShadowToast.getTextOfLatestToast()));
        // A second subscription to the same product is refused with a different toast.
        tap(soldOut.findViewById(R.id.ll_buy2));
        waitFor(() -> "您已订阅该商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteAndShareWaitForTheProductAndOneWithNoWoodShowsWhole() throws Exception {
        // The main screen is taken directly here, because the hot list must be tapped before the
        // server's data is held back.
        main = (MainActivity) launch().get(2);
        JSONObject wood = server.store.data.getJSONArray("woods").getJSONObject(2);
        // Removing the third wood's name changes the detail the server returns. The finally block
        // puts it back so other tests see the seed data.
        Object name = wood.remove("name");
        try {
            ((AdapterView<?>) main.findViewById(R.id.gv_hot)).performItemClick(null, 1, 1);
            Intent i = nextStarted();
            final ProductDetailActivity d;
            // While this thread holds the store's monitor, the favourite and share taps land on a
            // detail with no product yet and must do nothing; the share panel staying hidden shows
            // this.
            synchronized (server.store) {   // the detail has not come yet
                d = open(i);
                tap(d.findViewById(R.id.iv_collect));
                tap(d.findViewById(R.id.ic_share));
                assertEquals(View.GONE, d.findViewById(R.id.ll_share).getVisibility());
            }
            waitFor(() -> text(d.findViewById(R.id.tv_logis_fee)).length() > 0);
            // Even with the wood's name gone, the detail fills its other fields, and the water-cut
            // line is hidden.
            assertEquals("原产地：俄罗斯", text(d.findViewById(R.id.tv_place)));
            assertEquals(View.GONE, d.findViewById(R.id.tv_water_cut).getVisibility());

            tap(d.findViewById(R.id.ic_share));
            tap(d.findViewById(R.id.ic_wechat));
            // Sharing starts a chooser; the send intent it wraps carries the shared text.
            Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("买卖木 http://www.baidu.com", send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        } finally {
            wood.put("name", name);
        }
    }

    /** Whether the server keeps the product among user 1's favourites. */
    private static boolean favourite(int productId) {
        // Scans every favourite record for one that pairs user 1 with this product.
        for (Object o : server.store.data.getJSONArray("favorites")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("userId") == 1 && f.getIntValue("productId") == productId) return true;
        }
        return false;
    }
}
