// Stand-in for the app's REST backend (the maker's server), which cannot be had: see the class comment.
package com.soltator.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's REST backend (the maker's server behind SoltatorGoRestInterface), which
 * cannot be had. A small HTTP server on loopback: POST and PUT keep the JSON the app sends (with
 * no body, its query values) in memory under the request path, GET answers what was kept there
 * or else the seed data the run gives it (a JSON object from path to answer), DELETE drops what
 * was kept. Anything else is a 404 with an error JSON body. A seeded answer of the form
 * {"$status": 401, "$body": {...}} is sent with that status and body, as the server answers an
 * error (a wrong password, an unknown e-mail); {"$file": "path"} is sent as that file's bytes,
 * as the server hands out a label's picture. The app reaches it through ApiConfig's
 * base URL setting (-Dsoltator.api.url=http://127.0.0.1:PORT).
 */
public final class BackendStandIn {
    public static final int DEFAULT_PORT = 8089;

    private final Map<String, JsonElement> store = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> seed = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendStandIn start(int port, String seedFile) throws IOException {
        BackendStandIn backend = new BackendStandIn(port);
        if (seedFile != null) {
            try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
                backend.seed(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        backend.server.start();
        return backend;
    }

    // Paths are kept without their leading slash, as the interface names them
    public void seed(JsonObject data) {
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            seed.put(key(entry.getKey()), entry.getValue());
        }
    }

    // Forgets what was kept and seeded, so that a run's caller starts from an empty server
    public void clear() {
        store.clear();
        seed.clear();
    }

    public JsonElement stored(String path) {
        return store.get(key(path));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private static String key(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = key(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getRawQuery();
            String withQuery = query == null ? path : path + "?" + query;
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            switch (method) {
                case "GET": {
                    JsonElement answer = lookup(withQuery, path);
                    if (answer == null) {
                        notFound(exchange, method, path);
                    } else {
                        reply(exchange, answer);
                    }
                    break;
                }
                case "POST":
                case "PUT": {
                    JsonElement sent = parse(exchange, body);
                    if (sent != null) {
                        store.put(path, sent);
                    } else if (query != null) {
                        // A call with no body sends its values in the query: those are kept
                        store.put(path, queryValues(query));
                    }
                    // The seed says what the server answers for this path; else the stored value
                    JsonElement answer = seed.containsKey(withQuery) ? seed.get(withQuery) : seed.get(path);
                    if (answer == null) {
                        answer = sent;
                    }
                    if (answer == null) {
                        exchange.sendResponseHeaders(204, -1);
                    } else {
                        reply(exchange, answer);
                    }
                    break;
                }
                case "DELETE": {
                    JsonElement removed = store.remove(path);
                    // The query that named what was deleted is kept under "DELETE <path>"
                    if (query != null) {
                        store.put("DELETE " + path, queryValues(query));
                    }
                    JsonElement answer = lookup(withQuery, path);
                    if (answer == null) {
                        answer = removed;
                    }
                    if (answer == null) {
                        exchange.sendResponseHeaders(204, -1);
                    } else {
                        reply(exchange, answer);
                    }
                    break;
                }
                default:
                    notFound(exchange, method, path);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonElement lookup(String withQuery, String path) {
        JsonElement answer = store.get(withQuery);
        if (answer == null) answer = store.get(path);
        if (answer == null) answer = seed.get(withQuery);
        if (answer == null) answer = seed.get(path);
        return answer;
    }

    // A JSON body is kept as it is; a form or multipart upload is kept as its size and type
    private JsonElement parse(HttpExchange exchange, byte[] body) {
        if (body.length == 0) {
            return null;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("json")) {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (JsonParseException e) {
                // falls through to the raw form below
            }
        }
        JsonObject raw = new JsonObject();
        raw.addProperty("content_type", type);
        raw.addProperty("length", body.length);
        return raw;
    }

    private static JsonObject queryValues(String query) {
        JsonObject values = new JsonObject();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.addProperty(name, eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private void notFound(HttpExchange exchange, String method, String path) throws IOException {
        JsonObject error = new JsonObject();
        JsonObject detail = new JsonObject();
        detail.addProperty("code", 404);
        detail.addProperty("message", "No data for " + method + " /" + path);
        error.add("error", detail);
        send(exchange, 404, error);
    }

    // A seeded error answer carries its status and body, a seeded file (a label's picture) is sent
    // as it is; anything else is a 200 with the answer
    private void reply(HttpExchange exchange, JsonElement answer) throws IOException {
        if (answer.isJsonObject() && answer.getAsJsonObject().has("$file")) {
            byte[] bytes = Files.readAllBytes(Paths.get(answer.getAsJsonObject().get("$file").getAsString()));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else if (answer.isJsonObject() && answer.getAsJsonObject().has("$status")) {
            JsonObject error = answer.getAsJsonObject();
            int status = error.get("$status").getAsInt();
            if (error.has("$body")) {
                send(exchange, status, error.get("$body"));
            } else {
                exchange.sendResponseHeaders(status, -1);
            }
        } else {
            send(exchange, 200, answer);
        }
    }

    private void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // Usage: BackendStandIn [port] [seed.json]
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String seedFile = args.length > 1 ? args[1] : null;
        BackendStandIn backend = start(port, seedFile);
        System.out.println("Backend stand-in on " + backend.baseUrl());
    }
}
