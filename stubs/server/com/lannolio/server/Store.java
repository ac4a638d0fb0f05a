// Stand-in replacement of the shop's server: its in-memory store, seeded from stubs/server/seed.json.
package com.lannolio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public final JSONObject data;
    final Map<String, Integer> sessions = new HashMap<String, Integer>();
    public final Map<String, String> codes = new HashMap<String, String>();
    private final Random random = new Random();
    private JSONArray regions;
    final Path uploads;

    Store(JSONObject data) throws IOException {
        this.data = data;
        uploads = Files.createTempDirectory("stub-server-uploads");
    }

    static Store load(String path) throws IOException {
        return new Store(JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
    }

    JSONArray list(String name) {
        return data.getJSONArray(name);
    }

    JSONObject find(String name, int id) {
        for (Object o : list(name)) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    /** Adds a record to a collection with the next free id. */
    JSONObject add(String name, JSONObject o) {
        int max = 0;
        for (Object e : list(name)) max = Math.max(max, ((JSONObject) e).getIntValue("id"));
        o.put("id", max + 1);
        list(name).add(o);
        return o;
    }

    /** The records of a collection that belong to the user. */
    List<JSONObject> mine(String name, JSONObject user) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : list(name)) {
            if (((JSONObject) o).getIntValue("userId") == user.getIntValue("id")) out.add((JSONObject) o);
        }
        return out;
    }

    JSONObject mineById(String name, JSONObject user, int id) {
        JSONObject o = find(name, id);
        return o != null && o.getIntValue("userId") == user.getIntValue("id") ? o : null;
    }

    JSONObject userByMobile(String mobile) {
        for (Object o : list("users")) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) return (JSONObject) o;
        }
        return null;
    }

    JSONObject sessionUser(String sid) {
        Integer id = sid == null ? null : sessions.get(sid);
        return id == null ? null : find("users", id);
    }

    String newSession(JSONObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.getIntValue("id"));
        return sid;
    }

    /** Makes a code for the mobile and "sends" it: the log stands in for the SMS gateway. */
    String sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        System.out.println("[server] SMS to " + mobile + ": code " + code);
        return code;
    }

    /** True when the code is the one last sent to the mobile; a used code is gone. */
    boolean checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    /** The region table the app ships (provinces, their cities "c", their areas "a"): the ids addresses carry. */
    JSONArray regions() throws IOException {
        if (regions == null) {
            regions = JSON.parseArray(new String(Files.readAllBytes(Paths.get("src/main/assets/region.json")), StandardCharsets.UTF_8));
        }
        return regions;
    }

    /** Province, city and area names of an address, "" for ids the table lacks. */
    String[] regionNames(JSONObject addr) throws IOException {
        String[] names = {"", "", ""};
        for (Object p : regions()) {
            JSONObject prov = (JSONObject) p;
            if (prov.getIntValue("id") != addr.getIntValue("province")) continue;
            names[0] = prov.getString("name");
            for (Object c : prov.getJSONArray("c")) {
                JSONObject city = (JSONObject) c;
                if (city.getIntValue("id") != addr.getIntValue("city")) continue;
                names[1] = city.getString("name");
                for (Object a : city.getJSONArray("a")) {
                    if (((JSONObject) a).getIntValue("id") == addr.getIntValue("county")) names[2] = ((JSONObject) a).getString("name");
                }
            }
        }
        return names;
    }

    /** The province a city of the table belongs to, or null. */
    String provinceOf(String cityName) throws IOException {
        for (Object p : regions()) {
            for (Object c : ((JSONObject) p).getJSONArray("c")) {
                if (((JSONObject) c).getString("name").equals(cityName)) return ((JSONObject) p).getString("name");
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A page of items as a list bean: "lists" and "recordCount"; Page counts from 1. */
    static JSONObject page(List<?> items, Req r) {
        int size = r.i("PageSize") > 0 ? r.i("PageSize") : items.size();
        int from = Math.min(items.size(), Math.max(0, r.i("Page") - 1) * size);
        JSONObject o = new JSONObject();
        o.put("lists", new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + size))));
        o.put("recordCount", items.size());
        return o;
    }

    /** Only the given keys of a record. */
    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            if (o.containsKey(k)) out.put(k, o.get(k));
        }
        return out;
    }

    static int[] ids(String s) {
        if (s.isEmpty()) return new int[0];
        String[] parts = s.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) ids[i] = Integer.parseInt(parts[i].trim());
        return ids;
    }
}
