// Stand-in for the app's API server (https://api.app-server.example/v3/), which can't be had; used by the README's start command and by the tests.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The core: HTTP plumbing, the data file, users, sessions (the x-tradestudy-access-token header)
 * and the SMS codes. Each area of the API is one small class implementing {@link Area} that
 * registers its routes with {@link #route}; list it in {@link #AREAS}.
 *
 * <p>Every path lives under /v3/. Success is HTTP 200 with a JSON body (always a JSON value, at
 * least {}). A refusal is another status with {"code": "...", "message": "..."}, the shape
 * module/BaseResponse reads. Codes every route may give: NotFound (404, no such path),
 * MethodNotAllowed (405), InvalidAccessKeyId (403, header x-tradestudy-access-key-id missing or
 * not in data.json "accessKeyIds"; no check when that list is empty or absent), MissingParameter
 * (400, message = field name); and, on routes that need a user: InvalidAccessToken (401, token
 * missing or never issued), RepeatOnline (401, a newer sign-in replaced this token),
 * TokenPasswordDoesNotMatch (401, the password changed after this token was issued).
 *
 * <p>Requests: query string and form-urlencoded body are merged into {@link Request#params}; other
 * bodies (multipart uploads) are kept raw in {@link Request#body} with {@link Request#contentType}.
 *
 * <p>Files (video streams, pictures) are public GET routes registered with {@link #fileRoute}:
 * raw bytes, no access-key check, "Range: bytes=from-[to]" answered with 206 (416 past the end);
 * their refusals are JSON as above. Uploaded files: an area keeps one with {@link #keepFile}, which
 * serves it back at GET /v3/uploads/NAME and returns that URL.
 *
 * <p>Pictures of the data file are written "img/NAME": every such string in an answer goes out as
 * BASE img/NAME (BASE = this server's /v3/ as the client reached it), and GET img/NAME (public
 * file) answers a small PNG of one colour made from NAME.
 */
public final class ApiServer {

    /** The areas of the API. Add one line per area class. */
    private static final Area[] AREAS = {
            new SignRoutes(),
            new CourseRoutes(),
            new StudyRoutes(),
            new KeepRoutes(),
            new AccountRoutes(),
            new StoreRoutes(),
            new UploadRoutes(),
            new InviteRoutes(),
            new InterflowRoutes(),
    };

    /** An area registers its routes on the core. */
    public interface Area {
        void register(ApiServer server);
    }

    /** Answers one request: the returned object is written as the 200 JSON body. */
    public interface Handler {
        Object handle(Request request);
    }

    /** Answers a file request with its bytes. */
    public interface FileHandler {
        byte[] handle(Request request);
    }

    /** A refusal: HTTP status plus the {"code"} the app maps. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final String code;

        public ApiError(int status, String code, String message) {
            super(message == null ? code : message);
            this.status = status;
            this.code = code;
        }

        public ApiError(int status, String code) {
            this(status, code, null);
        }
    }

    /** One request, its path relative to /v3/ (e.g. "user/login"). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String contentType;
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String path, Map<String, String> params, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** Sets a header of the answer (before it is sent). */
        public void responseHeader(String name, String value) {
            exchange.getResponseHeaders().set(name, value);
        }

        /** The base URL as the client reached it (its Host header), e.g. "http://127.0.0.1:8080/v3/". */
        public String baseUrl() {
            String host = header("Host");
            return host == null ? "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/v3/" : "http://" + host + "/v3/";
        }

        /** The last segment of the path (the "*" of a route "a/b/*"). */
        public String lastSegment() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /** The query or form field, or null when absent or empty. */
        public String param(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        /** The query or form field; refuses with 400 MissingParameter when absent or empty. */
        public String require(String name) {
            String value = param(name);
            if (value == null) throw new ApiError(400, "MissingParameter", name);
            return value;
        }
    }

    public static final String TOKEN_HEADER = "x-tradestudy-access-token";
    public static final String KEY_HEADER = "x-tradestudy-access-key-id";
    /** How the data file writes its pictures: "img/NAME". */
    private static final String PICTURES = "img/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, FileHandler> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Set<String> paths = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    /** token -> {userId, password} at the time of issue. */
    private final Map<String, String[]> sessions = new HashMap<>();
    /** userId -> the one token that is current. */
    private final Map<String, String> currentToken = new HashMap<>();
    /** purpose + "|" + phone -> code that was sent. */
    private final Map<String, String> codes = new HashMap<>();
    /** phone -> last code sent to it, whatever the purpose (for tests). */
    private final Map<String, String> lastCodes = new HashMap<>();

    private ApiServer(JsonObject data) {
        this.data = data;
        if (!data.has("users")) data.add("users", new JsonArray());
        fileRoute(PICTURES + "*", "image/png", r -> png(160, 120, r.lastSegment().hashCode() & 0xffffff));
        for (Area area : AREAS) area.register(this);
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts on 127.0.0.1:port (0 = any free port) with the content of dataFile. */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        ApiServer server = new ApiServer(data);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/v3/", server::serve);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/v3/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to this phone (any purpose), or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Args: port [data file, default stubs/apiserver/data.json]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/apiserver/data.json");
        ApiServer server = start(port, file);
        System.out.println("API server stand-in at " + server.getBaseUrl() + " (data " + file + ")");
    }

    // ---------------------------------------------------------------- for the areas

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        paths.add(path);
    }

    /**
     * A public GET route answering raw bytes of contentType; a path ending in "/*" takes any last
     * segment (see {@link Request#lastSegment}).
     */
    public void fileRoute(String path, String contentType, FileHandler handler) {
        files.put(path, handler);
        fileTypes.put(path, contentType);
    }

    /**
     * Keeps an uploaded file for the server's life and returns the absolute URL that serves it
     * (GET /v3/uploads/NAME on the host the client used).
     */
    public String keepFile(Request request, String contentType, byte[] bytes) {
        String extension = contentType.matches("image/(png|jpeg|gif|webp)") ? "." + contentType.substring(6).replace("jpeg", "jpg") : "";
        String name = "uploads/" + newToken() + extension;
        fileRoute(name, contentType, r -> bytes);
        return request.baseUrl() + name;
    }

    /** The whole data file as loaded; areas read their sections and may change them in memory. */
    public JsonObject data() {
        return data;
    }

    public Gson gson() {
        return gson;
    }

    public JsonArray users() {
        return data.getAsJsonArray("users");
    }

    public JsonObject userById(String id) {
        return find(users(), "id", id);
    }

    public JsonObject userByPhone(String phone) {
        return find(users(), "phone", phone);
    }

    /** The first object of array whose field equals value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        if (array == null || value == null) return null;
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    public static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    /** Adds a user with a new numeric id (one above the highest). */
    public JsonObject addUser() {
        long max = 1000;
        for (JsonElement e : users()) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(max + 1));
        user.addProperty("points", 0);
        users().add(user);
        return user;
    }

    /** Signs the user in: issues a new token, which makes the user's previous token answer RepeatOnline. */
    public String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String id = str(user, "id");
        sessions.put(token, new String[]{id, str(user, "password")});
        currentToken.put(id, token);
        return token;
    }

    /** The user of the request's x-tradestudy-access-token, or a 401 refusal. */
    public JsonObject requireUser(Request request) {
        String token = request.header(TOKEN_HEADER);
        String[] session = token == null ? null : sessions.get(token);
        JsonObject user = session == null ? null : userById(session[0]);
        if (user == null) throw new ApiError(401, "InvalidAccessToken");
        if (!token.equals(currentToken.get(session[0]))) throw new ApiError(401, "RepeatOnline");
        String password = str(user, "password");
        if (session[1] != null && !session[1].equals(password)) throw new ApiError(401, "TokenPasswordDoesNotMatch");
        return user;
    }

    /** "Sends" a new 6-digit code for purpose (e.g. "user/register") to phone: prints it. */
    public String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + "|" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("[sms] " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** Whether code is the one sent for purpose to phone; a matching code is used up. */
    public boolean takeCode(String purpose, String phone, String code) {
        String key = purpose + "|" + phone;
        if (code == null || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    /** A random token for one-time tickets. */
    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A PNG of one colour (truecolour, 8 bits). */
    public static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) out.write(row);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
            for (int i = 0; i < 4; i++) {
                header[i] = (byte) (width >> (24 - 8 * i));
                header[4 + i] = (byte) (height >> (24 - 8 * i));
            }
            chunk(png, "IHDR", header);
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        for (int shift = 24; shift >= 0; shift -= 8) png.write(data.length >> shift);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        for (int shift = 24; shift >= 0; shift -= 8) png.write((int) (crc.getValue() >> shift));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring("/v3/".length());
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String file = "GET".equals(method) ? fileKey(path) : null;
            if (file != null) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(file).handle(new Request(exchange, path, params, body));
                }
                int sent = sendFile(exchange, fileTypes.get(file), bytes);
                System.out.println("[api] " + method + " " + path + " -> " + sent);
                return;
            }
            synchronized (this) {
                Handler handler = routes.get(method + " " + path);
                if (handler == null) {
                    throw paths.contains(path) ? new ApiError(405, "MethodNotAllowed") : new ApiError(404, "NotFound", path);
                }
                checkAccessKey(exchange.getRequestHeaders().getFirst(KEY_HEADER));
                Request request = new Request(exchange, path, params, body);
                result = handler.handle(request);
                if (result != null) result = pictures(gson.toJsonTree(result).deepCopy(), request.baseUrl());
            }
        } catch (ApiError e) {
            status = e.status;
            result = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = error("InternalError", e.toString());
        }
        System.out.println("[api] " + method + " " + path + " -> " + status);
        byte[] bytes = gson.toJson(result == null ? new JsonObject() : result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer with each picture "img/NAME" turned into base + "img/NAME" (changes it in place). */
    private static JsonElement pictures(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith(PICTURES)) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, pictures(array.get(i), base));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) field.setValue(pictures(field.getValue(), base));
        }
        return e;
    }

    private String fileKey(String path) {
        if (files.containsKey(path)) return path;
        int slash = path.lastIndexOf('/');
        String wild = slash < 0 ? null : path.substring(0, slash) + "/*";
        return wild != null && files.containsKey(wild) ? wild : null;
    }

    /** Writes bytes (or the part a Range header asks for); returns the status sent. */
    private static int sendFile(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        int from = 0;
        int to = bytes.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring("bytes=".length()).split("-", 2);
            try {
                from = Integer.parseInt(parts[0].trim());
                if (parts.length > 1 && !parts[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(parts[1].trim()));
                status = 206;
            } catch (NumberFormatException e) {
                from = 0;
            }
            if (status == 206 && from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return 416;
            }
            if (status == 206) exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, to - from + 1);
        }
        return status;
    }

    private void checkAccessKey(String key) {
        JsonArray allowed = data.getAsJsonArray("accessKeyIds");
        if (allowed == null || allowed.size() == 0) return;
        for (JsonElement e : allowed) {
            if (e.getAsString().equals(key)) return;
        }
        throw new ApiError(403, "InvalidAccessKeyId");
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!name.isEmpty()) into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
