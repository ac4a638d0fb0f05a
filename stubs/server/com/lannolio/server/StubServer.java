// Stand-in replacement of the shop's server: an HTTP server on 127.0.0.1 that hands each route to its area's class.
package com.lannolio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StubServer {

    public interface Route {
        void handle(Req r) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Set<String> signed = new HashSet<String>();
    private HttpServer http;
    public final Store store;

    StubServer(Store store) {
        this.store = store;
    }

    /** A route open to guests; a path ending in "/" also takes one more segment (read with Req.tail). */
    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A route that answers 401 without a valid session cookie. */
    void signed(String path, Route route) {
        on(path, route);
        signed.add(path);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(Store.load("stubs/server/seed.json"));
        AccountRoutes.register(s);
        CommonRoutes.register(s);
        HomeRoutes.register(s);
        FavoriteRoutes.register(s);
        AddressRoutes.register(s);
        OrderRoutes.register(s);
        MessageRoutes.register(s);
        FileRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::dispatch);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String key = path;
        String tail = null;
        if (!routes.containsKey(key)) {
            int slash = path.lastIndexOf('/');
            key = path.substring(0, slash + 1);
            tail = path.substring(slash + 1);
        }
        Route route = routes.get(key);
        Req r = new Req(ex, store, tail);
        try {
            System.out.println("[server] " + ex.getRequestMethod() + " /" + path + " " + r.params);
            if (route == null) {
                r.send(404, "text/plain", "no route /" + path);
            } else if (signed.contains(key) && r.user == null) {
                r.send(401, "text/plain", "unauthorized");
            } else {
                synchronized (store) {
                    route.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            r.send(500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at http://127.0.0.1:" + s.getPort() + "/");
    }
}
