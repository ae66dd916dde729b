// Stand-in for the app's config and sign-in server (the real one can't be had here): the JDK's
// HttpServer on loopback.
// - POST api/queryConfigByKey (form: key) answers the entry for that key from a JSON data file
//   (stubs/configserver/config.json by default) as {"code":200, "obj":{...}, "closeAd":n,
//   "vacation":n}; an entry may set its own code. A key it doesn't hold gets code 404.
// - POST api/login (form: username, password) registers a name on its first use and later
//   accepts only the same password (code 401 otherwise).
package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigServer {

    public static final Path DEFAULT_DATA = Paths.get("stubs/configserver/config.json");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();

    private ConfigServer(Path dataFile, int port) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/queryConfigByKey", this::queryConfig);
        server.createContext("/api/login", this::login);
        server.start();
    }

    /** port 0 takes a free one. */
    public static ConfigServer start(Path dataFile, int port) throws IOException {
        return new ConfigServer(dataFile, port);
    }

    /** The address to give RxHttp.setDomain. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many times the key was asked for. */
    public int requests(String key) {
        return requests.getOrDefault(key, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void queryConfig(HttpExchange exchange) throws IOException {
        String key = form(exchange).get("key");
        requests.merge(String.valueOf(key), 1, Integer::sum);
        JsonObject answer = new JsonObject();
        if (key != null && data.has(key)) {
            answer.addProperty("code", 200);
            data.getAsJsonObject(key).entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        } else {
            answer.addProperty("code", 404);
        }
        reply(exchange, answer);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String username = form.get("username");
        String password = form.get("password");
        JsonObject answer = new JsonObject();
        if (username == null || password == null || !password.equals(passwords.computeIfAbsent(username, name -> password))) {
            answer.addProperty("code", 401);
        } else {
            answer.addProperty("code", 200);
            JsonObject user = new JsonObject();
            user.addProperty("username", username);
            user.addProperty("loginType", "1");
            user.addProperty("vip", "false");
            answer.add("obj", user);
        }
        reply(exchange, answer);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
