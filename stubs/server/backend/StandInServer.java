// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. It answers from what its Store holds and what it receives.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The stand-in backend: an HTTP API server and a line-based JSON socket server on 127.0.0.1. */
public class StandInServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String CHK_SALT = "YOUR_CHK_SALT";
    private static final int LOGIN = 1000;

    private final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<Integer, Command> commands = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final Map<Integer, PrintWriter> sessions = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private volatile boolean stopped;

    public StandInServer() {
        LoginRoutes.install(this);
        WebRoutes.install(this);
        PayRoutes.install(this);
        PictureRoutes.install(this);
        SettingsRoutes.install(this);
        AccountRoutes.install(this);
        HomeRoutes.install(this);
        RoomRoutes.install(this);
        LiveRoutes.install(this);
        BroadcastRoutes.install(this);
        VoiceRoutes.install(this);
    }

    /** Starts both servers on ephemeral ports of 127.0.0.1. */
    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        pool = Executors.newCachedThreadPool(r -> daemon(r, "stand-in-http"));
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        serverSocket = new ServerSocket(0, 50, loopback);
        acceptThread = daemon(this::acceptLoop, "stand-in-accept");
        acceptThread.start();
    }

    /** Stops both servers and closes all socket connections. */
    public void stop() {
        stopped = true;
        http.stop(0);
        pool.shutdownNow();
        closeQuietly(serverSocket);
        try {
            acceptThread.join(2000); // the listening socket is only released once accept() returns
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Socket s : connections) {
            closeQuietly(s);
        }
    }

    public Store store() {
        return store;
    }

    /** An HTTP path answered by an area of the backend: its wrapped data, or a Refusal. */
    public interface Route {
        Object answer(Map<String, String> params) throws Refusal;
    }

    /** What a socket command answers when it sends its own messages instead of a reply. */
    public static final Map<String, Object> NO_REPLY = new LinkedHashMap<>();

    /**
     * A socket command answered by an area of the backend: the reply's data, null for {"code":0},
     * or NO_REPLY.
     */
    public interface Command {
        Map<String, Object> answer(List<Object> args, int fromIdx);
    }

    /** A request refused with the wrapped {"code": code, "msg": msg}. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A route's answer sent as it is with its content type (a web page, a file), not wrapped. */
    public record Raw(String type, byte[] body) {
        public Raw(String type, String body) {
            this(type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Adds an HTTP path; params are its query and form fields together. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves a stored file's bytes at this path from now on, and gives its address. */
    public String serve(String path, byte[] bytes) {
        route(path, params -> new Raw("application/octet-stream", bytes));
        return "http://" + httpAddress() + path;
    }

    /** Adds a socket command. */
    public void command(int cmd, Command command) {
        commands.put(cmd, command);
    }

    /** The socket command added for cmd, so an area can pass on what it does not answer itself. */
    Command commandFor(int cmd) {
        return commands.get(cmd);
    }

    /** Sends a message to a signed-in user's connection, if it has one; data is any JSON value. */
    public void push(int idx, int cmd, Object data) {
        PrintWriter out = sessions.get(idx);
        if (out == null) {
            return;
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("cmd", cmd);
        msg.put("data", data);
        synchronized (out) {
            out.println(gson.toJson(msg));
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return serverSocket.getLocalPort();
    }

    public String httpAddress() {
        return "127.0.0.1:" + httpPort();
    }

    /** Starts the server, prints both ports and blocks. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        System.out.println("http " + server.httpPort() + " socket " + server.socketPort());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            store.addRequest(rawQuery == null ? path : path + "?" + rawQuery);
            Map<String, String> q = parseForm(rawQuery);
            switch (path) {
                case "/Domain/Info" -> domainInfo(ex, q.getOrDefault("domain", ""));
                case "/Update/Check" -> send(ex, 200, JSON, wrapped(updateCheck(q.get("version"))));
                case "/Ad/Startup" -> send(ex, 200, JSON,
                        wrapped(Map.of("startupAdList", store.startupAds())));
                case "/getguestidx.aspx" -> guest(ex, parseForm(
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                case "/mxgj/hidState" -> send(ex, 200, JSON,
                        wrapped(Map.of("auditStatus", store.auditStatus())));
                case "/Pay/Active/PayIp.aspx" -> send(ex, 200, "text/plain; charset=utf-8",
                        store.mainland() ? "1" : "0");
                case "/Log/LoginError" -> {
                    store.addLoginErrors(readForm(ex).getOrDefault("errors", "[]"));
                    send(ex, 200, JSON, wrapped(Map.of()));
                }
                case "/Kid/Status" -> send(ex, 200, JSON, wrapped(kidStatus(
                        store.kid(toInt(q.get("platform")), q.getOrDefault("userId", "")))));
                case "/Kid/Sync" -> kidSync(ex, readForm(ex));
                case "/Kid/SetPwd" -> kidSetPwd(ex, readForm(ex));
                case "/Kid/CheckPwd" -> kidCheckPwd(ex, readForm(ex));
                default -> routed(ex, path, q);
            }
        }
    }

    private void routed(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, JSON, refusal(404, "not found"));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>(query);
        params.putAll(readBody(ex));
        try {
            Object answer = route.answer(params);
            if (answer instanceof Raw raw) {
                send(ex, 200, raw.type(), raw.body());
            } else {
                send(ex, 200, JSON, wrapped(answer));
            }
        } catch (Refusal r) {
            send(ex, 200, JSON, refusal(r.code, r.getMessage()));
        }
    }

    private void domainInfo(HttpExchange ex, String domain) throws IOException {
        if (store.domainLookupFails()) {
            send(ex, 500, JSON, refusal(500, "domain lookup failed"));
            return;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("api", "api." + domain);
        info.put("ws", "broad1." + domain);
        info.put("wsport", socketPort());
        send(ex, 200, JSON, gson.toJson(info));
    }

    private Map<String, Object> updateCheck(String version) {
        Store.Update update = store.update();
        boolean needUpdate = compareVersions(update.version(), version == null ? "" : version) > 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("needUpdate", needUpdate);
        data.put("force", needUpdate && update.force());
        data.put("version", update.version());
        data.put("content", update.content());
        data.put("url", update.url());
        return data;
    }

    /** Compares dot-separated numeric versions; missing or non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Long.compare(part(pa, i), part(pb, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void guest(HttpExchange ex, Map<String, String> form) throws IOException {
        String deviceId = form.get("deviceId");
        String expected = md5Hex(CHK_SALT + form.getOrDefault("timestamp", ""));
        Map<String, Object> body = new LinkedHashMap<>();
        if (deviceId == null || deviceId.isEmpty() || !expected.equals(form.get("chk"))) {
            body.put("idx", 0);
            body.put("pwd", "");
        } else {
            Store.Account account = store.guestAccount(deviceId);
            body.put("idx", account.idx());
            body.put("pwd", account.password());
        }
        send(ex, 200, JSON, gson.toJson(body));
    }

    private void kidSync(HttpExchange ex, Map<String, String> form) throws IOException {
        Store.Kid kid = store.syncKid(toInt(form.get("platform")), form.getOrDefault("userId", ""));
        send(ex, 200, JSON, wrapped(kidStatus(kid)));
    }

    /** Sets the guardian password (4 digits), which protects the user. */
    private void kidSetPwd(HttpExchange ex, Map<String, String> form) throws IOException {
        int platform = toInt(form.get("platform"));
        String userId = form.getOrDefault("userId", "");
        String pwd = form.getOrDefault("pwd", "");
        if (!pwd.matches("\\d{4}")) {
            send(ex, 200, JSON, refusal(1, "密码须为4位数字"));
            return;
        }
        store.setKidPassword(platform, userId, pwd);
        send(ex, 200, JSON, wrapped(kidStatus(store.kid(platform, userId))));
    }

    /**
     * Checks the guardian password; when right, type 1 takes the protection off and type 4 unlocks
     * today's use.
     */
    private void kidCheckPwd(HttpExchange ex, Map<String, String> form) throws IOException {
        int platform = toInt(form.get("platform"));
        String userId = form.getOrDefault("userId", "");
        Store.Kid kid = store.kid(platform, userId);
        if (kid.password().isEmpty()) {
            send(ex, 200, JSON, refusal(1, "未设置监护密码"));
            return;
        }
        if (!kid.password().equals(form.get("pwd"))) {
            send(ex, 200, JSON, refusal(1, "密码错误"));
            return;
        }
        switch (toInt(form.get("type"))) {
            case 1 -> store.setKidPassword(platform, userId, "");
            case 4 -> store.setKidServiceState(platform, userId, 0);
            default -> {
            }
        }
        send(ex, 200, JSON, wrapped(kidStatus(store.kid(platform, userId))));
    }

    /** A user's kid status; timeInterval is 1 during the 22:00-6:00 curfew of the store's clock. */
    private Map<String, Object> kidStatus(Store.Kid kid) {
        int hour = LocalTime.now(store.clock()).getHour();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mode", kid.mode());
        data.put("protectState", kid.password().isEmpty() ? 0 : 1);
        data.put("serviceState", kid.serviceState());
        data.put("timeInterval", hour >= 22 || hour < 6 ? 1 : 0);
        return data;
    }

    private String wrapped(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "");
        body.put("data", data);
        return gson.toJson(body);
    }

    private String refusal(int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return gson.toJson(body);
    }

    private static void send(HttpExchange ex, int status, String type, String body)
            throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        return parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * A routed request's body fields: a url-encoded form, or multipart/form-data, whose file parts
     * come as their Base64 content, with the file name under NAME.filename.
     */
    private static Map<String, String> readBody(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            return readForm(ex);
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(start < 0 ? "" : part.substring(0, start));
            if (!name.find() || part.length() < start + 6) {
                continue;
            }
            byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, start));
            if (file.find()) {
                fields.put(name.group(1), Base64.getEncoder().encodeToString(content));
                fields.put(name.group(1) + ".filename", file.group(1));
            } else {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    static String md5Hex(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return HexFormat.of().formatHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Socket ----

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket socket = serverSocket.accept();
                connections.add(socket);
                if (stopped) {
                    closeQuietly(socket);
                    return;
                }
                daemon(() -> serve(socket), "stand-in-connection").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        int loggedIn = 0;
        try (socket;
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(
                        socket.getOutputStream(), true, StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null) {
                Map<?, ?> msg;
                try {
                    msg = gson.fromJson(line, Map.class);
                } catch (JsonParseException e) {
                    continue;
                }
                if (msg == null || !(msg.get("cmd") instanceof Number)) {
                    continue;
                }
                int cmd = ((Number) msg.get("cmd")).intValue();
                List<Object> args = new ArrayList<>();
                if (msg.get("args") instanceof List<?> list) {
                    args.addAll(list);
                }
                store.addReceived(cmd, args, loggedIn);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("code", 0);
                if (cmd == LOGIN) {
                    Store.Account account =
                            args.size() < 2 ? null : store.account(toInt(args.get(0)));
                    String password = args.size() < 2 ? null : String.valueOf(args.get(1));
                    if (account == null || !account.password().equals(password)) {
                        data.put("code", 1);
                        data.put("msg", "wrong account or password");
                    } else if (account.blocked()) {
                        data.put("code", 10021);
                        data.put("msg", account.blockMessage());
                    } else {
                        loggedIn = account.idx();
                        sessions.put(loggedIn, out);
                        data.put("user", user(account, args.size() > 2 ? toInt(args.get(2)) : 0));
                    }
                } else if (commands.containsKey(cmd)) {
                    Map<String, Object> answer = commands.get(cmd).answer(args, loggedIn);
                    if (answer != null) {
                        data = answer;
                    }
                } else {
                    continue; // a command this server does not know gets no answer
                }
                if (data == NO_REPLY) {
                    continue;
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("cmd", cmd);
                reply.put("data", data);
                synchronized (out) {
                    out.println(gson.toJson(reply));
                }
            }
        } catch (IOException e) {
            // The connection closed; nothing more to serve.
        } finally {
            connections.remove(socket);
            if (loggedIn != 0) {
                sessions.remove(loggedIn);
            }
        }
    }

    /** The requesting user (param useridx), who must have an account. */
    static int signedIn(Store store, Map<String, String> params) throws Refusal {
        int useridx = toInt(params.get("useridx"));
        if (store.account(useridx) == null) {
            throw new Refusal(1, "not logged in");
        }
        return useridx;
    }

    private Map<String, Object> user(Store.Account account, int loginType) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("idx", account.idx());
        user.put("nickname", account.nickname());
        user.put("photo", account.photo());
        user.put("level", account.level());
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        user.put("loginType", loginType);
        int[] hide = store.hide(account.idx());
        user.put("roomHideState", hide[0]);
        user.put("enterHideState", hide[1]);
        user.put("cash", PayRoutes.of(this).balance(account.idx()));
        user.put("bindPhone", AccountRoutes.of(this).phone(account.idx()) != null
                || LoginRoutes.phoneAccount(this, account.idx()));
        BroadcastRoutes.of(this).addLoginFields(account.idx(), user);
        return user;
    }

    /** The bytes of a byte[] argument, which the app sends as ISO-8859-1 text. */
    public static byte[] bytes(Object arg) {
        return String.valueOf(arg).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A number the app sent (a JSON number, or text); 0 when it is none. */
    static int toInt(Object value) {
        if (value instanceof Number n) {
            return n.intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Thread daemon(Runnable task, String name) {
        Thread t = new Thread(task, name);
        t.setDaemon(true);
        return t;
    }

    private static void closeQuietly(AutoCloseable c) {
        try {
            c.close();
        } catch (Exception e) {
            // Closing anyway.
        }
    }
}
