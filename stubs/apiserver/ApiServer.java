// Stand-in for the game platform's API server: see README, "Stand-ins".
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory API server on 127.0.0.1 for tests: answers payConfig/, payOrder/, payReport/ and
 * sdkLog/ with JSON {code, msg, data}; any other path gets HTTP 404.
 */
public class ApiServer {
    /** Params of every payReport/ request, in arrival order. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    /** Params of every sdkLog/ request, in arrival order. */
    public final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    /** Data answered by payConfig/; tests may change it. */
    public final Map<String, Object> config = new LinkedHashMap<>();

    /** Orders keyed by cpOrderId; each is {orderId, status, statusMsg, payData}. */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final HttpServer server;
    private int counter;

    private ApiServer(HttpServer server) {
        this.server = server;
        config.put("moneyRate", "10");
        config.put("moneyName", "元宝");
        config.put("contact", "QQ 10000");
        config.put("channels", Arrays.asList("alipay"));
        config.put("retries", Arrays.asList("1", "3", "5"));
    }

    /** Starts a server on a free port and sets the system property hykb.api.url to its url. */
    public static ApiServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ApiServer api = new ApiServer(http);
            http.createContext("/", api::handle);
            http.start();
            System.setProperty("hykb.api.url", api.url());
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Base url, e.g. "http://127.0.0.1:12345/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            parseJson(body, params);
        } else {
            parseForm(body, params);
        }
        Map<String, Object> answer;
        switch (path) {
            case "payConfig": answer = payConfig(params); break;
            case "payOrder": answer = payOrder(params); break;
            case "payReport": answer = payReport(params); break;
            case "sdkLog": answer = sdkLog(params, ex); break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        byte[] out = new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> payConfig(Map<String, String> p) {
        if (empty(p.get("gameId"))) return answer(2001, "参数错误", new LinkedHashMap<>());
        return answer(1000, "成功", config);
    }

    private Map<String, Object> payOrder(Map<String, String> p) {
        String cpOrderId = p.get("cpOrderId"), goodsName = p.get("goodsName"), money = p.get("money");
        if (empty(cpOrderId) || empty(goodsName) || amount(money) <= 0) {
            return answer(2001, "参数错误", new LinkedHashMap<>());
        }
        Map<String, Object> order = orders.get(cpOrderId);
        if (order != null) return answer(2106, "订单已存在", order);
        Map<String, Object> payData = new LinkedHashMap<>();
        payData.put("orderString", "out_trade_no=" + enc(cpOrderId) + "&subject=" + enc(goodsName)
                + "&total_amount=" + enc(money));
        order = new LinkedHashMap<>();
        order.put("orderId", "HY" + (++counter));
        order.put("status", 0);
        order.put("statusMsg", "未支付");
        order.put("payData", payData);
        orders.put(cpOrderId, order);
        return answer(1000, "成功", order);
    }

    private Map<String, Object> payReport(Map<String, String> p) {
        reports.add(p);
        for (Map<String, Object> order : orders.values()) {
            if (order.get("orderId").equals(p.get("orderId"))) {
                order.put("statusMsg", p.get("msg"));
                return answer(1000, "成功", order);
            }
        }
        return answer(1000, "成功", new LinkedHashMap<>());
    }

    private Map<String, Object> sdkLog(Map<String, String> p, HttpExchange ex) {
        logs.add(p);
        Map<String, Object> data = new LinkedHashMap<>(p);
        Map<String, Object> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
        data.put("headers", headers);
        return answer(1000, "成功", data);
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static double amount(String money) {
        try {
            return Double.parseDouble(money);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Reads a flat JSON object; each value is kept as its text. */
    private static void parseJson(String s, Map<String, String> into) {
        try {
            JSONObject json = new JSONObject(s);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, String.valueOf(json.get(key)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
