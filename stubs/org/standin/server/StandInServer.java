/*
 * All state lives in the maps of one in-memory instance, so a restart forgets every account,
 * authorize code, order and report, which real sign-in and billing servers keep.
 */
package org.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the jh aggregation server and the sy SDK server (sign-in and billing services that
 * this build cannot reach), on 127.0.0.1. It does the work the SDK's calls need:
 * - the sy login page issues authorize codes for accounts (a new account is registered);
 * - /oauth/token checks the md5 sign with the game's secret (read from the app's manifest) and
 *   exchanges a code its login issued for the user;
 * - /pay/pay creates the order of a user it knows; the sy cashier keeps orders unpaid until a
 *   test's own POST /h5sdk/charge/paid pays one;
 * - /data/* keeps each report (GET /data/records reads them back); /h5sdk/vip answers and sets a
 *   user's VIP state.
 * Run: java org.standin.server.StandInServer [port] [AndroidManifest.xml]
 */
public class StandInServer {
    public static final int PORT = 18090;
    private static final Pattern META_DATA = Pattern.compile(
            "android:name=\"([A-Z_0-9]+)\"\\s+android:value=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final Map<String, String> games = new HashMap<>();
    private final Map<String, Map<String, Object>> accounts = new HashMap<>();
    private final Map<String, Map<String, Object>> codes = new HashMap<>();
    private final Map<String, Map<String, Object>> jhUsers = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Map<String, Boolean> paid = new HashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private int nextUserId = 1000;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT,
                new File(args.length > 1 ? args[1] : "src/main/AndroidManifest.xml"));
        System.out.println("stand-in server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    /**
     * Starts the server with the game of the manifest; false when the port is taken (one is
     * running already).
     */
    public static boolean start(int port, File manifest) throws IOException {
        StandInServer standIn = new StandInServer();
        Map<String, String> metaData = new HashMap<>();
        Matcher matcher = META_DATA.matcher(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
        while (matcher.find()) {
            metaData.put(matcher.group(1), matcher.group(2));
        }
        standIn.games.put(metaData.get("WX_JH_GAME_ID"), metaData.get("WX_JH_GAME_SECRET"));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return false;
        }
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return true;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (post && !body.trim().startsWith("{")) {
            params.putAll(parse(body));
        }
        try {
            if (path.equals("/oauth/token")) {
                json(exchange, token(params));
            } else if (path.equals("/pay/pay")) {
                json(exchange, pay(params));
            } else if (path.equals("/data/records")) {
                json(exchange, records);
            } else if (path.startsWith("/data/") && post) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("path", path);
                record.put("body", body.trim().startsWith("{") ? gson.fromJson(body, Map.class) : params);
                records.add(record);
                json(exchange, resp(1, "ok", null));
            } else if (path.equals("/h5sdk/client/login")) {
                if (post) {
                    json(exchange, login(params.get("account")));
                } else {
                    page(exchange, "登录", "<input id='account' placeholder='账号'>"
                            + "<button onclick=\"post('/h5sdk/client/login','account='+encodeURIComponent(account.value),function(r){"
                            + "r.ret==1?sy.loginSuccess(JSON.stringify(r.content)):sy.loginFailure(r.msg)})\">登录</button>");
                }
            } else if (path.equals("/h5sdk/charge")) {
                orders.putIfAbsent(params.get("order_id"), params);
                paid.putIfAbsent(params.get("order_id"), false);
                page(exchange, "收银台", "<p>订单 " + escape(params.get("order_id")) + "：" + escape(params.get("amount"))
                        + " 分</p><button onclick=\"get('/h5sdk/charge/result?order_id=" + escape(params.get("order_id"))
                        + "',function(r){sy.payResult(r.result,r.msg)})\">完成支付</button>");
            } else if (path.equals("/h5sdk/charge/result")) {
                Boolean orderPaid = paid.get(params.get("order_id"));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("result", orderPaid == null ? "NONE" : orderPaid ? "SUCCESS" : "FAILURE");
                result.put("msg", orderPaid == null ? "订单不存在" : orderPaid ? "支付成功" : "订单未支付");
                json(exchange, result);
            } else if (path.equals("/h5sdk/charge/paid") && post && paid.containsKey(params.get("order_id"))) {
                paid.put(params.get("order_id"), true);
                json(exchange, resp(1, "ok", null));
            } else if (path.equals("/h5sdk/vip")) {
                json(exchange, vip(params, post));
            } else if (path.startsWith("/h5sdk/")) {
                page(exchange, path, "<p>" + escape(path) + "</p>");
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            json(exchange, resp(0, "请求错误:" + e.getMessage(), null));
        }
    }

    /**
     * Any non-blank account name signs in with no password, and an unknown name is registered on
     * the spot, where a real sign-in service checks credentials; the access_token made here is
     * random and no endpoint in this server ever checks it.
     */
    private Map<String, Object> login(String account) {
        if (account == null || account.trim().isEmpty()) {
            return resp(0, "请输入账号", null);
        }
        Map<String, Object> user = accounts.get(account);
        boolean register = user == null;
        if (register) {
            user = new HashMap<>();
            user.put("user_id", String.valueOf(nextUserId++));
            user.put("user_name", account);
            user.put("vip", false);
            accounts.put(account, user);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, user);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("authorize_code", code);
        content.put("user_id", user.get("user_id"));
        content.put("user_name", user.get("user_name"));
        content.put("access_token", UUID.randomUUID().toString());
        content.put("is_register", register);
        return resp(1, "ok", content);
    }

    /**
     * Only the one game id read from the manifest is known, so any other j_game_id is refused;
     * each code can be exchanged once, because it is removed from codes on use.
     */
    private Map<String, Object> token(Map<String, String> params) {
        String secret = games.get(params.get("j_game_id"));
        if (secret == null) {
            return resp(0, "游戏不存在", null);
        }
        String sign = md5("authorize_code=" + params.get("authorize_code") + "&j_game_id=" + params.get("j_game_id")
                + "&j_game_secret=" + secret + "&time=" + params.get("time"));
        if (!sign.equals(params.get("sign"))) {
            return resp(0, "签名错误", null);
        }
        // <platform id>_jsdk_<sy code>_jsdk_<app key>
        String[] parts = String.valueOf(params.get("authorize_code")).split("_jsdk_");
        Map<String, Object> user = parts.length == 3 ? codes.remove(parts[1]) : null;
        if (user == null) {
            return resp(0, "授权码无效", null);
        }
        String userId = parts[0] + "_" + user.get("user_id");
        jhUsers.put(userId, user);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("access_token", UUID.randomUUID().toString());
        content.put("user_id", userId);
        content.put("user_name", user.get("user_name"));
        return resp(1, "ok", content);
    }

    /**
     * Only the user and game ids are checked: the amount and other fields are stored as given with
     * no sign check, and notify_url is echoed back but never called, so unlike a billing server no
     * payment notice ever reaches the game's server.
     */
    private Map<String, Object> pay(Map<String, String> params) {
        if (!jhUsers.containsKey(params.get("user_id")) || !games.containsKey(params.get("j_game_id"))) {
            return resp(0, "用户不存在", null);
        }
        String orderId = "jh" + System.nanoTime();
        orders.put(orderId, params);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("order_id", orderId);
        content.put("notify_url", params.get("notify_url"));
        return resp(1, "ok", content);
    }

    /**
     * A POST with any known sy user_id sets the flag without a token; the jh-style id that token()
     * builds ("<platform id>_<user_id>") never matches here.
     */
    private Map<String, Object> vip(Map<String, String> params, boolean set) {
        for (Map<String, Object> user : accounts.values()) {
            if (user.get("user_id").equals(params.get("user_id"))) {
                if (set) {
                    user.put("vip", Boolean.parseBoolean(params.get("vip")));
                }
                return resp(1, "ok", Collections.singletonMap("vip", user.get("vip")));
            }
        }
        return resp(0, "用户不存在", null);
    }

    private static Map<String, Object> resp(int ret, String msg, Object content) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("ret", ret);
        resp.put("msg", msg);
        resp.put("content", content);
        return resp;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(body));
    }

    private static void page(HttpExchange exchange, String title, String content) throws IOException {
        send(exchange, 200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>"
                + escape(title) + "</title><script>"
                + "function get(u,f){fetch(u).then(function(r){return r.json()}).then(f)}"
                + "function post(u,b,f){fetch(u,{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},body:b})"
                + ".then(function(r){return r.json()}).then(f)}</script></head><body><h3>" + escape(title) + "</h3>"
                + content + "</body></html>");
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
