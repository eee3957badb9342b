// Stand-in for the Acme server (融合服务器) that the SDK's requests post to: an in-memory HTTP
// server on the address of acme.properties, one handler per request path, each answer computed
// from the request. Its settings are changed only by a test's own calls.
package com.veldeza.game.acme;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AcmeServer {
    private static final String[] PATHS = {"init", "login", "realname/status", "realname/submit", "balance",
            "order", "pay/notify", "order/state", "role", "ad/report"};
    private static final String[] ORDER_KEYS = {"cp_product_id", "product_name", "product_desc", "amount",
            "callback_info", "role_id", "role_name", "server_id", "server_name"};
    private static HttpServer server;
    private static String address;
    private static final Map<String, List<JSONObject>> received = new HashMap<>();
    private static final Map<String, String> uuids = new HashMap<>();
    private static final Map<String, Integer> balances = new HashMap<>();
    private static final Set<String> verified = new HashSet<>();
    private static final Map<String, JSONObject> orders = new HashMap<>();
    private static final Set<String> paid = new HashSet<>();
    private static int isOnline;
    private static int adStatus;
    private static int realNameOption;

    private static class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the server once per class loader; every call starts from empty state and settings. */
    public static synchronized void start() throws IOException {
        received.clear();
        uuids.clear();
        balances.clear();
        verified.clear();
        orders.clear();
        paid.clear();
        isOnline = 0;
        adStatus = 0;
        realNameOption = 0;
        if (server != null) return;
        Properties properties = new Properties();
        try (InputStream in = AcmeServer.class.getResourceAsStream("/acme.properties")) {
            properties.load(in);
        }
        address = properties.getProperty("server");
        URI uri = URI.create(address);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        for (final String path : PATHS) {
            server.createContext("/" + path, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    reply(path, exchange);
                }
            });
        }
        server.start();
    }

    public static synchronized void setIsOnline(int value) {
        isOnline = value;
    }

    public static synchronized void setAdStatus(int value) {
        adStatus = value;
    }

    public static synchronized void setRealNameOption(int value) {
        realNameOption = value;
    }

    public static synchronized void setBalance(String userId, int balance) {
        balances.put(userId, balance);
    }

    /** The requests received on a path, oldest first. */
    public static synchronized List<JSONObject> received(String path) {
        List<JSONObject> list = received.get(path);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    private static void reply(String path, HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            try (InputStream in = exchange.getRequestBody()) {
                JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                synchronized (AcmeServer.class) {
                    if (!received.containsKey(path)) received.put(path, new ArrayList<JSONObject>());
                    received.get(path).add(request);
                    JSONObject data = answer(path, request);
                    reply.put("code", "0").put("message", "success").put("data", data);
                }
            } catch (Refused e) {
                reply.put("code", e.code).put("message", e.getMessage());
            }
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                reply.put("code", "500").put("message", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(String path, JSONObject request) throws Exception {
        String userId = request.optString("channel_user_id");
        JSONObject data = new JSONObject();
        switch (path) {
            case "init":
                return data.put("protocol", notice("用户协议与隐私政策", "请阅读并同意《用户协议》与《隐私政策》后进入游戏。"))
                        .put("package_cfg", new JSONObject().put("package_name", request.optString("package_name")))
                        .put("pay_callback_rule", new JSONObject().put("times", new JSONArray().put(1).put(2).put(3)))
                        .put("is_online", isOnline).put("is_server", 1).put("is_role", 1)
                        .put("ad_status", adStatus).put("online_time_rule", 0).put("real_name_option", realNameOption)
                        .put("expand", 1).put("ad_cfg", new JSONObject().put("app_id", "acme_ad_app"))
                        .put("scene_cfg", new JSONArray().put(scene("reward", "1001", "1")).put(scene("banner", "1002", "2")));
            case "login":
                if (realNameOption == 1 && !verified.contains(userId)) {
                    throw new Refused("2001", "根据国家规定，请先完成实名认证");
                }
                if (!uuids.containsKey(userId)) uuids.put(userId, String.valueOf(100001 + uuids.size()));
                boolean isVerified = verified.contains(userId);
                return data.put("user_id", userId).put("uuid", uuids.get(userId))
                        .put("verify_info", new JSONObject().put("status", isVerified ? 1 : 0).put("code", 0)
                                .put("message", isVerified ? "已实名" : "未实名").put("custom_id", uuids.get(userId)))
                        .put("indulgence", notice("健康游戏忠告", "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。"));
            case "realname/status":
                return data.put("status", verified.contains(userId) ? 1 : 0);
            case "realname/submit":
                String idNumber = request.optString("id_number");
                if (request.optString("name").isEmpty() || !idNumber.matches("\\d{17}[\\dX]")) {
                    throw new Refused("1", "姓名或身份证号不正确");
                }
                verified.add(userId);
                data.put("status", 1).put("message", "实名认证成功");
                int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(idNumber.substring(6, 10));
                return age >= 18 ? data : data.put("indulgence", notice("防沉迷提示", "您是未成年人，游戏时间将受到限制。"));
            case "balance":
                int balance = balance(userId);
                data.put("ysdk_result", new JSONObject().put("ret", 0).put("balance", balance));
                if (balance > 0) {
                    data.put("tips", notice("余额提示", "您还有" + balance + "游戏币未使用")
                            .put("button_tips", new JSONArray().put(new JSONObject().put("text", "知道了"))));
                }
                return data;
            case "order":
                String orderId = "ORDER" + (orders.size() + 1);
                for (String key : ORDER_KEYS) data.put(key, request.optString(key));
                int yxb = Integer.parseInt(request.optString("amount")) * 10;
                data.put("order_id", orderId).put("user_id", userId).put("uuid", request.optString("common_user_id"))
                        .put("amount_type", "CNY").put("sdk_notify_url", address + "/pay/notify");
                // Only an order for a game server carries its zone and game coins.
                if (!request.optString("server_id").isEmpty())
                    data.put("ext", new JSONObject().put("zone_id", "1").put("yxb", String.valueOf(yxb)));
                orders.put(orderId, data);
                return data;
            case "pay/notify":
                JSONObject order = order(request);
                String buyer = order.getString("user_id");
                int coins = request.getInt("game_coin");
                // Coins bought through recharge are taken back at once; otherwise they come off the balance.
                if (balance(buyer) >= coins) balances.put(buyer, balance(buyer) - coins);
                paid.add(order.getString("order_id"));
                return data.put("order_id", order.getString("order_id"));
            case "order/state":
                JSONObject state = new JSONObject(order(request).toString());
                return state.put("status", paid.contains(state.getString("order_id")) ? 1 : 0);
            case "role":
                if (request.optString("role_id").isEmpty()) throw new Refused("1", "角色信息不完整");
                return data;
            default:
                return data;
        }
    }

    private static int balance(String userId) {
        Integer balance = balances.get(userId);
        return balance == null ? 0 : balance;
    }

    private static JSONObject order(JSONObject request) throws Exception {
        JSONObject order = orders.get(request.optString("order_id"));
        if (order == null) throw new Refused("1", "订单不存在");
        return order;
    }

    private static JSONObject notice(String title, String content) throws Exception {
        return new JSONObject().put("title", title).put("content", content);
    }

    private static JSONObject scene(String cpSceneId, String sceneId, String adType) throws Exception {
        return new JSONObject().put("cp_scene_id", cpSceneId).put("scene_id", sceneId).put("ad_type", adType).put("orientation", 1);
    }
}
