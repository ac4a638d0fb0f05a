// Stand-in replacement of the shop's server: the signed-in user's delivery addresses (one default each).
package com.lannolio.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class AddressRoutes {

    static void register(StubServer s) {
        Store st = s.store;
        s.signed("api/account/myaddress", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject a : st.mine("addresses", r.user)) out.add(view(a).fluentPut("address", full(st, a)));
            r.json(out);
        });
        s.signed("api/account/addrdetail/", r -> {
            JSONObject a = st.mineById("addresses", r.user, Integer.parseInt(r.tail));
            if (a == null) {
                r.send(404, "text/plain", "no address " + r.tail);
            } else {
                r.json(view(a));
            }
        });
        s.signed("api/account/createaddr", r -> {
            JSONObject a = new JSONObject();
            a.put("userId", r.user.getIntValue("id"));
            if (fill(r, a)) {
                st.add("addresses", a);
                if (a.getBooleanValue("isDefault") || st.mine("addresses", r.user).size() == 1) setDefault(st, r.user, a);
                r.result(true, "地址已添加");
            }
        });
        s.signed("api/account/updateaddr", r -> {
            JSONObject a = st.mineById("addresses", r.user, r.i("id"));
            if (a == null) {
                r.result(false, "地址不存在");
            } else if (fill(r, a)) {
                if (a.getBooleanValue("isDefault")) setDefault(st, r.user, a);
                r.result(true, "地址已修改");
            }
        });
        s.signed("api/account/deleteaddr", r -> {
            int n = 0;
            for (int id : Store.ids(r.p("ids"))) {
                if (st.list("addresses").remove(st.mineById("addresses", r.user, id))) n++;
            }
            r.result(n > 0, n > 0 ? "已删除" + n + "个地址" : "未找到要删除的地址");
        });
        s.signed("api/account/setDefault", r -> {
            JSONObject a = st.mineById("addresses", r.user, r.i("id"));
            if (a != null) setDefault(st, r.user, a);
            r.result(a != null, a != null ? "已设为默认地址" : "地址不存在");
        });
    }

    /** Copies the form into the address; answers the refusal and gives false when a field is missing. */
    private static boolean fill(Req r, JSONObject a) throws IOException {
        if (r.p("name").isEmpty() || r.p("mobile").isEmpty() || r.p("address").isEmpty() || r.i("province") == 0) {
            r.result(false, "请填写完整的收货人、电话、地区和详细地址");
            return false;
        }
        for (String k : new String[]{"name", "mobile", "post", "address"}) a.put(k, r.p(k));
        for (String k : new String[]{"province", "city", "county"}) a.put(k, r.i(k));
        a.put("isDefault", r.b("isDefault"));
        return true;
    }

    private static void setDefault(Store st, JSONObject user, JSONObject a) {
        for (JSONObject o : st.mine("addresses", user)) o.put("isDefault", o == a);
    }

    static JSONObject view(JSONObject a) {
        return Store.pick(a, "id", "name", "mobile", "address", "isDefault", "province", "city", "county");
    }

    /** The user's default address, or null. */
    static JSONObject byDefault(Store st, JSONObject user) {
        for (JSONObject a : st.mine("addresses", user)) {
            if (a.getBooleanValue("isDefault")) return a;
        }
        return null;
    }

    /** The address as one line: province, city, area and the street part. */
    static String full(Store st, JSONObject a) throws IOException {
        String[] n = st.regionNames(a);
        return (n[0] + " " + n[1] + " " + n[2] + " " + a.getString("address")).trim().replaceAll(" +", " ");
    }
}
