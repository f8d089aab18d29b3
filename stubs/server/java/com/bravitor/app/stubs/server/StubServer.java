/*
 * Stand-in for the app's backend server (the service behind api/AppApi.kt, the certificate/host
 * download of helper/NetworkHelper.kt and the TMDB search the app calls). For local runs and tests
 * only: it keeps everything in memory and reads its catalogue from stubs/server/data.json.
 * It also serves the pages, JSON and placeholder videos (silent WAV) the link program (data.json "actions") reads,
 * and placeholder bytes at the app update's link (data.json "update").
 *
 * HTTPS only, bound to 127.0.0.1, certificate for CN=localhost (SAN dns:localhost, ip:127.0.0.1)
 * from stubs/server/server.p12 (PKCS12, alias "stub", password "stubpass": a test key, not a secret).
 * stubs/server/server.crt is the same certificate (PEM) for the app's raw certificate resource.
 *
 * Start: java -cp <classes>:<gson.jar> com.bravitor.app.stubs.server.StubServer [port]
 *        (port from args, else -Dstub.port, else 8443; 0 = any free port; -Dstub.dir = folder
 *        holding data.json and server.p12, default stubs/server or the working directory).
 * In-process: StubServer s = StubServer.start(0); s.url(); ... s.stop();
 */
package com.bravitor.app.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final String PASS = "stubpass";
    static final String ALIAS = "stub";

    private final HttpsServer server;
    private final ExecutorService pool;
    private final Store store;
    private final String url;
    private final byte[] certDer;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    private StubServer(int port) throws Exception {
        Path dir = dir();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            ks.load(in, PASS.toCharArray());
        }
        certDer = ks.getCertificate(ALIAS).getEncoded();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        url = "https://localhost:" + server.getAddress().getPort() + "/";
        JsonObject data = JsonParser.parseString(Files.readString(dir.resolve("data.json"))).getAsJsonObject();
        store = new Store(data, url);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) and returns it running. */
    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer(port);
        s.server.start();
        System.out.println("stub server listening on " + s.url);
        return s;
    }

    /** Base URL, https://localhost:PORT/ */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8443);
        start(port);
        Thread.currentThread().join();
    }

    private static Path dir() {
        String d = System.getProperty("stub.dir");
        if (d != null) return Paths.get(d);
        Path p = Paths.get("stubs", "server");
        return Files.exists(p.resolve("data.json")) ? p : Paths.get(".");
    }

    /** A reply: status, content type and body. */
    record Reply(int code, String type, byte[] body) {
        static Reply json(int code, JsonElement el) {
            return new Reply(code, "application/json; charset=utf-8", el.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One part of a multipart body. */
    record Part(String name, String fileName, String type, byte[] bytes) {}

    private void handle(HttpExchange ex) {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Part file = null;
            if (ct.startsWith("multipart/")) file = multipart(body, ct, p);
            else if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            int m = path.indexOf("/mobile/");
            if (m >= 0) {
                String uid = ex.getRequestHeaders().getFirst("user-id");
                String token = ex.getRequestHeaders().getFirst("auth-token");
                synchronized (store) {
                    r = Reply.json(200, store.mobile(path.substring(m + 8), p, body, file, uid, token));
                }
            } else if (path.endsWith("/3/search/multi")) {
                synchronized (store) {
                    r = store.tmdbSearch(p);
                }
            } else if (path.contains("/cer/")) {
                JsonObject o = new JsonObject();
                o.addProperty("host", url);
                o.addProperty("cer", Base64.getEncoder().encodeToString(certDer));
                r = Reply.json(200, o);
            } else if (path.startsWith("/uploads/")) {
                synchronized (store) {
                    r = store.upload(path.substring(9));
                }
            } else if (path.startsWith("/links/") || path.startsWith("/media/")) {
                synchronized (store) {
                    r = store.linkFile(path.substring(1, 6), path.substring(7));
                }
            } else if (path.startsWith("/apk/")) {
                synchronized (store) {
                    r = store.updateFile(path);
                }
            } else if (path.endsWith(".png")) {
                r = new Reply(200, "image/png", pngs.computeIfAbsent(path, StubServer::png));
            } else {
                r = Reply.json(404, Store.fail("Not found: " + path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.json(500, Store.fail("Server error: " + e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", r.type());
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(r.code(), head ? -1 : r.body().length);
            if (!head) ex.getResponseBody().write(r.body());
        } catch (Exception ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    static void form(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            out.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Puts text parts into out; returns the first part that carries a file (or bytes). */
    static Part multipart(byte[] body, String ct, Map<String, String> out) {
        String b = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        Part file = null;
        for (String chunk : s.split("--" + java.util.regex.Pattern.quote(b))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = chunk.substring(0, h);
            String content = chunk.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            String fn = head.matches("(?is).*filename=\"[^\"]*\".*") ? head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1") : null;
            String type = head.matches("(?is).*content-type:.*") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1").trim() : null;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fn != null || (type != null && !type.startsWith("text/"))) {
                if (file == null && bytes.length > 0) file = new Part(name, fn, type, bytes);
            } else {
                out.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** A 48x48 PNG in one colour derived from the path (written by hand: no AWT needed). */
    static byte[] png(String path) {
        int w = 48, rgb = (path.hashCode() & 0xFFFFFF) | 0x303030, row = 1 + 3 * w;
        byte[] raw = new byte[w * row];
        for (int i = 0; i < w * w; i++) {
            int o = (i / w) * row + 1 + 3 * (i % w);
            raw[o] = (byte) (rgb >> 16);
            raw[o + 1] = (byte) (rgb >> 8);
            raw[o + 2] = (byte) rgb;
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
