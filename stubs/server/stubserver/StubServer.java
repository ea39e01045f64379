/*
 * Stand-in for the app's server: a small HTTP server on this machine. It reads its data from
 * stubs/server/data.json and works out every answer from the request; the ad images come from
 * stubs/server/images. Answers are JSON with errcode/errmsg (charset=utf-8); an unknown id gets a
 * non-zero errcode and a message. What the app sends is kept in `requests`, `adRecords` and
 * `gioMessages`.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private final HttpServer server;
    private final JsonObject data;
    /** Every request as "path params", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> adRecords = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> gioMessages = Collections.synchronizedList(new ArrayList<>());

    public StubServer(int port) throws IOException {
        this.data = new Gson().fromJson(Files.readString(DIR.resolve("data.json")), JsonObject.class);
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests were made to this path. */
    public int count(String path) {
        synchronized (requests) {
            return (int) requests.stream().filter(r -> r.startsWith(path + " ")).count();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            Path file = DIR.resolve("images").resolve(Paths.get(path).getFileName().toString());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            ex.getResponseBody().write(body);
            ex.close();
            return;
        }
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        requests.add(path + " " + p);
        JsonObject out;
        try {
            out = answer(path, p, "http://" + ex.getRequestHeaders().getFirst("Host"));
        } catch (RuntimeException e) {
            out = error(500, "服务器错误：" + e);
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonObject answer(String path, Map<String, String> p, String host) {
        switch (path) {
            case "/exam/findCategoryCourse": {
                JsonObject category = find("categories", p.get("categoryId"));
                if (category == null) {
                    return error(1001, "考试分类不存在");
                }
                JsonObject out = ok();
                for (String key : new String[]{"categoryId", "templateId", "isShowUnit", "courseList", "appTabbarList"}) {
                    out.add(key, category.get(key));
                }
                return out;
            }
            case "/exam/findClassTabbar": {
                JsonObject category = find("categories", p.get("categoryId"));
                if (category == null) {
                    return error(1001, "考试分类不存在");
                }
                JsonObject out = ok();
                out.add("isShow", category.get("isShow"));
                if (p.containsKey("type")) {
                    String key = p.get("uid") + "/" + p.get("categoryId") + "/" + p.get("type");
                    out.addProperty("redDot", data.getAsJsonArray("redDots").contains(new Gson().toJsonTree(key)) ? "1" : "0");
                }
                return out;
            }
            case "/userInfo/getAdList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    JsonObject ad = e.getAsJsonObject();
                    if (ad.get("type").getAsString().equals(p.get("type")) && ad.get("pageType").getAsString().equals(p.get("pageType"))) {
                        JsonObject copy = ad.deepCopy();
                        copy.addProperty("image", host + ad.get("image").getAsString());
                        list.add(copy);
                    }
                }
                JsonObject out = ok();
                out.add("list", list);
                return out;
            }
            case "/userInfo/addAdRecord": {
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                        adRecords.add(p);
                        return ok();
                    }
                }
                return error(1002, "广告不存在");
            }
            case "/index/addGIOMsg":
                gioMessages.add(p);
                return ok();
            case "/zypublicclass/getlivedetail": {
                JsonObject live = find("lives", p.get("liveId"));
                if (live == null) {
                    return error(1003, "直播不存在");
                }
                JsonObject out = ok();
                out.add("data", live);
                return out;
            }
            case "/live/getvideocodebychannelnumber_v2": {
                JsonObject channel = find("channels", p.get("channelnumber"));
                if (channel == null) {
                    return error(1004, "频道不存在");
                }
                JsonObject out = ok();
                for (String key : new String[]{"livesource", "livetype", "state"}) {
                    out.add(key, channel.get(key));
                }
                JsonObject codes = channel.getAsJsonObject("videocodes");
                out.addProperty("videocode", codes.has(p.get("definition")) ? codes.get(p.get("definition")).getAsString() : "");
                return out;
            }
            case "/live/getlastplayposition": {
                JsonObject position = find("positions", p.get("uid") + "/" + p.get("courseid") + "/" + p.get("code"));
                if (position == null) {
                    return error(1005, "没有观看记录");
                }
                JsonObject out = ok();
                out.add("lastposition", position.get("lastposition"));
                out.add("unitid", position.get("unitid"));
                return out;
            }
            case "/video/isEvaluateAuditionClass": {
                String key = p.get("uid") + "/" + p.get("CourseId") + "/" + p.get("vid");
                return data.getAsJsonArray("evaluated").contains(new Gson().toJsonTree(key)) ? ok() : error(1006, "尚未评价");
            }
            default:
                return error(404, "接口不存在：" + path);
        }
    }

    private JsonObject find(String table, String id) {
        JsonObject rows = data.getAsJsonObject(table);
        return id != null && rows.has(id) ? rows.getAsJsonObject(id) : null;
    }

    private static JsonObject ok() {
        return error(0, "");
    }

    private static JsonObject error(int errcode, String errmsg) {
        JsonObject out = new JsonObject();
        out.addProperty("errcode", errcode);
        out.addProperty("errmsg", errmsg);
        return out;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
