// Stand-in replacement of the shop's server: buying and orders (amounts, payment, cancel, receipt, logistics, claims).
package com.lannolio.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class OrderRoutes {

    /** Order states by number, as the "State" filter and the app's "orderState" use them (5 = cancelled). */
    static final String[] STATES = {"", "待付款", "待发货", "待收货", "已完成", "已取消"};

    static void register(StubServer s) {
        Store st = s.store;
        s.signed("api/order/goorder", r -> {
            JSONObject p = st.find("products", r.i("id"));
            JSONObject a = r.i("addrId") > 0 ? st.mineById("addresses", r.user, r.i("addrId")) : AddressRoutes.byDefault(st, r.user);
            JSONObject b = Store.pick(HomeRoutes.product(st, p), "price", "stock", "unit", "waterCut", "specification", "minNum", "fromCity");
            b.put("productId", p.getIntValue("id"));
            b.put("product", p.getString("name"));
            String toCity = "";
            if (a != null) {
                b.putAll(Store.pick(a, "name", "mobile"));
                b.put("address", AddressRoutes.full(st, a));
                toCity = st.regionNames(a)[1];
            }
            b.put("toCity", toCity);
            b.put("logisticPrice", HomeRoutes.logisticPrice(st, p, toCity));
            b.put("billingName", r.user.getString("company"));
            r.json(b);
        });
        s.signed("api/order/create", r -> {
            JSONObject p = st.find("products", r.i("ProductId"));
            int num = r.i("Num");
            String refusal = p == null ? "商品不存在"
                    : p.getBooleanValue("interview") || p.getBooleanValue("reserve") ? "该商品价格面谈，请联系客服"
                    : num < p.getIntValue("minNum") ? "购买数量不能少于" + p.getIntValue("minNum") + p.getString("unit")
                    : num > p.getIntValue("stock") ? "库存不足"
                    : r.p("Name").isEmpty() || r.p("Mobile").isEmpty() || r.p("Address").isEmpty() ? "请选择收货地址" : null;
            if (refusal != null) {
                r.send(200, "text/plain; charset=utf-8", refusal);
                return;
            }
            JSONObject o = new JSONObject();
            o.put("userId", r.user.getIntValue("id"));
            o.put("addTime", Store.now());
            o.put("state", 1);
            o.put("payStatus", 0);
            o.put("sendWay", r.i("sendWay"));
            for (String k : new String[]{"Name", "Mobile", "Address"}) o.put(k.toLowerCase(), r.p(k));
            o.put("billing", r.b("isBilling"));
            o.put("billingType", r.i("billingType"));
            o.put("billingName", r.i("billingType") == 1 ? "个人" : r.p("BillingName"));
            o.put("logisticPrice", HomeRoutes.logisticPrice(st, p, cityOf(st, r.user, r.p("Address"))));
            JSONObject item = Store.pick(HomeRoutes.product(st, p), "pic", "price", "unit", "specification", "grade");
            item.put("id", 1);
            item.put("productId", p.getIntValue("id"));
            item.put("product", p.getString("name"));
            item.put("num", num);
            o.put("items", new ArrayList<Object>(List.of(item)));
            o.put("logistics", new ArrayList<Object>(List.of(node("订单已提交，等待付款"))));
            st.add("orders", o);
            o.put("orderNo", o.getString("addTime").replaceAll("\\D", "") + o.getIntValue("id"));
            p.put("stock", p.getIntValue("stock") - num);
            r.send(200, "text/plain", String.valueOf(o.getIntValue("id")));
        });
        s.signed("api/order/mylist", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject o : mine(st, r)) {
                if ((r.i("State") == 0 ? o.getIntValue("state") != 5 : r.i("State") == o.getIntValue("state")) && productNames(o).contains(r.p("name"))) out.add(view(st, o));
            }
            r.json(Store.page(out, r));
        });
        s.signed("api/order/pendingpaylist", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject o : mine(st, r)) {
                if (o.getIntValue("state") == 1) out.add(view(st, o));
            }
            r.json(Store.page(out, r));
        });
        s.signed("api/order/searchkeylist", r -> {
            Set<String> keys = new LinkedHashSet<String>();
            for (JSONObject o : mine(st, r)) {
                if (o.getIntValue("state") != 5) for (Object i : o.getJSONArray("items")) keys.add(((JSONObject) i).getString("product"));
            }
            r.json(keys);
        });
        s.signed("api/order/orderdetail", r -> withOrder(r, st.mineById("orders", r.user, r.i("id")), o -> r.json(view(st, o))));
        s.signed("api/order/logisticdetail", r -> withOrder(r, st.mineById("orders", r.user, r.i("orderId")), o -> {
            JSONObject l = Store.pick(o, "orderNo");
            List<Object> nodes = new ArrayList<Object>(o.getJSONArray("logistics"));
            Collections.reverse(nodes);
            l.put("lists", nodes);
            r.json(l);
        }));
        s.signed("api/order/orderpayway", r -> withOrder(r, st.mineById("orders", r.user, r.i("id")), o -> {
            if (o.getIntValue("state") == 5 || o.getIntValue("payStatus") == 2) {
                r.result(false, "该订单无需支付");
            } else if (r.i("payForm") == 1 && (o.getIntValue("sendWay") != 0 || o.getIntValue("payStatus") != 0)) {
                r.result(false, "该订单不能支付订金");
            } else {
                o.put("payForm", r.i("payForm"));
                o.put("payWay", r.i("payWay"));
                r.result(true, "请完成支付");
            }
        }));
        s.signed("api/order/getwxprepay", r -> withOrder(r, st.mineById("orders", r.user, r.i("id")), o -> {
            JSONObject pre = new JSONObject();
            pre.put("prepayId", "wx" + o.getString("orderNo"));
            pre.put("nonceStr", Long.toHexString(System.nanoTime()));
            pre.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pre.put("sign", Integer.toHexString((pre.getString("prepayId") + pre.getString("nonceStr") + pre.getString("timeStamp")).hashCode()).toUpperCase());
            JSONObject res = new JSONObject();
            res.put("success", o.getIntValue("payWay") == 3 && o.getIntValue("payStatus") < 2);
            res.put("message", res.getBooleanValue("success") ? "" : "请先选择微信支付");
            res.put("data", pre);
            r.json(res);
        }));
        s.signed("api/order/UpdatePayByParty", r -> {
            JSONObject o = null;
            for (JSONObject m : st.mine("orders", r.user)) {
                if (m.getString("orderNo").equals(r.p("no"))) o = m;
            }
            withOrder(r, o, m -> {
                if (m.getIntValue("state") == 5 || m.getIntValue("payStatus") == 2) {
                    r.result(false, "该订单无需支付");
                    return;
                }
                int status = m.getIntValue("payStatus") == 0 && m.getIntValue("payForm") == 1 ? 1 : 2;
                if (m.getIntValue("payStatus") == 0) m.put("payTime", Store.now());
                if (status == 2) m.put("lastPayTime", Store.now());
                m.put("payStatus", status);
                if (status == 2 && m.getIntValue("state") == 1) m.put("state", 2);
                m.getJSONArray("logistics").add(node(status == 1 ? "订金已支付，等待支付余款" : "货款已付清"));
                r.result(true, "支付成功");
            });
        });
        s.signed("api/order/cancelorder", r -> withOrder(r, st.mineById("orders", r.user, r.i("id")), o -> {
            if (o.getIntValue("state") != 1 || o.getIntValue("payStatus") != 0) {
                r.result(false, "只能取消未付款的订单");
                return;
            }
            o.put("state", 5);
            for (Object i : o.getJSONArray("items")) {
                JSONObject p = st.find("products", ((JSONObject) i).getIntValue("productId"));
                if (p != null) p.put("stock", p.getIntValue("stock") + ((JSONObject) i).getIntValue("num"));
            }
            o.getJSONArray("logistics").add(node("订单已取消"));
            r.result(true, "订单已取消");
        }));
        s.signed("api/order/confirmreceipt", r -> withOrder(r, st.mineById("orders", r.user, r.i("id")), o -> {
            if (o.getIntValue("state") != 3) {
                r.result(false, o.getIntValue("state") == 4 ? "订单已确认收货" : "订单尚未发货");
                return;
            }
            o.put("state", 4);
            o.put("completeTime", Store.now());
            o.getJSONArray("logistics").add(node("已确认收货，交易完成"));
            r.result(true, "已确认收货");
        }));
        s.signed("api/order/createlose", r -> claim(st, r, "losses", "请填写货物丢失说明", "丢失理赔申请已提交",
                o -> FileRoutes.stored(st, r.p("pic1")) || FileRoutes.stored(st, r.p("pic2")) || FileRoutes.stored(st, r.p("pic3")) ? null : "请上传货物凭证图片"));
        s.signed("api/order/refundsubmit", r -> claim(st, r, "refunds", "请填写退款原因", "退款申请已提交",
                o -> r.d("amount") > 0 && r.d("amount") <= paid(st, o) ? null : "退款金额须大于0且不超过已付金额"));
    }

    interface OrderAction {
        void run(JSONObject order) throws Exception;
    }

    /** Why a claim on the order is refused, or null. */
    interface Refusal {
        String of(JSONObject order);
    }

    private static void withOrder(Req r, JSONObject o, OrderAction action) throws Exception {
        if (o == null) {
            r.send(404, "text/plain", "no such order");
        } else {
            action.run(o);
        }
    }

    /** A loss claim or refund application for one of the user's orders. */
    private static void claim(Store st, Req r, String name, String emptyMessage, String done, Refusal refusal) throws Exception {
        withOrder(r, st.mineById("orders", r.user, r.i("orderId")), o -> {
            String refused = r.p("explain").isEmpty() ? emptyMessage : refusal.of(o);
            if (refused != null) {
                r.result(false, refused);
                return;
            }
            JSONObject c = new JSONObject();
            for (String k : new String[]{"orderId", "explain", "pic1", "pic2", "pic3", "amount"}) c.put(k, r.p(k));
            c.put("userId", r.user.getIntValue("id"));
            c.put("addTime", Store.now());
            st.add(name, c);
            r.result(true, done);
        });
    }

    /** What the buyer has paid for the order so far. */
    private static double paid(Store st, JSONObject o) {
        JSONObject v = view(st, o);
        return new double[]{0, v.getDoubleValue("deposit"), v.getDoubleValue("amount")}[o.getIntValue("payStatus")];
    }

    /** The user's orders, newest first. */
    private static List<JSONObject> mine(Store st, Req r) {
        return HomeRoutes.newest(st.mine("orders", r.user), "addTime");
    }

    private static String productNames(JSONObject o) {
        StringBuilder sb = new StringBuilder();
        for (Object i : o.getJSONArray("items")) sb.append(((JSONObject) i).getString("product")).append('\n');
        return sb.toString();
    }

    /** The city of the user's saved address that the order's address text ends with ("" when none). */
    private static String cityOf(Store st, JSONObject user, String address) throws Exception {
        for (JSONObject a : st.mine("addresses", user)) {
            if (address.endsWith(a.getString("address"))) return st.regionNames(a)[1];
        }
        return "";
    }

    static JSONObject node(String name) {
        return new JSONObject().fluentPut("name", name).fluentPut("addTime", Store.now());
    }

    /** The order as the app's Order bean reads it, with its amounts and the words the screens show. */
    static JSONObject view(Store st, JSONObject o) {
        JSONObject v = Store.pick(o, "id", "orderNo", "addTime", "payWay", "sendWay", "payStatus", "name", "mobile", "address",
                "billing", "billingName", "payTime", "lastPayTime", "deliverTime", "completeTime");
        double goods = 0;
        int num = 0;
        for (Object i : o.getJSONArray("items")) {
            goods += ((JSONObject) i).getDoubleValue("price") * ((JSONObject) i).getIntValue("num");
            num += ((JSONObject) i).getIntValue("num");
        }
        double logAmount = o.getIntValue("sendWay") == 0 ? round(o.getDoubleValue("logisticPrice") * num) : 0;
        double amount = round(goods + logAmount);
        double deposit = round(amount * st.data.getDoubleValue("depositRate"));
        int payStatus = o.getIntValue("payStatus");
        v.put("logAmount", logAmount);
        v.put("amount", amount);
        v.put("deposit", deposit);
        v.put("balance", round(amount - deposit));
        v.put("orderState", STATES[o.getIntValue("state")]);
        v.put("payState", new String[]{"未付款", "已付订金", "已付清"}[payStatus]);
        v.put("btnword", new String[]{o.getIntValue("sendWay") == 0 ? "支付订金" : "立即付款", "支付余款", "已付清"}[payStatus]);
        v.put("meterword", new String[]{"应付金额", "订单金额", "实付金额"}[payStatus]);
        List<Object> nodes = o.getJSONArray("logistics");
        v.put("logistic", ((JSONObject) nodes.get(nodes.size() - 1)).getString("name"));
        v.put("orderDetaileds", o.getJSONArray("items"));
        return v;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
