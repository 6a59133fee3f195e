// Stand-in for the offerwall (Tapjoy) service: a small HTTP server on 127.0.0.1 that keeps users,
// currency balances per user and the last privacy regulations, and answers the SDK's requests.
package net.dorvitia.tapjoyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the SDK's user-id, currency and regulations requests from in-memory maps on the loopback
 * address, so users, balances and applied award guids are lost when the server stops and only this
 * machine can reach it, unlike the hosted Tapjoy service; every reply names the fixed currency
 * "coins" and takes its balance from these maps.
 */
public final class TapjoyServer {
    public static final String CURRENCY_NAME = "coins";
    private final HttpServer server;
    private final Set<String> users = new HashSet<>();
    private final Map<String, Integer> balances = new HashMap<>();
    private final Set<String> awardGuids = new HashSet<>();
    private final Map<String, String> lastBodies = new HashMap<>();
    private JSONObject regulations;

    /** Port 0 picks a free port. */
    public TapjoyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The URL to give connect as its service URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean hasUser(String userId) {
        return users.contains(userId);
    }

    public synchronized int getBalance(String userId) {
        return balances.getOrDefault(userId == null ? "" : userId, 0);
    }

    /** Currency the user earned outside the app, e.g. by finishing an offer. */
    public synchronized void credit(String userId, int amount) {
        balances.merge(userId == null ? "" : userId, amount, Integer::sum);
    }

    public synchronized JSONObject getRegulations() {
        return regulations;
    }

    /** The body of the last request to the path, e.g. "managed_currency/get/v2". */
    public synchronized String getLastBody(String path) {
        return lastBodies.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String answer;
        int status = 200;
        synchronized (this) {
            lastBodies.put(path, body);
            try {
                switch (path) {
                    case "set_publisher_user_id": answer = setUserId(form(body)); break;
                    case "managed_currency/get/v2": answer = balance(new JSONObject(body)); break;
                    case "managed_currency/award": answer = award(form(body)); break;
                    case "managed_currency/spend": answer = spend(form(body)); break;
                    case "api/set_regulations": answer = setRegulations(new JSONObject(body)); break;
                    default: status = 404; answer = "{\"success\":false,\"message\":\"Unknown path\"}";
                }
            } catch (JSONException | RuntimeException e) {
                status = 400;
                answer = "{\"success\":false,\"message\":\"Bad request\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String user(Map<String, String> params) {
        return params.getOrDefault("publisher_user_id", "");
    }

    private String setUserId(Map<String, String> params) {
        String userId = params.get("publisher_user_id");
        boolean success = userId != null && !userId.trim().isEmpty();
        if (success) {
            users.add(userId);
        }
        return "<Response><Success>" + success + "</Success></Response>";
    }

    private String currency(boolean success, String user, String message) throws JSONException {
        return new JSONObject().put("success", success).put("currency_name", CURRENCY_NAME)
                .put("balance", getBalance(user)).put("message", message).toString();
    }

    private String balance(JSONObject request) throws JSONException {
        JSONObject user = request.optJSONObject("user");
        return currency(true, user == null ? "" : user.optString("id", ""), "");
    }

    private String award(Map<String, String> params) throws JSONException {
        int amount = Integer.parseInt(params.get("tap_points"));
        if (!awardGuids.add(params.getOrDefault("guid", ""))) {
            return currency(false, user(params), "Award already applied");
        }
        credit(user(params), amount);
        return currency(true, user(params), "");
    }

    private String spend(Map<String, String> params) throws JSONException {
        int amount = Integer.parseInt(params.get("tap_points"));
        if (amount > getBalance(user(params))) {
            return currency(false, user(params), "Balance too low");
        }
        credit(user(params), -amount);
        return currency(true, user(params), "");
    }

    private String setRegulations(JSONObject request) throws JSONException {
        regulations = request;
        String deviceId = request.optString("managed_device_id", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
        }
        return new JSONObject().put("success", true).put("message", "Regulations updated")
                .put("managed_device_id", deviceId).toString();
    }
}
