// Stand-in replacement of the shop's server: favourites and sold-out subscriptions of the signed-in user.
package com.lannolio.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class FavoriteRoutes {

    static void register(StubServer s) {
        Store st = s.store;
        s.signed("api/favorite/pordList", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject f : st.mine("favorites", r.user)) {
                JSONObject p = HomeRoutes.product(st, st.find("products", f.getIntValue("productId")));
                p.put("favPrice", f.getDoubleValue("favPrice"));
                p.put("favTime", f.getString("addTime"));
                out.add(p);
            }
            r.json(Store.page(HomeRoutes.newest(out, "favTime"), r));
        });
        s.signed("api/favorite/create", r -> {
            JSONObject p = st.find("products", r.i("prodid"));
            if (p == null) {
                r.result(false, "商品不存在");
            } else if (find(st, r.user, p.getIntValue("id"), "favorites") != null) {
                r.result(false, "已收藏");
            } else {
                JSONObject f = own(r, p);
                f.put("favPrice", p.getDoubleValue("price"));
                st.add("favorites", f);
                r.result(true, "收藏成功");
            }
        });
        s.signed("api/favorite/delete", r -> {
            JSONObject f = find(st, r.user, r.i("prodid"), "favorites");
            if (f != null) st.list("favorites").remove(f);
            r.result(f != null, f != null ? "已取消收藏" : "未收藏该商品");
        });
        s.signed("api/favorite/subscribe", r -> {
            JSONObject p = st.find("products", r.i("prodid"));
            if (p == null) {
                r.result(false, "商品不存在");
            } else if (find(st, r.user, p.getIntValue("id"), "subscriptions") != null) {
                r.result(false, "您已订阅该商品");
            } else {
                st.add("subscriptions", own(r, p));
                r.result(true, "订阅成功，到货后将通知您");
            }
        });
    }

    /** The user's record of a product in a collection (favorites, subscriptions), or null. */
    static JSONObject find(Store st, JSONObject user, int productId, String name) {
        for (JSONObject f : st.mine(name, user)) {
            if (f.getIntValue("productId") == productId) return f;
        }
        return null;
    }

    private static JSONObject own(Req r, JSONObject p) {
        JSONObject f = new JSONObject();
        f.put("userId", r.user.getIntValue("id"));
        f.put("productId", p.getIntValue("id"));
        f.put("addTime", Store.now());
        return f;
    }
}
