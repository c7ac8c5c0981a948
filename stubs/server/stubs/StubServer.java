// Stand-in for the store's remote servers (the store builder's portal API, the WooCommerce store API and the builder API).
// Not part of the app: the tests and the start command run it so that the app's fixed HTTPS hosts reach it through the
// JVM proxy settings (http(s).proxyHost/Port = 127.0.0.1:<port>). It answers CONNECT, ends TLS with the keytool
// certificate made by stubs/make-cert.sh, and serves plain HTTP too. The work is done by Store on its own data files.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.*;
import javax.net.ssl.*;

/**
 * Answers, on a local port the JVM proxy settings point at, the requests the app sends to the
 * store's remote hosts. handle reads the request head byte by byte and either accepts CONNECT and
 * wraps the same socket in TLS with the keystore's certificate, or serves plain HTTP. serve parses
 * the method, headers, body and query into a Req; route picks a Reply by host and path; one write
 * then sends the head and body with Connection: close, so each connection carries one request.
 * Store data is read or changed only while holding the store's lock. Tests in any class loader
 * drive the running copy through the /__control paths: reset, default-call failure, config merge
 * and one setting. The static block builds SunJSSE's tables with Conscrypt briefly removed from
 * the providers, then puts it back at its old position.
 */
public final class StubServer {
    /** A reply: HTTP status and JSON text. */
    public static class Reply {
        final int status; final String json; byte[] bytes; String type = "application/json; charset=UTF-8";
        Reply(int status, String json) { this.status = status; this.json = json; }
    }

    /** One request as the stand-in sees it: host, method, path (no query), query pairs, headers, body. */
    public static final class Req {
        public String host, method, path, body;
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String q(String k) { List<String> v = query.get(k); return v == null || v.isEmpty() ? null : v.get(v.size() - 1); }
        public List<String> qs(String k) { List<String> v = query.get(k); return v == null ? Collections.<String>emptyList() : v; }
        public JsonObject json() {
            try { return body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject(); }
            catch (RuntimeException e) { return new JsonObject(); }
        }
    }

    public static final String STORE_HOST = "store.storeportal.example";
    private static StubServer running;
    private static int port;                              // where this JVM's stand-in listens (maybe another class loader's copy)
    private volatile String failDefault = System.getProperty("stub.failDefault");
    /** What was served, one line a request (for a test's failure message). */
    public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private final ServerSocket server;
    private final SSLContext tls;
    private final Store store;

    static { // Robolectric puts Conscrypt first in the JVM's providers; SunJSSE's tables must be built without it
        Provider c = Security.getProvider("Conscrypt");
        int pos = Arrays.asList(Security.getProviders()).indexOf(c) + 1;
        if (c != null) Security.removeProvider("Conscrypt");
        try {
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(null, null, null);
            ctx.createSSLEngine();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            if (c != null) Security.insertProviderAt(c, pos);
        }
    }

    private StubServer(int port, String keystore, String dataDir) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        store = new Store(new File(dataDir));
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        Thread t = new Thread(this::acceptLoop, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the stand-in once per JVM (later calls return the running one; null when a copy of this class in another
     *  class loader, e.g. another Robolectric sandbox, already serves the port). Keystore and data from system properties
     *  stub.keystore (default target/stub-tls/server.p12) and stub.data (default stubs/server/data). */
    public static synchronized StubServer start(int port) {
        StubServer.port = port;
        try {
            if (running == null) running = new StubServer(port, System.getProperty("stub.keystore", "target/stub-tls/server.p12"),
                    System.getProperty("stub.data", "stubs/server/data"));
            return running;
        } catch (BindException e) {
            if (control("ping", "")) return null;
            throw new IllegalStateException("port " + port + " is taken", e);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start on port " + port, e);
        }
    }

    /** Starts it on the port of system property stub.port (default 18099). */
    public static StubServer start() { return start(Integer.getInteger("stub.port", 18099)); }

    /** Reloads the data files: a test that changes the store (orders, passwords, sign-ups) starts the next one clean. */
    public static void reset() { control("reset", ""); }

    /** Makes GET default answer HTTP 420 with this message (null: answer normally again). */
    public static void failDefault(String message) { control("fail-default", message == null ? "" : message); }
    /** failDefault(NO_REPLY): GET default gets no answer at all, as from a server that can't be reached. */
    public static final String NO_REPLY = "(no reply)";

    /** Merges this JSON object into the store config answered to GET default (e.g. a feature switched off);
     *  reset() restores the data file's config. */
    public static void patchConfig(String json) { control("config", json); }

    /** Sets the value of one of the store's WooCommerce settings (GET settings); reset() restores the data file's. */
    public static void setting(String id, String value) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("id", id);
        o.addProperty("value", value);
        control("setting", o.toString());
    }

    /** POSTs to the running stand-in's control path directly (no proxy), so that every class loader's copy reaches it. */
    private static boolean control(String what, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/__control/" + what).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    public int port() { return server.getLocalPort(); }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> handle(s), "stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) { return; }
        }
    }

    private void handle(Socket raw) {
        try (Socket s = raw) {
            s.setSoTimeout(30000);
            String[] head = readHead(s.getInputStream());
            if (head[0].startsWith("CONNECT ")) {
                String host = head[0].split(" ")[1].replaceFirst(":\\d+$", "");
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.getOutputStream().flush();
                try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), false)) {
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    serve(ssl, readHead(ssl.getInputStream()), host);
                }
            } else {
                String target = head[0].split(" ")[1];
                serve(s, head, target.startsWith("http://") ? URI.create(target).getHost() : header(head, "host"));
            }
        } catch (Exception e) {
            log.add("error " + e);
        }
    }

    private void serve(Socket s, String[] head, String host) throws IOException {
        String[] line = head[0].split(" ");
        String target = line[1];
        if (target.startsWith("http://") || target.startsWith("https://")) target = target.replaceFirst("^https?://[^/]+", "");
        Req r = new Req();
        r.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        r.method = line[0];
        for (int i = 1; i < head.length; i++) {
            int c = head[i].indexOf(':');
            if (c > 0) r.headers.put(head[i].substring(0, c).trim().toLowerCase(Locale.ROOT), head[i].substring(c + 1).trim());
        }
        r.body = new String(readBody(s.getInputStream(), r.headers), StandardCharsets.UTF_8);
        int qi = target.indexOf('?');
        if (qi < 0) qi = target.indexOf('&');          // the app writes some queries as ".../pages/&page=1&per_page=50"
        String path = qi < 0 ? target : target.substring(0, qi);
        r.path = dec(path).replaceAll("/+$", "");
        if (qi >= 0) parseQuery(target.substring(qi + 1), r.query);
        if (NO_REPLY.equals(failDefault) && (r.path.endsWith("/api/user/default") || r.path.equals("/api/default"))) return;
        Reply reply;
        try {
            reply = route(r);
        } catch (RuntimeException e) {
            reply = new Reply(500, "{\"message\":" + new com.google.gson.JsonPrimitive(String.valueOf(e)) + "}");
        }
        log.add(r.method + " " + r.host + target + " -> " + reply.status);
        byte[] out = reply.bytes != null ? reply.bytes : reply.json.getBytes(StandardCharsets.UTF_8);
        byte[] top = ("HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error")
                + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
        // one write: head and body leave in the same TLS record(s), none held back behind another
        byte[] all = Arrays.copyOf(top, top.length + out.length);
        System.arraycopy(out, 0, all, top.length, out.length);
        s.getOutputStream().write(all);
        s.getOutputStream().flush();
    }

    /** Host and path decide which of the remote servers answers. */
    private Reply route(Req r) {
        String p = r.path;
        if (p.equals("/__control/ping")) return new Reply(200, "{}");   // the /__control paths: used by tests only
        if (p.equals("/__control/reset")) {
            failDefault = System.getProperty("stub.failDefault");
            log.clear();
            synchronized (store) {
                try { store.load(); } catch (IOException e) { throw new UncheckedIOException(e); }
            }
            return new Reply(200, "{}");
        }
        if (p.equals("/__control/fail-default")) {
            failDefault = r.body == null || r.body.trim().isEmpty() ? null : r.body.trim();
            return new Reply(200, "{}");
        }
        if (p.equals("/__control/setting")) {
            synchronized (store) { store.setting(r.json()); }
            return new Reply(200, "{}");
        }
        if (p.equals("/__control/config")) {              // merges a JSON object into the store config
            synchronized (store) { store.patchConfig(r.json()); }
            return new Reply(200, "{}");
        }
        boolean isDefault = p.endsWith("/api/user/default") || p.equals("/api/default");
        if (isDefault && failDefault != null) {
            JsonObject o = new JsonObject();
            o.addProperty("error", failDefault);
            return new Reply(420, o.toString());
        }
        if (r.method.equals("GET") && p.matches(".*\\.(png|jpe?g)$")) return image(p);
        if (r.method.equals("GET") && p.matches("/(icons/\\w+|\\d+/\\d+/icons)/[\\w-]+")) return icon(p.substring(p.lastIndexOf('/') + 1));
        synchronized (store) {
            if (isDefault) return store.config(r);
            if (r.host.startsWith("api.builder.") && p.equals("/api/user/delete")) return store.deleteAccount(r);
            if (r.host.contains("admin.storeportal.") && p.startsWith("/api/user/")) return store.portal(p.substring(10), r);
            int wc = p.indexOf("/api/wc/");
            if (wc >= 0) return store.wc(p.substring(wc + 8), r);
            return Store.error(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    /** The store's pictures: a plain placeholder, one colour per picture name. */
    private static Reply image(String path) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        return png(img);
    }

    /** The store's menu icons (aws_url/ + an aws_directory Icons entry or user_id/app_id/icons, + / + item_icon, a name
     *  without extension): a plain placeholder, one solid shape on a clear ground, its shape and colour by the name. */
    private static Reply icon(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.6f));
        switch (Math.floorMod(name.hashCode(), 5)) {
            case 0: g.fillOval(12, 12, 72, 72); break;
            case 1: g.fillPolygon(new int[] {48, 88, 8}, new int[] {10, 84, 84}, 3); break;
            case 2: g.fillRect(16, 16, 64, 64); break;
            case 3: g.fillPolygon(new int[] {48, 88, 48, 8}, new int[] {8, 48, 88, 48}, 4); break;
            default: g.fillRect(8, 34, 80, 28); g.fillRect(34, 8, 28, 80);
        }
        g.dispose();
        return png(img);
    }

    private static Reply png(java.awt.image.BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { javax.imageio.ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        Reply r = new Reply(200, "");
        r.bytes = out.toByteArray();
        r.type = "image/png";
        return r;
    }

    private static void parseQuery(String q, Map<String, List<String>> into) {
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String k = dec(e < 0 ? pair : pair.substring(0, e)), v = e < 0 ? "" : dec(pair.substring(e + 1));
            if (k.isEmpty() && v.contains("=")) { parseQuery(v, into); continue; }   // the app's "?=page=1&..."
            k = k.replace("[]", "");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String dec(String s) {
        // A '+' in a query value or path stays a literal plus here, whereas the PHP request
        // parsing behind WordPress and WooCommerce reads a '+' in a query string as a space.
        try { return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"); } catch (Exception e) { return s; }
    }

    /** Reads request line + headers byte by byte (no read-ahead: the TLS ClientHello must stay in the socket). */
    private static String[] readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String l; !(l = readLine(in)).isEmpty(); ) lines.add(l);
        if (lines.isEmpty()) throw new EOFException("no request");
        return lines.toArray(new String[0]);
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) b.append((char) c);
        return b.toString().trim();
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                int n = Integer.parseInt(readLine(in).split(";")[0], 16);
                if (n == 0) { readLine(in); return out.toByteArray(); }
                out.write(readN(in, n));
                readLine(in);                            // CRLF after the chunk
            }
        }
        String len = h.get("content-length");
        return len == null ? new byte[0] : readN(in, Integer.parseInt(len));
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, k; off < n; off += k) if ((k = in.read(b, off, n - off)) < 0) throw new EOFException();
        return b;
    }

    private static String header(String[] head, String name) {
        for (int i = 1; i < head.length; i++) {
            int c = head[i].indexOf(':');
            if (c > 0 && head[i].substring(0, c).trim().equalsIgnoreCase(name)) return head[i].substring(c + 1).trim();
        }
        return null;
    }

    /** java -cp gson.jar:target/test-classes stubs.StubServer [port] — runs until stopped. */
    public static void main(String[] a) throws InterruptedException {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : Integer.getInteger("stub.port", 18099));
        System.out.println("stand-in servers listening on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}
