/*
 * Stands in for two HTTP backends with one process: each listening port sends requests to a
 * backend by path prefix, and uploaded files are kept only in memory for as long as the process
 * runs, with the seed files on the class path as the fallback when one is asked for.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the two backends that can't be had: backend A
 * under /api/ and backend B under /zk5ei/, both on every port it listens on (8089 and 8088 by
 * default: app A uses 8089, app B 8088 and 8089 for some uploads). It also serves the uploaded
 * files (and the seed data's files, src/main/resources/uploads/) back under /uploads/ and answers
 * HTTP-DNS queries at /d?dn=name with the address that this machine's resolver gives ("" when none).
 *
 * Run on its own: {@code java standin.server.StandInServer [portA portB]}; in-process:
 * {@link #shared()}.
 */
public final class StandInServer {
    private static StandInServer shared;

    private final List<HttpServer> servers = new ArrayList<>();
    private final List<Backend> backends;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private StandInServer(List<Backend> backends) {
        this.backends = backends;
    }

    /** Both backends with fresh stores from their seed files, listening on the given ports. */
    public static StandInServer start(int... ports) throws IOException {
        StandInServer s = new StandInServer(Arrays.<Backend>asList(new standin.server.a.BackendA(),
                new standin.server.b.BackendB()));
        for (int port : ports) {
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            s.servers.add(http);
        }
        return s;
    }

    /** The process-wide server on the apps' ports, started on first use. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) shared = start(8089, 8088);
        return shared;
    }

    public void stop() {
        for (HttpServer http : servers) http.stop(0);
    }

    public <T extends Backend> T backend(Class<T> type) {
        for (Backend b : backends) {
            if (type.isInstance(b)) return type.cast(b);
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** Keeps an uploaded file and answers the URL it is served back under. */
    public static String store(Request request, Request.Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        int dot = name.lastIndexOf('.');
        String stored = UUID.randomUUID() + (dot >= 0 ? name.substring(dot) : "");
        request.server.uploads.put(stored, part.bytes);
        return request.origin + "/uploads/" + stored;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if (path.startsWith("/uploads/")) {
                byte[] file = uploads.get(path.substring("/uploads/".length()));
                if (file == null) file = seedFile(path);
                reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            if (path.equals("/d")) {
                Request q = new Request(this, "", "");
                parseForm(q, query);
                reply(ex, 200, resolve(q.field("dn")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (Backend b : backends) {
                if (!path.startsWith(b.prefix())) continue;
                Request r = new Request(this, path.substring(b.prefix().length()),
                        "http://" + ex.getRequestHeaders().getFirst("Host"));
                parseForm(r, query);
                parseBody(r, ex);
                String answer = b.handle(r);
                reply(ex, answer == null ? 404 : 200,
                        answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply(ex, 404, new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A file shipped with the seed data, on the class path under /uploads/, or null. */
    private static byte[] seedFile(String path) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(path)) {
            return in == null ? null : readAll(in);
        }
    }

    private static String resolve(String name) {
        if (name == null || name.isEmpty()) return "";
        try {
            return InetAddress.getByName(name).getHostAddress();
        } catch (IOException e) {
            return "";
        }
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static void parseForm(Request r, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.fields.put(k, v);
        }
    }

    private static void parseBody(Request r, HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            parseMultipart(r, body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            parseForm(r, new String(body, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become fields, parts with a file name become files. */
    private static void parseMultipart(Request r, byte[] body, byte[] boundary) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // CRLF before the boundary
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) r.files.add(new Request.Part(name, fileName, content));
                else r.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        String key = " " + param + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) key = ";" + param + "=\"";
        i = headers.indexOf(key);
        if (i < 0) return null;
        int end = headers.indexOf('"', i + key.length());
        return headers.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int a = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port.a", 8089);
        int b = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("port.b", 8088);
        start(a, b);
        System.out.println("stand-in server: backend A on /api/, backend B on /zk5ei/, ports " + a + " and " + b);
        Thread.currentThread().join(); // serve until stopped
    }
}
