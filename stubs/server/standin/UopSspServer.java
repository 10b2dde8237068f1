/*
 * Stand-in server for the UOP sign-in service and the SSP real-name check, which can't be had here.
 * It answers from a small data file of users (stubs/server/users.json) and from the tokens and
 * tickets it has issued itself; it keeps them in memory only.
 *
 * UOP: every path under /uop/ takes the query parameters that UopCallUtil posts and acts on
 * grant_type: session, userinfo, token (ticket to token), ticket (token to ticket), refresh_token,
 * official_bind. SSP: POST /ssp takes the JSON that the EOP stand-in client sends for
 * cu.query.realnamecheckqry. Unknown input gets a code other than 0000.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UopSspServer {
    private final Map<String, JSONObject> usersBySession = new HashMap<>();
    private final Map<String, JSONObject> usersByNumber = new HashMap<>();
    private final Map<String, JSONObject> tokenBySession = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> usersByRefreshToken = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> usersByTicket = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/users.json"));
        System.out.println("UOP/SSP stand-in listening on http://127.0.0.1:" + port);
    }

    public static HttpServer start(int port, Path users) throws IOException {
        UopSspServer stub = new UopSspServer();
        for (Object user : JSONArray.parseArray(new String(Files.readAllBytes(users), StandardCharsets.UTF_8))) {
            JSONObject u = (JSONObject) user;
            stub.usersBySession.put(u.getString("session"), u);
            stub.usersByNumber.put(u.getString("user_id"), u);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/uop/", exchange -> reply(exchange, stub.uop(query(exchange))));
        server.createContext("/ssp", exchange -> reply(exchange, stub.ssp(JSON.parseObject(body(exchange)))));
        server.start();
        return server;
    }

    private JSONObject uop(Map<String, String> params) {
        String grantType = String.valueOf(params.get("grant_type"));
        JSONObject user;
        switch (grantType) {
            case "session":
                user = usersBySession.get(params.get("session"));
                return user == null ? error("unknown session")
                        : tokenBySession.computeIfAbsent(params.get("session"), s -> newToken(user));
            case "userinfo":
                user = owner(usersByToken, params, "access_token");
                if (user == null) {
                    return error("unknown access_token");
                }
                return ok().fluentPut("brand", user.get("brand")).fluentPut("province_code", user.get("province_code"))
                        .fluentPut("city_code", user.get("city_code")).fluentPut("tel_area_code", user.get("tel_area_code"))
                        .fluentPut("user_type_status", user.get("user_type_status"))
                        .fluentPut("user_head_img", user.get("user_head_img"));
            case "ticket":
                user = usersByToken.get(String.valueOf(params.get("access_token")));
                if (user == null) {
                    return error("unknown access_token");
                }
                String ticket = "TK-" + UUID.randomUUID();
                usersByTicket.put(ticket, user);
                return ok().fluentPut("ticket", ticket);
            case "token":
                user = usersByTicket.remove(String.valueOf(params.get("ticket")));
                return user == null ? error("unknown ticket") : newToken(user);
            case "refresh_token":
                user = owner(usersByRefreshToken, params, "refresh_token");
                if (user == null) {
                    return error("unknown refresh_token");
                }
                String accessToken = "AT-" + UUID.randomUUID();
                usersByToken.put(accessToken, user);
                return ok().fluentPut("access_token", accessToken);
            case "official_bind":
                user = owner(usersByToken, params, "access_token");
                if (user == null) {
                    return error("unknown access_token");
                }
                return ok().fluentPut("official_account", params.get("official_account"));
            default:
                return error("unknown grant_type " + grantType);
        }
    }

    /** The user of that token or ticket when the request names the same user_custid, else null. */
    private static JSONObject owner(Map<String, JSONObject> store, Map<String, String> params, String name) {
        JSONObject user = store.get(String.valueOf(params.get(name)));
        return user != null && user.getString("user_custid").equals(params.get("user_custid")) ? user : null;
    }

    private JSONObject newToken(JSONObject user) {
        String accessToken = "AT-" + UUID.randomUUID();
        String refreshToken = "RT-" + UUID.randomUUID();
        usersByToken.put(accessToken, user);
        usersByRefreshToken.put(refreshToken, user);
        return ok().fluentPut("access_token", accessToken).fluentPut("refresh_token", refreshToken)
                .fluentPut("user_id", user.get("user_id")).fluentPut("user_custid", user.get("user_custid"))
                .fluentPut("user_nick", user.get("user_nick")).fluentPut("login_type", user.get("login_type"));
    }

    private JSONObject ssp(JSONObject request) {
        JSONObject biz = request == null ? null : request.getJSONObject("biz_params");
        JSONObject user = biz == null ? null : usersByNumber.get(biz.getString("usernumber"));
        if (user == null || !"cu.query.realnamecheckqry".equals(request.getString("reqbusicode"))) {
            return new JSONObject().fluentPut("rspcode", "8888").fluentPut("rspdesc", "unknown request or number");
        }
        return new JSONObject().fluentPut("rspcode", "0000").fluentPut("rspdesc", "ok")
                .fluentPut("provincecode", user.get("province_code")).fluentPut("citycode", user.get("city_code"))
                .fluentPut("brand", user.get("brand")).fluentPut("paytype", user.get("paytype"))
                .fluentPut("busiorder", user.get("busiorder"));
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("rsp_code", "0000").fluentPut("rsp_desc", "ok");
    }

    private static JSONObject error(String desc) {
        return new JSONObject().fluentPut("rsp_code", "1001").fluentPut("rsp_desc", desc);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
