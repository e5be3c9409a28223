/*
 * Stand-in for the app's server, which can't be had here: it answers every host name the app
 * calls (see ../hosts) on 127.0.0.1, HTTPS on 443 and HTTP on 80, routes on the path and keeps its
 * state in memory, loaded from ../data.json. The tests and the start command start it.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    public static final String OK = "000000";
    private static Backend instance;

    /** The data file's content: products, adverts, dictionaries, pages, ... */
    public JSONObject data;
    /** Members by mobile, each a JSON object as the app reads it, with "password" kept beside. */
    public final Map<String, JSONObject> members = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** Login tokens to the mobile they were handed to. */
    public final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
    /** The last SMS code sent to each mobile. */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());
    /** The picture code drawn for each seq. */
    public final Map<String, String> picCodes = Collections.synchronizedMap(new HashMap<String, String>());
    /** Mobiles whose SMS code passed /member/validation: their password may be set once without a code. */
    public final Set<String> validated = Collections.synchronizedSet(new HashSet<String>());
    /** Uploaded files by file id, and the PNGs of data.json's "files" (base64). */
    public final Map<String, Reply> files = Collections.synchronizedMap(new HashMap<String, Reply>());
    /** Statistics posted by the app, each with its "path". */
    public final List<JSONObject> stats = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Loan applications, each with the "memberId" of the member who applied. */
    public final List<JSONObject> applys = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Every call received, as "METHOD path?query". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** Calls being answered now. */
    public final AtomicInteger open = new AtomicInteger();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    /** Starts the server once per JVM and sets its state back to the data file. */
    public static synchronized Backend start() {
        if (instance == null) {
            instance = new Backend();
            instance.listen();
        }
        instance.reset();
        return instance;
    }

    private Backend() {
        InfoApi.register(this);
        AccountApi.register(this);
        UserInfoApi.register(this);
        ProductApi.register(this);
        MarketApi.register(this);
        HomeApi.register(this);
    }

    public synchronized void reset() {
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data"))), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("no data file", e);
        }
        members.clear();
        tokens.clear();
        smsCodes.clear();
        picCodes.clear();
        validated.clear();
        files.clear();
        stats.clear();
        applys.clear();
        calls.clear();
        JSONObject seededFiles = data.getJSONObject("files");
        for (String id : seededFiles == null ? Collections.<String>emptySet() : seededFiles.keySet()) {
            files.put(id, new Reply(200, "image/png", java.util.Base64.getDecoder().decode(seededFiles.getString(id))));
        }
        JSONArray seeded = data.getJSONArray("members");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject member = seeded.getJSONObject(i).clone();
            members.put(member.getString("mobile"), member);
        }
    }

    /** Routes the paths that end in suffix (e.g. "/member/login") to route. */
    public void route(String suffix, Route route) {
        if (routes.put(suffix, route) != null) {
            throw new IllegalStateException("two routes for " + suffix);
        }
    }

    /** A random code of n digits. */
    public String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    public String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", OK);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    /** An answer with another code: the app shows msg. */
    public static JSONObject refuse(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "100001");
        answer.put("msg", msg);
        return answer;
    }

    /** A paged slice of list: {records, totalPage, totalCount}, pages counted from 1. */
    public static JSONObject page(List<?> list, int page, int pageSize) {
        JSONObject answer = new JSONObject(true);
        int from = Math.min(list.size(), Math.max(0, (page - 1) * pageSize));
        answer.put("records", new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + pageSize))));
        answer.put("totalPage", (list.size() + pageSize - 1) / pageSize);
        answer.put("totalCount", list.size());
        return answer;
    }

    private void listen() {
        try {
            KeyStore store = KeyStore.getInstance("JKS");
            char[] password = "backend".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
                store.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            for (HttpServer server : new HttpServer[]{https, http}) {
                server.createContext("/", this::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "backend");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("the server stand-in can't start", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        open.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            open.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            calls.add(request.method + " " + exchange.getRequestURI());
            Route route = null;
            int best = -1;
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                if (request.path.endsWith(entry.getKey()) && entry.getKey().length() > best) {
                    route = entry.getValue();
                    best = entry.getKey().length();
                }
            }
            Object answer = route == null ? Reply.error(404, "no such path: " + request.path) : route.answer(request);
            reply = answer instanceof Reply ? (Reply) answer : Reply.json(200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The member the token was handed to, or null. */
    public JSONObject member(String token) {
        String mobile = token == null ? null : tokens.get(token);
        return mobile == null ? null : members.get(mobile);
    }

    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** An answer: status, content type and bytes. */
    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, Object answer) {
            return new Reply(status, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        }

        /** A non-2xx answer whose body carries msg. */
        public static Reply error(int status, String msg) {
            JSONObject answer = new JSONObject();
            answer.put("code", String.valueOf(status));
            answer.put("msg", msg);
            return json(status, answer);
        }
    }

    /** A received request: query, JSON or form body, multipart parts. */
    public class Request {
        public final String method;
        public final String path;
        public final String contentType;
        public final Map<String, String> query;
        public final String rawQuery;
        public final byte[] body;
        private JSONObject json;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            rawQuery = exchange.getRequestURI().getRawQuery();
            query = decodeForm(rawQuery);
            body = exchange.getRequestBody().readAllBytes();
        }

        /** The body as a JSON object; a form body as one too; an empty one when there is none. */
        public JSONObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    json = JSON.parseObject(text);
                } else {
                    json = new JSONObject();
                    if (contentType.startsWith("application/x-www-form-urlencoded")) {
                        json.putAll(decodeForm(text));
                    }
                }
            }
            return json;
        }

        /** A value from the query, else from the body. */
        public String param(String name) {
            String value = query.get(name);
            return value != null ? value : json().getString(name);
        }

        /** Every value of a query parameter given more than once (a=1&a=2). */
        public List<String> params(String name) {
            List<String> values = new ArrayList<>();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                Map<String, String> one = decodeForm(pair);
                if (one.containsKey(name)) {
                    values.add(one.get(name));
                }
            }
            return values;
        }

        /** The member of the request's token, or null. */
        public JSONObject member() {
            return Backend.this.member(param("token"));
        }

        /** The parts of a multipart body by their form name. */
        public Map<String, Part> parts() {
            Map<String, Part> parts = new LinkedHashMap<>();
            int at = contentType.indexOf("boundary=");
            if (at < 0) {
                return parts;
            }
            byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int next = indexOf(body, boundary, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Part part = new Part();
                part.name = headerValue(headers, "name");
                part.fileName = headerValue(headers, "filename");
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        part.type = line.substring(13).trim();
                    }
                }
                part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                parts.put(part.name, part);
                start = next;
            }
            return parts;
        }
    }

    public static class Part {
        public String name;
        public String fileName;
        public String type = "application/octet-stream";
        public byte[] data;
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> decodeForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                values.put(pair, "");
            }
        }
        return values;
    }
}
