// Stand-in for the mediation config server: answers a placement's config from a JSON file.
package net.dorvitia.configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Answers each POSTed config request with the request's own fields plus the config that the JSON
 * file holds for its placement_uid (the file is an object of placement uid to config, re-read on
 * every request), or with 404 for an unknown placement. Listens on 127.0.0.1.
 */
public final class ConfigServer {
    private final HttpServer server;
    private final Path configs;

    /** Port 0 takes a free port; see getPort. */
    public ConfigServer(int port, Path configs) throws IOException {
        this.configs = configs;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::answer);
        this.server.start();
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            answer = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonElement placement = answer.get("placement_uid");
        JsonObject all = JsonParser.parseString(Files.readString(this.configs)).getAsJsonObject();
        boolean known = placement != null && all.has(placement.getAsString());
        if (known) {
            all.getAsJsonObject(placement.getAsString()).entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
        }
        int status = known ? 200 : 404;
        String body = known ? answer.toString() : "{\"error\":\"unknown placement\"}";
        System.out.println("config request for placement " + placement + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: the config JSON file, then the port (8080 if left out). */
    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(args.length > 1 ? Integer.parseInt(args[1]) : 8080, Paths.get(args[0]));
        System.out.println("Config server on http://127.0.0.1:" + server.getPort() + "/ serving " + args[0]);
    }
}
