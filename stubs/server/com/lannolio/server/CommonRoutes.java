// Stand-in replacement of the shop's server: common routes (SMS codes, texts, ads, feedback, cooperation, update, web pages).
package com.lannolio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CommonRoutes {

    static void register(StubServer s) {
        Store st = s.store;
        s.on("api/common/sendsm", r -> {
            if (r.p("mobile").isEmpty()) {
                r.result(false, "请输入手机号");
            } else {
                st.sendCode(r.p("mobile"));
                r.result(true, "验证码已发送");
            }
        });
        s.signed("api/common/getcodebyhaslogined", r -> {
            st.sendCode(r.user.getString("mobile"));
            r.result(true, "验证码已发送");
        });
        s.on("api/common/kftel", r -> r.json(Store.pick(st.data, "tel")));
        s.on("api/common/help", r -> r.json(st.find("helps", r.i("id"))));
        s.on("api/common/authgood", r -> r.json(st.data.get("authgood")));
        s.on("api/common/cooperative", r -> r.json(st.data.get("cooperative")));
        s.on("api/common/about", r -> r.json(st.data.get("about")));
        s.on("api/common/turnLists", r -> r.json(links(r, st.list("banners"))));
        s.on("api/common/instaLists", r -> r.json(links(r, st.list("guides"))));
        s.on("api/common/startorad", r -> r.json(link(r, st.data.getJSONObject("startAd"))));
        s.on("api/common/submitcooperate", r -> {
            if (r.p("cooperateItem").isEmpty() || r.p("mobile").isEmpty()) {
                r.result(false, "请填写合作内容和联系电话");
            } else {
                JSONObject c = new JSONObject();
                c.put("cooperateItem", r.p("cooperateItem"));
                c.put("mobile", r.p("mobile"));
                c.put("addTime", Store.now());
                st.add("cooperations", c);
                r.result(true, "提交成功，我们会尽快与您联系");
            }
        });
        s.signed("api/common/createfeedback", r -> {
            if (r.p("content").isEmpty()) {
                r.result(false, "请输入反馈内容");
            } else {
                JSONObject f = new JSONObject();
                f.put("userId", r.user.getIntValue("id"));
                f.put("content", r.p("content"));
                f.put("addTime", Store.now());
                st.add("feedbacks", f);
                r.result(true, "反馈已提交");
            }
        });
        s.signed("api/common/myfeedback", r -> {
            List<JSONObject> mine = st.mine("feedbacks", r.user);
            Collections.reverse(mine);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject f : mine) out.add(Store.pick(f, "id", "content", "addTime", "replyContent", "replyDate"));
            r.json(Store.page(out, r));
        });
        s.on("upgrade.xml", r -> {
            JSONObject u = st.data.getJSONObject("upgrade");
            r.send(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>"
                    + "<versionCode>" + u.getIntValue("versionCode") + "</versionCode>"
                    + "<versionName>" + u.getString("versionName") + "</versionName>"
                    + "<downloadUrl>" + r.base() + u.getString("downloadUrl") + "</downloadUrl>"
                    + "<updateLog>" + u.getString("updateLog") + "</updateLog></update>");
        });
        s.on("page/", r -> {
            String html = st.data.getJSONObject("pages").getString(r.tail);
            if (html == null) {
                r.send(404, "text/plain", "no page " + r.tail);
            } else {
                r.send(200, "text/html; charset=utf-8", html);
            }
        });
    }

    /** A copy with its "url" made absolute (a relative link is a page of this server). */
    static JSONObject link(Req r, JSONObject a) {
        JSONObject o = (JSONObject) a.clone();
        String url = o.getString("url");
        if (url != null && !url.isEmpty() && !url.startsWith("http")) o.put("url", r.base() + url);
        return o;
    }

    /** An AdList: the ads under "lists", links made absolute. */
    static JSONObject links(Req r, JSONArray list) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object a : list) out.add(link(r, (JSONObject) a));
        JSONObject o = new JSONObject();
        o.put("lists", out);
        return o;
    }
}
