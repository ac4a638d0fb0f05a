// Stand-in replacement of the shop's server: one request (query and form keys, session user) and its answer.
package com.lannolio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {

    final HttpExchange ex;
    final Store store;
    final String tail;
    final Map<String, String> params = new HashMap<String, String>();
    final byte[] body;
    final String session;
    final JSONObject user;

    Req(HttpExchange ex, Store store, String tail) throws IOException {
        this.ex = ex;
        this.store = store;
        this.tail = tail;
        body = ex.getRequestBody().readAllBytes();
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
        session = cookie("SID");
        user = store.sessionUser(session);
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private String cookie(String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String h : headers) {
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    /** A key's value, "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    int i(String key) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    double d(String key) {
        try {
            return Double.parseDouble(p(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean b(String key) {
        return Boolean.parseBoolean(p(key));
    }

    /** "http://host:port/" as the app addressed this server, for absolute links. */
    String base() {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    void setCookie(String sid) {
        ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
    }

    void json(Object o) throws IOException {
        send(200, "application/json; charset=utf-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** The Result / ResponseResult shape: success and message. */
    void result(boolean success, String message) throws IOException {
        JSONObject o = new JSONObject();
        o.put("success", success);
        o.put("message", message);
        json(o);
    }

    void send(int code, String type, String text) throws IOException {
        send(code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    void send(int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
