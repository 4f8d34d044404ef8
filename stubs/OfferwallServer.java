// A stand-in for the offerwall server (an ad service that is not rebuilt), JDK only, for local runs
// and tests. It answers by path (host ignored) from offerwall-data.json: "ok" as is, or "fail" (the
// top-level default unless the path has its own) with msg set to the reason when a "need" parameter
// is missing or empty or a "match" parameter is wrong (the SMS code of sms_auth.pin). It keeps every
// request: GET /_requests lists them as JSON, DELETE /_requests clears them. Unknown paths get 404.
// "cases" {param: {value: fields}} lays the fields over "ok" when the request's param has that value
// (e.g. one offer's appkey answered with another state or an error code).
// Run: java stubs/OfferwallServer.java [port] [data-file]   (port 0 = any; prints "listening on PORT")
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class OfferwallServer {
    private final HttpServer server;
    private final Map<String, Object> data;
    private final List<Object> received = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        OfferwallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? args[1] : "stubs/offerwall-data.json");
        System.out.println("listening on " + s.port());
    }

    public static OfferwallServer start(int port) throws IOException {
        return start(port, "stubs/offerwall-data.json");
    }

    @SuppressWarnings("unchecked")
    public static OfferwallServer start(int port, String dataFile) throws IOException {
        return new OfferwallServer(port, (Map<String, Object>) new Json(Files.readString(Path.of(dataFile))).value());
    }

    private OfferwallServer(int port, Map<String, Object> data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> { try { handle(ex); } finally { ex.close(); } });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); }
    /** Each request: {method, path, params{}, files{field: {filename, size}}}. */
    public List<Object> requests() { synchronized (received) { return new ArrayList<>(received); } }
    public void clearRequests() { received.clear(); }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/_requests")) {
            if (ex.getRequestMethod().equals("DELETE")) clearRequests();
            send(ex, 200, Json.write(requests()));
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>(), files = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        else form(body, params);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("method", ex.getRequestMethod());
        record.put("path", path);
        record.put("params", params);
        record.put("files", files);
        received.add(record);

        Map<String, Object> ep = (Map<String, Object>) ((Map<String, Object>) data.get("paths")).get(path);
        if (ep == null) { send(ex, 404, "{\"code\":404,\"msg\":\"unknown path " + path + "\"}"); return; }
        String reason = null;
        for (Object key : (List<Object>) ep.getOrDefault("need", List.of()))
            if (reason == null && (params.get(key) == null || params.get(key).equals(""))) reason = "missing parameter: " + key;
        for (Map.Entry<String, Object> m : ((Map<String, Object>) ep.getOrDefault("match", Map.of())).entrySet())
            if (reason == null && !m.getValue().equals(params.get(m.getKey()))) reason = "wrong value: " + m.getKey();
        if (reason == null) {
            Map<String, Object> ok = new LinkedHashMap<>((Map<String, Object>) ep.get("ok"));
            for (Map.Entry<String, Object> c : ((Map<String, Object>) ep.getOrDefault("cases", Map.of())).entrySet())
                ok.putAll((Map<String, Object>) ((Map<String, Object>) c.getValue()).getOrDefault(params.get(c.getKey()), Map.of()));
            send(ex, 200, Json.write(ok));
            return;
        }
        Map<String, Object> fail = new LinkedHashMap<>((Map<String, Object>) ep.getOrDefault("fail", data.get("fail")));
        fail.put("msg", reason);
        send(ex, 200, Json.write(fail));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void form(String raw, Map<String, Object> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** body is the raw bytes as ISO-8859-1, so a file's length is its byte count. */
    private static void multipart(String body, String boundary, Map<String, Object> params, Map<String, Object> files) {
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) files.put(name, Map.of("filename", fileName, "size", (long) content.length()));
            else if (name != null) params.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 4, head.indexOf('"', i + key.length() + 4));
    }

    /** A tiny JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (next() != '}') { String k = (String) value(); skip(); i++; m.put(k, value()); if (next() == ',') i++; }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (next() != ']') { l.add(value()); if (next() == ',') i++; }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') { ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                        else if (ch == 'n') ch = '\n';
                        else if (ch == 't') ch = '\t';
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(start, i);
            if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
            if (w.equals("null")) return null;
            return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
        }

        private char next() { skip(); return s.charAt(i); }

        private void skip() { while (Character.isWhitespace(s.charAt(i))) i++; }

        @SuppressWarnings("unchecked")
        static String write(Object v) {
            if (v instanceof Map) {
                StringJoiner j = new StringJoiner(",", "{", "}");
                ((Map<String, Object>) v).forEach((k, x) -> j.add(write(k) + ":" + write(x)));
                return j.toString();
            }
            if (v instanceof List) {
                StringJoiner j = new StringJoiner(",", "[", "]");
                ((List<Object>) v).forEach(x -> j.add(write(x)));
                return j.toString();
            }
            if (v instanceof String) {
                StringBuilder b = new StringBuilder("\"");
                for (char c : ((String) v).toCharArray())
                    b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                return b.append('"').toString();
            }
            return String.valueOf(v);
        }
    }
}
