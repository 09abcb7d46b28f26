// Stand-in for the app's API server: a small HTTP server on this machine that answers the form
// POSTs of ApiInterface from a JSON data file (api-data.json beside this file). A token that does
// not match the user gets code 401; a known action 200 with the user's or the course's data; an
// action or course id that it does not know 201 with a message; every reply carries the current
// and minimum app versions. Image paths in the data file are answered as URLs on this server.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    /** The data file's content; what is changed here is answered from then on. */
    public final JsonObject data;
    private final HttpServer server;

    /** Starts the server on 127.0.0.1 with a free port. */
    public ApiServer(String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL of the API, for ApiClient's "powerpro.api" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A user of the data file as a sign-in would hand it to the app. */
    public JsonObject user(String userid) {
        return withUrl(find(data.getAsJsonArray("users"), "userid", userid), "proimg");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        byte[] reply = answer(form).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JsonObject answer(Map<String, String> form) {
        String userid = form.get("userid");
        JsonObject user = find(data.getAsJsonArray("users"), "userid", userid);
        if (user == null || !user.get("token").getAsString().equals(form.get("token"))) {
            return reply("401", "Session expired. Please sign in again.");
        }
        JsonObject allPayments = data.getAsJsonObject("payments");
        JsonArray payments = allPayments.has(userid) ? allPayments.getAsJsonArray(userid) : new JsonArray();
        JsonObject reply = reply("200", "Success");
        JsonArray res = new JsonArray();
        switch (String.valueOf(form.get("action"))) {
            case "get_banners":
                for (JsonElement banner : data.getAsJsonArray("banners")) {
                    res.add(withUrl(banner.getAsJsonObject(), "img"));
                }
                reply.add("imgs", res);
                return reply;
            case "get_courses":
                for (JsonElement element : data.getAsJsonArray("courses")) {
                    JsonObject course = withUrl(element.getAsJsonObject(), "icon");
                    boolean paid = find(payments, "course_id", course.get("course_id").getAsString()) != null;
                    course.addProperty("show_buy", paid ? "0" : "1");
                    res.add(course);
                }
                reply.add("res", res);
                return reply;
            case "get_videos":
                JsonArray videos = data.getAsJsonObject("videos").getAsJsonArray(String.valueOf(form.get("course_id")));
                if (videos == null) {
                    return reply("201", "No such course.");
                }
                for (JsonElement video : videos) {
                    res.add(withUrl(video.getAsJsonObject(), "thumbnail"));
                }
                reply.add("res", res);
                return reply;
            case "get_payment_details":
                reply.add("res", payments);
                return reply;
            case "razorpay_mode":
                reply.add("keyid", data.get("keyid"));
                return reply;
            default:
                return reply("201", "Unknown action.");
        }
    }

    // Every reply carries the app versions: the app reads them before it looks at the code.
    private JsonObject reply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("current_version", data.get("current_version"));
        reply.add("min_version", data.get("min_version"));
        return reply;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject withUrl(JsonObject item, String key) {
        JsonObject copy = item.deepCopy();
        copy.addProperty(key, url().replace("/api/", "/") + item.get(key).getAsString());
        return copy;
    }
}
