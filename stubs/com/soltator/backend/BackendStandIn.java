// Stand-in for the app's REST backend (the maker's server), which cannot be had: see the class comment.
package com.soltator.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * <p>
 * It answers the user search web socket (ws/users/search) at the same address, as the server
 * does: each JSON request ({"id", "payload": {"search", "limit", "offset"}}) is answered with
 * {"id", "payload": {"users": [...]}}, the page (offset, limit) of the users seeded under the
 * socket's path and the search text ("v/9.0.0/ws/users/search?search=@fel": [users]); none when
 * nothing is seeded there. The port takes each connection: one whose first request is a web
 * socket upgrade is served here (RFC 6455 text frames), any other is passed on to the HTTP server.
 */
public final class BackendStandIn {
    public static final int DEFAULT_PORT = 8089;

    private final Map<String, JsonElement> store = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> seed = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ServerSocket front;

    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static BackendStandIn start(int port, String seedFile) throws IOException {
        BackendStandIn backend = new BackendStandIn(port);
        if (seedFile != null) {
            try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
                backend.seed(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        backend.server.start();
        daemon(backend::accept);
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
        return front.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() throws IOException {
        front.close();
        server.stop(0);
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket client = front.accept();
                daemon(() -> connect(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    // A connection's first request: a web socket upgrade is answered here, the rest goes to the HTTP server
    private void connect(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
                last = (last << 8) | b;
            }
            String text = head.toString(StandardCharsets.ISO_8859_1);
            Matcher upgrade = Pattern.compile("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").matcher(text);
            if (upgrade.find()) {
                webSocket(client, key(text.split(" ")[1].split("\\?")[0]), upgrade.group(1));
                return;
            }
            try (Socket inner = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                inner.getOutputStream().write(head.toByteArray());
                daemon(() -> {
                    try {
                        in.transferTo(inner.getOutputStream());
                        inner.shutdownOutput();
                    } catch (IOException e) {
                        // the connection is gone
                    }
                });
                inner.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException | GeneralSecurityException e) {
            // the connection is gone
        }
    }

    private void webSocket(Socket client, String path, String key) throws IOException, GeneralSecurityException {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        DataInputStream in = new DataInputStream(client.getInputStream());
        while (true) {
            // A client's frame: opcode, masked length (7 bits, or 126 and 16, or 127 and 64), mask, payload
            int opcode = in.readUnsignedByte() & 0x0f;
            int length = in.readUnsignedByte() & 0x7f;
            long size = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
            byte[] mask = new byte[4];
            in.readFully(mask);
            byte[] payload = new byte[(int) size];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if (opcode == 8) {
                frame(out, 8, payload);
                return;
            }
            if (opcode == 1) {
                frame(out, 1, gson.toJson(search(path, JsonParser.parseString(new String(payload, StandardCharsets.UTF_8))
                        .getAsJsonObject())).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // A server's frame is not masked
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        } else {
            frame.write(127);
            frame.write(java.nio.ByteBuffer.allocate(8).putLong(payload.length).array());
        }
        frame.write(payload);
        out.write(frame.toByteArray());
    }

    // The request's page of the users seeded under the path and its search text
    private JsonObject search(String path, JsonObject request) {
        JsonObject query = request.getAsJsonObject("payload");
        JsonElement seeded = seed.get(path + "?search=" + query.get("search").getAsString());
        JsonArray users = new JsonArray();
        if (seeded != null) {
            int offset = query.get("offset").getAsInt();
            for (int i = offset; i < Math.min(seeded.getAsJsonArray().size(), offset + query.get("limit").getAsInt()); i++) {
                users.add(seeded.getAsJsonArray().get(i));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("users", users);
        JsonObject answer = new JsonObject();
        answer.add("id", request.get("id"));
        answer.add("payload", payload);
        return answer;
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
