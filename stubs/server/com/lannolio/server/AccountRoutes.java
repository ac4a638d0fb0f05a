// Stand-in replacement of the shop's server: accounts (sign in, register, profile, checks, settings).
package com.lannolio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class AccountRoutes {

    static void register(StubServer s) {
        Store st = s.store;
        s.on("api/account/signIn", r -> {
            JSONObject u = st.userByMobile(r.p("userName"));
            boolean byCode = r.i("loginType") == 1;
            String pw = r.p("password");
            if (u == null) {
                r.result(false, "该手机号未注册");
            } else if (byCode ? !st.checkCode(u.getString("mobile"), pw) : pw.isEmpty() || !pw.equals(u.getString("password"))) {
                r.result(false, byCode ? "验证码错误" : "密码错误");
            } else {
                u.put("pushKey", r.p("pushkey"));
                signedIn(r, u, "登录成功");
            }
        });
        s.on("api/account/register", r -> {
            if (st.userByMobile(r.p("mobile")) != null) {
                r.result(false, "该手机号已注册");
            } else if (!st.checkCode(r.p("mobile"), r.p("code"))) {
                r.result(false, "验证码错误");
            } else {
                JSONObject u = new JSONObject();
                u.put("mobile", r.p("mobile"));
                u.put("name", "用户" + r.p("mobile").substring(Math.max(0, r.p("mobile").length() - 4)));
                u.put("password", "");
                u.put("email", "");
                u.put("receive", true);
                u.put("pushKey", r.p("Pushkey"));
                signedIn(r, st.add("users", u), "注册成功");
            }
        });
        s.signed("api/account/setpassword", r -> {
            if (r.p("pwd").isEmpty()) {
                r.result(false, "请输入密码");
            } else {
                r.user.put("password", r.p("pwd"));
                r.result(true, "密码设置成功");
            }
        });
        s.signed("api/account/changepassword", r -> {
            if (!st.checkCode(r.user.getString("mobile"), r.p("code"))) {
                r.result(false, "验证码错误");
            } else if (r.p("newPassword").isEmpty()) {
                r.result(false, "请输入新密码");
            } else {
                r.user.put("password", r.p("newPassword"));
                r.result(true, "密码修改成功");
            }
        });
        s.signed("api/account/myinfo", r -> r.json(view(r.user)));
        s.signed("api/account/signout", r -> {
            st.sessions.remove(r.session);
            r.result(true, "已退出登录");
        });
        s.signed("api/account/changename", r -> {
            if (r.p("name").isEmpty()) {
                r.result(false, "请输入昵称");
            } else {
                r.user.put("name", r.p("name"));
                r.result(true, "昵称修改成功");
            }
        });
        s.signed("api/account/changemail", r -> {
            if (!st.checkCode(r.user.getString("mobile"), r.p("code"))) {
                r.result(false, "验证码错误");
            } else {
                r.user.put("email", r.p("email"));
                r.user.put("emailAuth", true);
                r.result(true, "邮箱验证成功");
            }
        });
        s.signed("api/account/changemobile", r -> {
            if (!st.checkCode(r.user.getString("mobile"), r.p("code"))) {
                r.result(false, "验证码错误");
            } else if (r.p("newMobile").isEmpty() || st.userByMobile(r.p("newMobile")) != null) {
                r.result(false, "该手机号不可用");
            } else {
                r.user.put("mobile", r.p("newMobile"));
                r.result(true, "手机号已更换");
            }
        });
        s.signed("api/account/changMobileByEmail", r -> {
            JSONObject u = r.user;
            if (!u.getBooleanValue("emailAuth") || !r.p("email").equalsIgnoreCase(u.getString("email"))) {
                r.result(false, "邮箱与账户验证的邮箱不符");
            } else if (!r.p("idno").equalsIgnoreCase(u.getString("idNo"))) {
                r.result(false, "身份证号码与账户不符");
            } else {
                System.out.println("[server] mail to " + u.getString("email") + ": change the mobile of account " + u.getString("mobile"));
                r.result(true, "更换手机号的邮件已发送至您的邮箱");
            }
        });
        s.signed("api/account/company", r -> r.send(200, "application/json; charset=utf-8", JSON.toJSONString(r.user.getString("company"))));
        s.signed("api/account/changecompany", r -> {
            if (r.p("company").isEmpty()) {
                r.result(false, "请输入公司名称");
            } else {
                r.user.put("company", r.p("company"));
                r.result(true, "公司名称已修改");
            }
        });
        s.signed("api/account/authsubmit", r -> {
            if (!FileRoutes.stored(st, r.p("idCardFront")) || !FileRoutes.stored(st, r.p("idCardBack"))) {
                r.result(false, "请上传身份证正反面照片");
            } else if (java.nio.file.Files.mismatch(st.uploads.resolve(r.p("idCardFront").substring(7)), st.uploads.resolve(r.p("idCardBack").substring(7))) < 0) {
                r.result(false, "身份证正反面不能是同一张照片");
            } else {
                r.user.put("idCardFront", r.p("idCardFront"));
                r.user.put("idCardBack", r.p("idCardBack"));
                r.user.put("idAuth", true);
                r.result(true, "身份验证已通过");
            }
        });
        s.signed("api/account/authdetail", r -> r.json(Store.pick(r.user, "idCardFront", "idCardBack", "idAuth")));
        s.signed("api/account/mysetup", r -> {
            JSONObject o = new JSONObject();
            o.put("isAutoDownload", r.user.getBooleanValue("autoDownload"));
            o.put("isReceive", r.user.getBooleanValue("receive"));
            r.json(o);
        });
        s.signed("api/account/changereceivemsg", r -> {
            boolean on = !r.user.getBooleanValue("receive");
            r.user.put("receive", on);
            r.result(true, on ? "已开启消息推送" : "已关闭消息推送");
        });
    }

    /** The customer as the app sees it (no password, no ID number). */
    static JSONObject view(JSONObject u) {
        JSONObject o = Store.pick(u, "id", "name", "mobile", "email");
        o.put("emailAuth", u.getBooleanValue("emailAuth"));
        o.put("idAuth", u.getBooleanValue("idAuth"));
        return o;
    }

    /** Opens a session (cookie SID) and answers the ResponseResult with the customer. */
    private static void signedIn(Req r, JSONObject u, String message) throws Exception {
        r.setCookie(r.store.newSession(u));
        JSONObject o = new JSONObject();
        o.put("success", true);
        o.put("message", message);
        o.put("currentCustomer", view(u));
        r.json(o);
    }
}
