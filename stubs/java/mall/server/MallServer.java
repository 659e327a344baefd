// Stand-in for the mall's HTTP API (the *.example hosts the app calls): a small HTTP server on
// 127.0.0.1 that routes on the request path only (the hosts share paths), with in-memory state
// seeded from JSON files on the class path (stubs/resources/mall/<area>.json).
// The app sends every request here when the system property mingo.server is set to url().
//
// HOW TO ADD AN ENDPOINT:
//  1. In your area's routes class (mall/server/routes/XxxRoutes.java), inside register(MallServer s):
//       JSONObject state = s.seed("xxx");   // parsed copy of stubs/resources/mall/xxx.json ({} if absent)
//       s.route("/api/some/path", req -> {   // the path exactly as in the app's url, without the host
//           int page = req.params.getIntValue("page");   // query, form, JSON body and multipart
//           ...                                          // fields all land in req.params
//           return MallServer.ok(content);               // {code:200, message:"ok", content}
//       });
//  2. req.token is the "token" header (the app sends the stored token; "" when signed out);
//     req.files are the uploaded multipart files; req.method is "GET"/"POST".
//  3. Answer MallServer.ok(content) or MallServer.fail(code, message): the JSON
//     {code, message, content} that the app's ResponseData / ApiResponse read. Work on the area's
//     state (lists, paging, search, counts, stored values), not canned answers.
// Run alone: java mall.server.MallServer [port]  (prints its url).
package mall.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import mall.server.routes.CoreRoutes;
import mall.server.routes.DataRoutes;
import mall.server.routes.FeedbackRoutes;
import mall.server.routes.GoodsRoutes;
import mall.server.routes.LiveListRoutes;
import mall.server.routes.LiveRoomRoutes;
import mall.server.routes.LiveShopRoutes;
import mall.server.routes.QualRoutes;
import mall.server.routes.RedPacketRoutes;
import mall.server.routes.UserRoutes;

public class MallServer {
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An uploaded multipart file. */
    public static class Upload {
        public final String field, filename;
        public final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A request: method, path, token header, all params, uploaded files. */
    public static class Req {
        public String method, path, token;
        public final JSONObject params = new JSONObject(true);
        public final List<Upload> files = new ArrayList<>();
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    public MallServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        CoreRoutes.register(this);
        LiveListRoutes.register(this);
        LiveRoomRoutes.register(this);
        LiveShopRoutes.register(this);
        RedPacketRoutes.register(this);
        FeedbackRoutes.register(this);
        UserRoutes.register(this);
        QualRoutes.register(this);
        GoodsRoutes.register(this);
        DataRoutes.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The area's seed data: a fresh parsed copy of /mall/<area>.json, {} when there is none. */
    public JSONObject seed(String area) {
        try (InputStream in = MallServer.class.getResourceAsStream("/mall/" + area + ".json")) {
            return in == null ? new JSONObject(true) : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MallServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static JSONObject ok(Object content) {
        return answer(200, "ok", content);
    }

    public static JSONObject fail(int code, String message) {
        return answer(code, message, null);
    }

    private static JSONObject answer(int code, String message, Object content) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("content", content);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        req.token = ex.getRequestHeaders().getFirst("token") == null ? "" : ex.getRequestHeaders().getFirst("token");
        Object answer;
        int status = 200;
        try {
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/json") && body.length > 0) {
                req.params.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Handler handler = routes.get(req.path);
            if (handler == null) {
                status = 404;
                answer = fail(404, "no endpoint " + req.path);
            } else {
                answer = handler.handle(req);
            }
        } catch (Exception e) {
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** a=1&b=2 (query or urlencoded form) into params; empty pieces are skipped. */
    static void parseForm(String raw, JSONObject params) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: file parts into req.files, JSON parts parsed, text parts as strings. */
    static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.lastIndexOf("\r\n"));
            String name = attr(head, "name"), filename = attr(head, "filename");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.toLowerCase().contains("content-type: application/json")) {
                req.params.put(name, JSON.parse(new String(bytes, StandardCharsets.UTF_8)));
            } else if (filename != null) {
                req.files.add(new Upload(name, filename, bytes));
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        return at < 0 ? null : head.substring(at + name.length() + 3, head.indexOf('"', at + name.length() + 3));
    }

    public static void main(String[] args) throws IOException {
        MallServer server = new MallServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.url());
    }
}
