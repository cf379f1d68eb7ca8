/*
 * Stand-in for the app's outside servers, which can't be reached here: the config server that
 * @js.txt names (GET /api/users/..., answered with stubs/data/config.txt) and the music API
 * (GET /api/rand.music?sort=<chart>, a random track of that chart from stubs/data/music.json).
 * It listens on loopback and points the stand-in's hs at itself through the setting yu.server.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ThreadLocalRandom;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/users/", x -> answer(x, 200, Files.readString(Path.of("stubs/data/config.txt"))));
        server.createContext("/api/rand.music", StubServer::music);
        server.start();
        InetSocketAddress at = server.getAddress();
        System.setProperty("yu.server", "http://" + at.getHostString() + ":" + at.getPort());
        return server;
    }

    private static void music(HttpExchange x) throws IOException {
        String query = x.getRequestURI().getQuery(), sort = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            sort = pair.startsWith("sort=") ? pair.substring(5) : sort;
        }
        JSONArray chart = new JSONObject(Files.readString(Path.of("stubs/data/music.json"))).optJSONArray(sort);
        if (chart == null) {
            answer(x, 400, new JSONObject().put("code", 0).put("msg", "unknown sort: " + sort).toString());
        } else {
            Object track = chart.get(ThreadLocalRandom.current().nextInt(chart.length()));
            answer(x, 200, new JSONObject().put("code", 1).put("data", track).toString());
        }
    }

    private static void answer(HttpExchange x, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }
}
