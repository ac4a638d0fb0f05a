// Stand-in replacement of the shop's server: home and product routes (lists, filters, detail, logistics by city).
package com.lannolio.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeRoutes {

    static void register(StubServer s) {
        Store st = s.store;
        s.on("api/home/hotprod", r -> r.json(products(st, "hot")));
        s.on("api/home/woodcommend", r -> r.json(products(st, "recommend")));
        s.on("api/home/promotionpord", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (Object o : st.list("products")) {
                JSONObject p = (JSONObject) o;
                if (p.containsKey("promo")) out.add(product(st, p).fluentPutAll(p.getJSONObject("promo")));
            }
            r.json(out);
        });
        s.on("api/home/newpordlist", r -> r.json(Store.page(newest(products(st, "isNew"), "addTime"), r)));
        s.on("api/home/woodlists", r -> r.json(st.list("woods")));
        s.on("api/home/SearchBoxData", r -> r.json(Store.pick(st.data, "places", "categories", "woods")));
        s.on("api/home/pordlist", r -> r.json(Store.page(filter(products(st, null), r), r)));
        s.on("api/home/pordetail", r -> {
            JSONObject p = st.find("products", r.i("id"));
            if (p == null) {
                r.send(404, "text/plain", "no product " + r.i("id"));
                return;
            }
            JSONObject o = product(st, p);
            o.put("logisticPrice", logisticPrice(st, p, r.p("city")));
            o.put("isFav", r.user != null && FavoriteRoutes.find(st, r.user, p.getIntValue("id"), "favorites") != null);
            List<JSONObject> imgs = new ArrayList<JSONObject>();
            for (Object url : p.getJSONArray("imgs")) {
                imgs.add(new JSONObject().fluentPut("id", imgs.size() + 1).fluentPut("url", url));
            }
            o.put("productImgs", imgs);
            r.json(o);
        });
        s.on("img/", r -> r.send(200, "image/png", FileRoutes.png(r.tail)));
    }

    /** A product as the app's beans read it (Product, HotPro, CommentPro, list rows). */
    static JSONObject product(Store st, JSONObject p) {
        JSONObject o = Store.pick(p, "id", "name", "pic", "price", "unit", "stock", "minNum", "specification", "grade",
                "waterCut", "delivery", "fromCity", "introduce", "hot", "clear", "isNew", "interview", "reserve", "addTime",
                "woodId", "placeId", "categoryId");
        o.put("wood", st.find("woods", p.getIntValue("woodId")).getString("name"));
        o.put("place", st.find("places", p.getIntValue("placeId")).getString("name"));
        o.put("sellOut", p.getIntValue("stock") < p.getIntValue("minNum"));
        return o;
    }

    /** All products, or those whose flag is set. */
    static List<JSONObject> products(Store st, String flag) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : st.list("products")) {
            JSONObject p = (JSONObject) o;
            if (flag == null || p.getBooleanValue(flag)) out.add(product(st, p));
        }
        return out;
    }

    /** Sorted by a time key, newest first. */
    static List<JSONObject> newest(List<JSONObject> list, String timeKey) {
        list.sort(Comparator.comparing((JSONObject o) -> o.getString(timeKey)).reversed());
        return list;
    }

    /**
     * The list filters of pordlist: name (part of the name), placeId, categoryId, woodId (0 = any), minPrice / maxPrice
     * (0 = no bound), other (1 hot, 2 clearance, 3 new), orderTime (1 newest first, 2 oldest first).
     */
    static List<JSONObject> filter(List<JSONObject> list, Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        String[] flags = {null, "hot", "clear", "isNew"};
        for (JSONObject p : list) {
            if (!p.getString("name").contains(r.p("name"))
                    || r.i("placeId") != 0 && r.i("placeId") != p.getIntValue("placeId")
                    || r.i("categoryId") != 0 && r.i("categoryId") != p.getIntValue("categoryId")
                    || r.i("woodId") != 0 && r.i("woodId") != p.getIntValue("woodId")
                    || r.d("minPrice") > 0 && p.getDoubleValue("price") < r.d("minPrice")
                    || r.d("maxPrice") > 0 && p.getDoubleValue("price") > r.d("maxPrice")
                    || r.i("other") > 0 && r.i("other") < flags.length && !p.getBooleanValue(flags[r.i("other")])) {
                continue;
            }
            out.add(p);
        }
        if (r.i("orderTime") == 1) newest(out, "addTime");
        if (r.i("orderTime") == 2) out.sort(Comparator.comparing((JSONObject o) -> o.getString("addTime")));
        return out;
    }

    /** The product's logistics price per unit to a city (or to the city's province), else its default. */
    static double logisticPrice(Store st, JSONObject p, String city) throws IOException {
        JSONObject prices = p.getJSONObject("logistics");
        String province = city.isEmpty() ? null : st.provinceOf(city);
        for (String place : new String[]{city, province}) {
            if (place == null || place.isEmpty()) continue;
            for (String key : prices.keySet()) {
                if (place.startsWith(key) || key.startsWith(place)) return prices.getDoubleValue(key);
            }
        }
        return p.getDoubleValue("defaultLogistic");
    }
}
