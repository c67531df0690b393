/*
 * Stand-in for the game's backend server, not rebuilt here: an HTTP server on loopback keeping each
 * level's comments in memory, for the SDK's two calls (form POSTs):
 *   level/api/commentList   group, levelKey, page, size -> {"code":0,"data":[comment, ...]}
 *   level/api/commentSubmit group, levelKey, content, token -> {"code":0}; 401 without a token
 * A comment is {"id","nickname","content","zanNum"}; with no user store, the token is the user's name.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentServer {
    private final HttpServer server;
    /** group + "/" + levelKey -> that level's comments, oldest first */
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private int nextId = 1;

    /** Starts serving at baseUrl, the SDK's apiUrl. */
    public CommentServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        server.createContext(uri.getPath() + "level/api/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores a comment as commentSubmit does. */
    public synchronized void addComment(String group, String levelKey, String token, String content)
            throws JSONException {
        comments.computeIfAbsent(group + "/" + levelKey, k -> new ArrayList<>()).add(new JSONObject()
                .put("id", nextId++).put("nickname", token).put("content", content).put("zanNum", 0));
    }

    private synchronized JSONObject answer(String call, Map<String, String> form) throws JSONException {
        if (call.equals("commentSubmit")) {
            String token = form.get("token");
            if (token == null || token.isEmpty() || token.equals("null")) {
                return new JSONObject().put("code", 401).put("msg", "not logged in");
            }
            addComment(form.get("group"), form.get("levelKey"), token, form.get("content"));
            return new JSONObject().put("code", 0);
        }
        if (!call.equals("commentList")) {
            throw new IllegalArgumentException("no such call: " + call);
        }
        List<JSONObject> level = comments.getOrDefault(form.get("group") + "/" + form.get("levelKey"), List.of());
        int size = Integer.parseInt(form.get("size"));
        int from = Math.max(0, (Integer.parseInt(form.get("page")) - 1) * size);
        return new JSONObject().put("code", 0)
                .put("data", new JSONArray(level.subList(Math.min(from, level.size()), Math.min(from + size, level.size()))));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            String path = exchange.getRequestURI().getPath();
            body = answer(path.substring(path.lastIndexOf('/') + 1), form).toString();
        } catch (RuntimeException | JSONException e) {
            status = 400;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
