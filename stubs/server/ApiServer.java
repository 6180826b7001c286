// Stand-in for the app's API server (host_url + /api/api.php?...), which can't be had here. It
// answers the four calls from its data (data.json beside this file, or what a test puts in
// `data`): get_settings, get_categories, get_channels_by_cat&id=N (the channels listed under N)
// and get_matchs, whose start_time and end_time are given in the data as minutes from the moment
// the server was made and sent as epoch milliseconds. It also serves the files in files/ under
// /files/. It listens on 127.0.0.1:8765, where host_url in strings.xml points.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    public static final int PORT = 8765;
    public static final Path HOME = Paths.get("stubs", "server");
    public final JSONObject data;
    public final long madeAt = System.currentTimeMillis();
    private HttpServer server;

    public ApiServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8));
    }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/api.php", this::api);
        server.createContext("/files/", this::file);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String body = null;
        try {
            if (query.equals("get_settings")) {
                body = String.valueOf(data.get("settings"));
            } else if (query.equals("get_categories")) {
                body = data.getJSONArray("categories").toString();
            } else if (query.startsWith("get_channels_by_cat&id=")) {
                JSONArray channels = data.getJSONObject("channels").optJSONArray(query.substring(query.indexOf('=') + 1));
                body = channels == null ? "[]" : channels.toString();
            } else if (query.equals("get_matchs")) {
                JSONArray matches = new JSONArray(data.getJSONArray("matches").toString());
                for (int i = 0; i < matches.length(); i++) {
                    JSONObject match = matches.getJSONObject(i);
                    match.put("start_time", madeAt + match.getLong("start_time") * 60000);
                    match.put("end_time", madeAt + match.getLong("end_time") * 60000);
                }
                body = matches.toString();
            }
        } catch (JSONException e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (body == null) {
            send(exchange, 404, new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = HOME.resolve("files").resolve(new File(exchange.getRequestURI().getPath()).getName()).toFile();
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
