/*
 * Stand-in for the passport (account) server, on 127.0.0.1:18937 (the manifest's
 * RiverSDK.PassportHost). Each path checks the request's sign (MD5 of the path's fields, then
 * gameCode, timeStamp and SDKConfig.SECRETKEY, in the order the SDK builds it), keeps accounts,
 * login tokens and migrate codes in memory and answers {"result":1|0,"msg":..,"data":{..}}.
 * A platform token ("<name>.<random>", as the platform stand-ins issue them) names the platform
 * account. Tests set what only a test can: an ERROR_CODE for a path's next answer, migrate codes.
 */
package standin.server;

import com.lanrato.riversdk.core.config.SDKConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportServer {

    public static final int PORT = 18937;

    /** A refused request: answered with result 0 and this message. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /** A path's answer: the reply's data for a request whose sign is right. */
    interface Handler {
        JSONObject answer(Map<String, String> p) throws Refusal, JSONException;
    }

    static class Account {
        final String uid;
        final String loginAccount;
        final String password;
        final String displayName;
        /** platform ("google", "facebook", "twitter") to the platform account's name */
        final Map<String, String> binds = new HashMap<String, String>();

        Account(String uid, String loginAccount, String password, String displayName) {
            this.uid = uid;
            this.loginAccount = loginAccount;
            this.password = password;
            this.displayName = displayName;
        }
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();
    private static final Map<String, String[]> SIGN_FIELDS = new HashMap<String, String[]>();

    private static HttpServer server;
    private static int nextUid = 10001;
    /** "normal:<name>", "guest:<loginId>", "<platform>:<name>" to the account */
    static final Map<String, Account> accounts = new HashMap<String, Account>();
    static final Map<String, Account> loginTokens = new HashMap<String, Account>();
    /** migrate code to {password, uid} */
    private static final Map<String, String[]> migrateCodes = new HashMap<String, String[]>();
    /** path to the ERROR_CODE its next answer refuses with */
    private static final Map<String, String> errorCodes = new HashMap<String, String>();

    static {
        route("direct_login", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Refusal, JSONException {
                String loginId = required(p, "loginId");
                Account account = accounts.get("guest:" + loginId);
                if (account == null) {
                    String uid = newUid();
                    account = new Account(uid, "guest_" + uid, null, null);
                    accounts.put("guest:" + loginId, account);
                }
                return loginData(account, p);
            }
        }, "loginId");
        route("login/sdk_login", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Refusal, JSONException {
                Account account = accounts.get("normal:" + required(p, "loginName"));
                if (account == null) {
                    throw new Refusal("account does not exist");
                }
                if (!account.password.equals(p.get("loginPwd"))) {
                    throw new Refusal("wrong password");
                }
                return loginData(account, p);
            }
        }, "loginName", "loginPwd");
        route("register/sdk_register", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Refusal, JSONException {
                String name = required(p, "loginName");
                if (accounts.containsKey("normal:" + name)) {
                    throw new Refusal("account name already taken");
                }
                Account account = new Account(newUid(), name, required(p, "loginPwd"), null);
                accounts.put("normal:" + name, account);
                return loginData(account, p);
            }
        }, "loginName", "loginPwd");
        route("facebook/sdk_login", platformLogin("facebook", "accessToken"), "appId", "businessToken", "accessToken");
        route("google/sdk_login", platformLogin("google", "idToken"), "code", "idToken");
        route("twitter/sdk_login", platformLogin("twitter", "authToken"), "authToken", "authSecret");
        route("migrate_code", new Handler() {
            public JSONObject answer(Map<String, String> p) throws Refusal, JSONException {
                String[] entry = migrateCodes.get(p.get("code"));
                if (entry == null || !entry[0].equals(p.get("pw"))) {
                    throw new Refusal("wrong migrate code or password");
                }
                Account account = null;
                for (Account a : accounts.values()) {
                    if (a.uid.equals(entry[1])) {
                        account = a;
                    }
                }
                if (account == null) {
                    throw new Refusal("account does not exist");
                }
                migrateCodes.remove(p.get("code"));
                // the account moves to this device: its guest login lands on it from now on
                String loginId = p.get("loginId");
                if (loginId != null && !loginId.isEmpty()) {
                    accounts.put("guest:" + loginId, account);
                }
                return loginData(account, p);
            }
        }, "code", "loginId");
    }

    /** Serves path; the sign is MD5(signFields' values + gameCode + timeStamp + SECRETKEY). */
    static void route(String path, Handler handler, String... signFields) {
        HANDLERS.put(path, handler);
        SIGN_FIELDS.put(path, signFields);
    }

    private static Handler platformLogin(final String platform, final String tokenField) {
        return new Handler() {
            public JSONObject answer(Map<String, String> p) throws Refusal, JSONException {
                String name = platformName(required(p, tokenField));
                Account account = accounts.get(platform + ":" + name);
                if (account == null) {
                    String uid = newUid();
                    account = new Account(uid, platform + "_" + uid, null, name);
                    account.binds.put(platform, name);
                    accounts.put(platform + ":" + name, account);
                }
                return loginData(account, p);
            }
        };
    }

    /** The platform account a platform token stands for. */
    static String platformName(String token) throws Refusal {
        int dot = token.lastIndexOf('.');
        if (dot <= 0) {
            throw new Refusal("invalid token");
        }
        return token.substring(0, dot);
    }

    static String required(Map<String, String> p, String field) throws Refusal {
        String value = p.get(field);
        if (value == null || value.isEmpty() || "null".equals(value)) {
            throw new Refusal(field + " is missing");
        }
        return value;
    }

    private static String newUid() {
        return String.valueOf(nextUid++);
    }

    /** A login's data: the user, fresh tokens, and the binds. */
    static JSONObject loginData(Account account, Map<String, String> p) throws JSONException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String loginToken = UUID.randomUUID().toString();
        loginTokens.put(loginToken, account);
        JSONObject data = new JSONObject();
        data.put("UID", account.uid);
        data.put("LOGIN_ACCOUNT", account.loginAccount);
        data.put("LOGIN_TOKEN", loginToken);
        data.put("GAME_TOKEN", md5(account.uid + p.get("gameCode") + timestamp + SDKConfig.SECRETKEY));
        data.put("TIMESTAMP", timestamp);
        data.put("SID", UUID.randomUUID().toString());
        if (account.displayName != null) {
            data.put("DISPLAY_NAME", account.displayName);
        }
        return putBinds(data, account);
    }

    /** IS_BIND_GP, GP_NAME, GP_ACCOUNT and the same for FB and TW. */
    static JSONObject putBinds(JSONObject data, Account account) throws JSONException {
        String[][] platforms = {{"GP", "google"}, {"FB", "facebook"}, {"TW", "twitter"}};
        for (String[] platform : platforms) {
            String name = account.binds.get(platform[1]);
            data.put("IS_BIND_" + platform[0], name == null ? "0" : "1");
            data.put(platform[0] + "_NAME", name == null ? "" : name);
            data.put(platform[0] + "_ACCOUNT", name == null ? "" : name);
        }
        return data;
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets every account, token, migrate code and asked-for error code. */
    public static synchronized void reset() {
        accounts.clear();
        loginTokens.clear();
        migrateCodes.clear();
        errorCodes.clear();
    }

    /** The next request to path (e.g. "facebook/sdk_login") is refused with this ERROR_CODE. */
    public static synchronized void answerErrorCode(String path, String errorCode) {
        errorCodes.put(path, errorCode);
    }

    /** A migrate code (with its password) that moves the account uid to the device using it. */
    public static synchronized void addMigrateCode(String code, String password, String uid) {
        migrateCodes.put(code, new String[]{password, uid});
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] reply;
        int status = 200;
        if (!HANDLERS.containsKey(path) || !"POST".equals(exchange.getRequestMethod())) {
            status = 404;
            reply = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
            reply = answer(path, params).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static synchronized String answer(String path, Map<String, String> p) {
        JSONObject reply = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            StringBuilder sign = new StringBuilder();
            for (String field : SIGN_FIELDS.get(path)) {
                sign.append(p.get(field));
            }
            sign.append(p.get("gameCode")).append(p.get("timeStamp")).append(SDKConfig.SECRETKEY);
            String errorCode = errorCodes.get(path);
            String msg = null;
            if (!md5(sign.toString()).equals(p.get("sign"))) {
                msg = "sign error";
            } else if (errorCode != null) {
                errorCodes.remove(path);
                msg = "refused with ERROR_CODE " + errorCode;
                data.put("ERROR_CODE", errorCode);
            } else {
                try {
                    data = HANDLERS.get(path).answer(p);
                } catch (Refusal refusal) {
                    msg = refusal.getMessage();
                }
            }
            reply.put("result", msg == null ? 1 : 0);
            reply.put("msg", msg == null ? "ok" : msg);
            reply.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static String md5(String src) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
