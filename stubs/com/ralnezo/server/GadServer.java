/*
 * Stand-in for the offer-wall module's ad server (the service behind com.ralnezo.sdk.service.ApiService).
 * A small HTTP server on 127.0.0.1 that answers every ApiService call from the ads in ads.json beside
 * this file, and keeps what users do in memory: joins, completions (the rewards it grants), missions
 * with their uploaded parts, and inquiries. Later calls (joins, missions, rewards) return what earlier
 * calls did.
 */
package com.ralnezo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GadServer {
    /** The port that the module's gad_url_dev and gad_url_live name. */
    public static final int PORT = 38517;
    private static final Path DIR = Paths.get("stubs", "com", "ralnezo", "server");

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> joins = new ArrayList<>();
    private final List<JsonObject> rewards = new ArrayList<>();
    private final List<JsonObject> missions = new ArrayList<>();
    private final List<JsonObject> inquiries = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final List<String> publishes = new ArrayList<>();

    private GadServer() throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(DIR.resolve("ads.json")), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
    }

    public static GadServer start() throws IOException {
        GadServer gadServer = new GadServer();
        gadServer.server.start();
        return gadServer;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonArray parts = new JsonArray();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parts = parseParts(body, type.substring(type.indexOf("boundary=") + 9));
        }
        if (path[0].equals("files") && path.length == 2 && !path[1].contains("..")) {
            Path file = DIR.resolve("files").resolve(path[1]);
            send(exchange, Files.exists(file) ? 200 : 404, "image/png", Files.exists(file) ? Files.readAllBytes(file) : new byte[0]);
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject reply = answer(exchange.getRequestMethod(), path, params, parts, base);
        send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String method, String[] path, Map<String, String> params, JsonArray parts, String base) {
        if (method.equals("POST") && path[0].equals("log")) {
            logs.add(params.get("params"));
            return result(0, null);
        }
        if (path[0].equals("ads") && path.length == 3) {
            JsonObject ad = ad(path[1]);
            if (ad == null) return result(1, "없는 광고입니다.");
            if (method.equals("POST") && path[2].equals("publish")) {
                publishes.add(path[1]);
                return result(0, null);
            }
            if (path[2].equals("script")) {
                JsonObject reply = result(0, null);
                reply.add("script", ad.get("script"));
                return reply;
            }
            return null;
        }
        if (!path[0].equals("media") || path.length < 3) return null;
        String media = path[1];
        String uid = String.valueOf(params.get("uid"));
        switch (path[2]) {
            case "prepare":
            case "setup":
                return result(0, null);
            case "joins":
                return items(base, joins, media, uid);
            case "missions":
                if (path.length == 3) return items(base, missions, media, uid);
                break;
            case "rewards":
                return items(base, rewards, media, uid);
            case "ads":
                if (path.length == 3) {
                    JsonObject reply = result(0, null);
                    reply.add("unit", data.get("unit"));
                    JsonArray items = new JsonArray();
                    for (JsonElement ad : data.getAsJsonArray("ads")) {
                        items.add(withImage(base, ad.getAsJsonObject()));
                    }
                    reply.add("items", items);
                    return reply;
                }
                JsonObject ad = ad(path[3]);
                if (ad == null) return result(1, "없는 광고입니다.");
                if (path.length == 4) {
                    JsonObject reply = result(0, null);
                    reply.add("advertisement", withImage(base, ad));
                    return reply;
                }
                if (method.equals("POST")) return act(path[4], media, uid, ad, params, parts);
        }
        return null;
    }

    /** What a user does with an offer: join it, complete it, send a mission or an inquiry. */
    private JsonObject act(String action, String media, String uid, JsonObject ad, Map<String, String> params, JsonArray parts) {
        String key = ad.get("key").getAsString();
        JsonObject record = new JsonObject();
        record.addProperty("media", media);
        record.addProperty("uid", uid);
        record.addProperty("ad", key);
        String adid = params.getOrDefault("adid", "");
        boolean joined = find(joins, media, uid, key) != null;
        boolean rewarded = find(rewards, media, uid, key) != null;
        switch (action) {
            case "join": {
                JsonObject join = new JsonObject();
                join.addProperty("status", rewarded ? 1 : 0);
                join.add("url", ad.get("url"));
                if (!rewarded) {
                    if (!adid.equals("unknown") && rewardedOnDevice(media, key, adid)) {
                        JsonObject reply = result(22, "이 기기에서 이미 참여한 광고입니다.");
                        JsonObject participation = new JsonObject();
                        participation.addProperty("filter1", adid);
                        reply.add("participation", participation);
                        return reply;
                    }
                    if (find(missions, media, uid, key) != null) return result(24, "미션 인증을 확인하고 있습니다.");
                    if (!joined) {
                        record.addProperty("adid", adid);
                        joins.add(record);
                    }
                }
                JsonObject reply = result(0, null);
                reply.add("join", join);
                return reply;
            }
            case "complete":
            case "action": {
                if (!joined) return result(1, "참여 기록이 없습니다.");
                if (rewarded) return result(23, "이미 적립된 광고입니다.");
                record.addProperty("adid", adid);
                record.add("point", ad.get("point"));
                rewards.add(record);
                JsonObject reply = result(0, null);
                JsonObject participation = new JsonObject();
                participation.addProperty("filter1", adid);
                reply.add("participation", participation);
                return reply;
            }
            case "missions":
                if (!joined) return result(1, "참여 기록이 없습니다.");
                if (parts.size() == 0) return result(1, "인증 사진이 없습니다.");
                record.addProperty("account", params.get("account"));
                record.addProperty("answer", params.get("answer"));
                record.addProperty("photos", parts.size());
                record.add("parts", parts);
                missions.add(record);
                return result(0, null);
            case "inquiries": {
                record.addProperty("account", params.get("account"));
                record.addProperty("message", params.get("message"));
                record.add("parts", parts);
                inquiries.add(record);
                JsonObject reply = result(0, null);
                JsonObject inquiry = new JsonObject();
                inquiry.addProperty("id", inquiries.size());
                reply.add("inquiry", inquiry);
                return reply;
            }
        }
        return null;
    }

    private JsonObject ad(String key) {
        for (JsonElement ad : data.getAsJsonArray("ads")) {
            if (ad.getAsJsonObject().get("key").getAsString().equals(key)) return ad.getAsJsonObject();
        }
        return null;
    }

    /** A copy of the ad whose image names the file this server serves. */
    private static JsonObject withImage(String base, JsonObject ad) {
        JsonObject copy = ad.deepCopy();
        JsonObject detail = copy.getAsJsonObject("detail");
        if (detail != null && detail.has("image1")) {
            detail.addProperty("image1", base + "files/" + detail.get("image1").getAsString());
        }
        return copy;
    }

    private static JsonObject find(List<JsonObject> records, String media, String uid, String key) {
        for (JsonObject record : records) {
            if (record.get("media").getAsString().equals(media) && record.get("uid").getAsString().equals(uid)
                    && record.get("ad").getAsString().equals(key)) return record;
        }
        return null;
    }

    private boolean rewardedOnDevice(String media, String key, String adid) {
        for (JsonObject reward : rewards) {
            if (reward.get("media").getAsString().equals(media) && reward.get("ad").getAsString().equals(key)
                    && adid.equals(reward.get("adid").getAsString())) return true;
        }
        return false;
    }

    /** The user's records, each with the ad it belongs to, in the order they were made. */
    private JsonObject items(String base, List<JsonObject> records, String media, String uid) {
        JsonArray items = new JsonArray();
        for (JsonObject record : records) {
            if (!record.get("media").getAsString().equals(media) || !record.get("uid").getAsString().equals(uid)) continue;
            JsonObject ad = ad(record.get("ad").getAsString());
            JsonObject item = record.deepCopy();
            item.add("advertisement", withImage(base, ad));
            if (records == joins) {
                item.addProperty("status", find(rewards, media, uid, record.get("ad").getAsString()) != null ? 1 : 0);
                item.add("url", ad.get("url"));
            }
            items.add(item);
        }
        JsonObject reply = result(0, null);
        reply.add("items", items);
        return reply;
    }

    private static JsonObject result(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Each part of a multipart body: its field name, file name and size in bytes. */
    private static JsonArray parseParts(byte[] body, String boundary) {
        JsonArray parts = new JsonArray();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (String chunk : text.split(Pattern.quote("--" + boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split);
            JsonObject part = new JsonObject();
            Matcher m = name.matcher(head);
            part.addProperty("name", m.find() ? m.group(1) : null);
            m = fileName.matcher(head);
            part.addProperty("filename", m.find() ? m.group(1) : null);
            part.addProperty("size", chunk.length() - split - 4 - 2);
            parts.add(part);
        }
        return parts;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
