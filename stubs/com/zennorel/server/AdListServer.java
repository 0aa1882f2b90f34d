/*
 * Stand-in for the ad-mediation module's ad-list service (the address AdManager.Builder.setBaseUrl
 * gets from ad_base_url). A small HTTP server on 127.0.0.1 that serves each list file named in
 * lists.json beside this file (banner.json, popup_banner.json, interstitial.json): a JSON array of
 * ads in priority order.
 */
package com.zennorel.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdListServer {
    /** The port that ad_base_url names. */
    public static final int PORT = 38518;
    private static final Path DIR = Paths.get("stubs", "com", "zennorel", "server");

    private final HttpServer server;
    private final JsonObject lists;

    private AdListServer() throws IOException {
        lists = new Gson().fromJson(new String(Files.readAllBytes(DIR.resolve("lists.json")), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
    }

    public static AdListServer start() throws IOException {
        AdListServer adListServer = new AdListServer();
        adListServer.server.start();
        return adListServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement list = lists.get(path.substring(path.lastIndexOf('/') + 1));
        byte[] bytes = list == null ? new byte[0] : list.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(list == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
