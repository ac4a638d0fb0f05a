// Stand-in replacement of the shop's server: the signed-in user's messages (list, read, delete).
package com.lannolio.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MessageRoutes {

    static void register(StubServer s) {
        Store st = s.store;
        s.signed("api/account/msgpagelist", r -> {
            List<JSONObject> mine = st.mine("messages", r.user);
            Collections.reverse(mine);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject m : mine) out.add(view(r, m));
            r.json(Store.page(out, r));
        });
        s.signed("api/account/getmsg/", r -> {
            JSONObject m = st.mineById("messages", r.user, Integer.parseInt(r.tail));
            if (m == null) {
                r.send(404, "text/plain", "no message " + r.tail);
            } else {
                m.put("isRead", true);
                r.json(view(r, m));
            }
        });
        s.signed("api/account/hasreadmsg", r -> {
            int n = 0;
            for (int id : Store.ids(r.p("ids"))) {
                JSONObject m = st.mineById("messages", r.user, id);
                if (m != null) {
                    m.put("isRead", true);
                    n++;
                }
            }
            r.result(n > 0, n > 0 ? "已标记" + n + "条消息为已读" : "请选择消息");
        });
        s.signed("api/account/deletemsg", r -> {
            int n = 0;
            for (int id : Store.ids(r.p("ids"))) {
                if (st.list("messages").remove(st.mineById("messages", r.user, id))) n++;
            }
            r.result(n > 0, n > 0 ? "已删除" + n + "条消息" : "请选择消息");
        });
    }

    /** A message as the app reads it; a link to a page of this server is made absolute. */
    private static JSONObject view(Req r, JSONObject m) {
        JSONObject o = Store.pick(m, "id", "title", "content", "url", "isRead", "addTime");
        o.put("isRead", m.getBooleanValue("isRead"));
        return CommonRoutes.link(r, o);
    }
}
