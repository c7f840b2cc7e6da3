/*
 * The constructor reads data.json, builds a server-side TLS context from the keystore, binds the
 * HTTP server to a free loopback port and the proxy to the given port, and then registers the
 * file, picture and page routes and each API's routes; nothing is served until start(). Each proxy
 * connection gets a daemon thread that reads the CONNECT head, replies 200 and wraps the socket in
 * server-mode TLS. Two copies then run in opposite directions between that TLS socket and the HTTP
 * server. handle() uses the exact route if there is one, otherwise a route ending in "/" that the
 * path starts with. It runs the handler while holding the server's lock, so the maps of users,
 * tokens, codes and files are touched by one request at a time. The result becomes JSON, HTML,
 * file bytes or a 404. Expired becomes status 2 and any other exception becomes status 0. Req
 * reads the query and the body, either URL-encoded or multipart, and stores uploaded files before
 * any handler runs.
 */
package server;

// Stands in for the app's backend server (the hosts of net/URLs.java and the presenters):
// answers the app's HTTPS API by path, whatever the host, with state in memory. The app reaches it
// as its HTTPS proxy: each CONNECT is answered with TLS under the key and certificate (api.example)
// in standin.p12, the file a client trusts it by, and the requests inside go on to the HTTP server.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static final String DIR = "stubs/server/";
    /** The server's key and certificate for api.example, a PKCS12 file; a client trusts the server by it. */
    public static final String KEYSTORE = DIR + "standin.p12", KEYSTORE_PASSWORD = "standin";
    /** Page size of every list paged by "p". */
    public static final int PAGE = 10;
    static final long CODE_MILLIS = 10 * 60 * 1000;

    public interface Handler {
        /** Map/List: JSON; String: an HTML page; byte[]: a file; null: 404. */
        Object answer(Req r) throws Exception;
    }

    /** Thrown by {@link Req#user()}: answered with status 2. */
    static class Expired extends RuntimeException {
        Expired(String info) {
            super(info);
        }
    }

    public static class User {
        public final String id;
        public String username, password, phone, nick_name, photo_path = "", sex = "0", birthday = "", shield = "0", token = "";
        /** Real-name record (real_name, id_number, face, back, hand, status, remark), null until submitted. */
        public Map<String, Object> auth;
        /** Bills, newest first (add_time, title, count, status 1 = income). */
        public final List<Map<String, Object>> bills = new ArrayList<>();
        /** Ids of this account's group of linked accounts (itself included); one set shared by the group. */
        public Set<String> linked;

        User(String id, String phone, String password) {
            this.id = id;
            this.username = this.phone = phone;
            this.password = password;
            nick_name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            linked = new LinkedHashSet<>(Collections.singleton(id));
        }

        /** Records money in (amount > 0, e.g. a paid order's income) or out (amount < 0). */
        public void bill(String title, BigDecimal amount) {
            amount = amount.setScale(2, RoundingMode.HALF_UP);
            bills.add(0, map("add_time", now(), "title", title, "count", (amount.signum() > 0 ? "+" : "") + amount.toPlainString(),
                    "status", amount.signum() > 0 ? 1 : 0));
        }

        public BigDecimal balance() {
            BigDecimal b = BigDecimal.ZERO.setScale(2);
            for (Map<String, Object> bill : bills) b = b.add(new BigDecimal((String) bill.get("count")));
            return b;
        }
    }

    /** How long the operator takes to review a real-name submission (MineApi); tests may set it. */
    public long reviewMillis = 60 * 1000;
    /** What only an operator sets: stubs/server/data.json. */
    public final Map<String, Object> data;
    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Set<String> oldTokens = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Handler> routes = new HashMap<>();
    final Random random = new Random();
    final HttpServer http;
    /** The proxy port the app connects to. */
    final ServerSocket proxy;
    final SSLContext tls;

    @SuppressWarnings("unchecked")
    public StandInServer(int port) throws IOException {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls = tls();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        http.createContext("/", this::handle);
        route("/Uploads/", r -> files.get(r.path));
        route("/Public/pic/", r -> {
            Path f = Paths.get(DIR, "pic", Paths.get(r.path).getFileName().toString());
            return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        });
        for (Map.Entry<String, Object> e : ((Map<String, Object>) data.get("pages")).entrySet()) {
            Map<String, Object> page = (Map<String, Object>) e.getValue();
            route("/api/Web/" + e.getKey(), r -> html((String) page.get("title"), (String) page.get("body")));
        }
        AccountApi.install(this);
        MineApi.install(this);
        ActivityApi.install(this);
        JourneyApi.install(this);
        MessageApi.install(this);
    }

    static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void start() {
        http.start();
        daemon(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public void stop() {
        http.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
    }

    /** The proxy port, for the client's https.proxyPort. */
    public int port() {
        return proxy.getLocalPort();
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** Answers the proxy request "CONNECT host:port", then speaks TLS and passes the requests inside to the HTTP server. */
    void tunnel(Socket client) {
        try (Socket c = client; Socket s = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; head.indexOf("\r\n\r\n") < 0; head.append((char) b)) if ((b = in.read()) < 0) return;
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
            SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(c, "api.example", c.getPort(), true);
            t.setUseClientMode(false);
            InputStream requests = t.getInputStream();
            daemon(() -> copy(requests, s));
            copy(s.getInputStream(), t);
        } catch (IOException ignored) {
        }
    }

    /** Copies until the end of the input, then ends the output. */
    static void copy(InputStream in, Socket to) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) to.getOutputStream().write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** Answers requests for this path; a path ending in "/" answers every path under it. */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    public String text(String key) {
        return String.valueOf(data.get(key));
    }

    /** A user by phone or username, or null. */
    public User byName(String name) {
        for (User u : users.values()) if (name.equals(u.username) || name.equals(u.phone)) return u;
        return null;
    }

    public User addUser(String phone, String password) {
        User u = new User(String.valueOf(users.size() + 1), phone, password);
        users.put(u.id, u);
        return u;
    }

    /** Gives the user a new token; the old one then answers status 2. */
    public String login(User u) {
        if (tokens.remove(u.token) != null) oldTokens.add(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    /** "Sends" a new SMS code (printed) for this phone and purpose ("register", "reset", "bind"). */
    public void sendCode(String phone, String purpose) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(purpose + ":" + phone, code);
        codeTimes.put(purpose + ":" + phone, System.currentTimeMillis() + CODE_MILLIS);
        System.out.println("[短信] " + phone + " (" + purpose + ") 验证码：" + code);
    }

    /** The last SMS code sent to this phone for this purpose, or null: what the phone's owner reads. */
    public synchronized String code(String phone, String purpose) {
        return codes.get(purpose + ":" + phone);
    }

    /** Null when the code is right (it is then used up), else why not. */
    public String checkCode(String phone, String purpose, String code) {
        String key = purpose + ":" + phone;
        if (!codes.containsKey(key)) return "请先获取验证码";
        if (System.currentTimeMillis() > codeTimes.get(key)) return "验证码已过期，请重新获取";
        if (!codes.get(key).equals(code)) return "验证码错误";
        codes.remove(key);
        return null;
    }

    /** Keeps an uploaded file; answers the path it is served at. */
    public String store(String name, byte[] bytes) {
        int dot = name.lastIndexOf('.');
        String path = "/Uploads/" + (files.size() + 1) + (dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg");
        files.put(path, bytes);
        return path;
    }

    public static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static Map<String, Object> envelope(int status, String info, Object data) {
        return map("status", status, "info", info, "data", data == null ? "" : data);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object out;
        try {
            Req r = new Req(ex);
            Handler h = routes.get(path);
            for (String p : routes.keySet())
                if (h == null && p.endsWith("/") && path.startsWith(p)) h = routes.get(p);
            synchronized (this) {
                out = h == null ? null : h.answer(r);
            }
        } catch (Expired e) {
            out = envelope(2, e.getMessage(), "");
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(0, "服务器错误：" + e, "");
        }
        String type = "text/html; charset=utf-8";
        byte[] b;
        if (out instanceof byte[]) {
            b = (byte[]) out;
            String ext = path.substring(path.lastIndexOf('.') + 1);
            type = ext.equals("png") ? "image/png" : ext.startsWith("jp") ? "image/jpeg" : "application/octet-stream";
        } else if (out instanceof String) {
            b = ((String) out).getBytes(UTF_8);
        } else if (out != null) {
            b = Json.write(out).getBytes(UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            b = "Not Found".getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** One request: its form fields (uploaded files already kept, their field holding the file's URL), user and answers. */
    public class Req {
        public final String path, host;
        public final Map<String, String> form = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            path = uri.getPath();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : uri.getAuthority();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (uri.getRawQuery() != null) urlencoded(uri.getRawQuery());
            if (type.startsWith("multipart/") && m.find()) multipart(new String(body.toByteArray(), ISO_8859_1), m.group(1));
            else urlencoded(new String(body.toByteArray(), UTF_8));
        }

        void urlencoded(String s) throws IOException {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        void multipart(String body, String boundary) {
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0 || !part.endsWith("\r\n")) continue;
                String head = part.substring(0, h), value = part.substring(h + 4, part.length() - 2);
                Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                form.put(name.group(1), file.find() ? url(store(file.group(1), value.getBytes(ISO_8859_1))) : new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }

        /** A form field, trimmed; "" when absent. */
        public String p(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        /** The user of the field "token"; an unknown or superseded token ends the request with status 2. */
        public User user() {
            User u = tokens.get(p("token"));
            if (u == null) throw new Expired(oldTokens.contains(p("token")) ? "您的账号已在其他设备登录" : "登录已失效，请重新登录");
            return u;
        }

        /** An absolute URL of this server's path, under the host the app asked for. */
        public String url(String path) {
            return "https://" + host + path;
        }

        /** The field "p", from 1. */
        public int page() {
            try {
                return Math.max(1, Integer.parseInt(p("p")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** Page {@link #page()} of the list, {@link #PAGE} a page. */
        public <T> List<T> page(List<T> all) {
            int from = (page() - 1) * PAGE;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
        }

        public Map<String, Object> ok(String info, Object data) {
            return envelope(1, info, data);
        }

        public Map<String, Object> ok(Object data) {
            return envelope(1, "请求成功", data);
        }

        public Map<String, Object> fail(String info) {
            return envelope(0, info, "");
        }
    }
}
