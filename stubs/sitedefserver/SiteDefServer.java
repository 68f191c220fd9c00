// Stands in for the site-definition download host (data.recipebox.example): a local HTTP server that serves the definition files it holds, zipped; the app reaches it through the app.server.url property.
package sitedefserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.attribute.FileTime;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves /json/jsonfiles.zip (the first definition format) and /json/v2/jsonfiles.zip (the newer
 * one): each a zip of that format's definition files (JSON arrays of site definitions), with the
 * time of the last change as the entries' time and as Last-Modified.
 */
public final class SiteDefServer {
    private final HttpServer http;
    private final Map<String, Map<String, String>> files = new LinkedHashMap<>();
    private final Map<String, Long> changed = new LinkedHashMap<>();

    /** Starts on the given port of this machine's loopback address (0: any free port). */
    public SiteDefServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base url to give app.server.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds or replaces a definition file of a format ("json" or "json/v2"). */
    public synchronized void putFile(String format, String name, String json) {
        files.computeIfAbsent(format, k -> new LinkedHashMap<>()).put(name, json);
        changed.put(format, System.currentTimeMillis() / 1000 * 1000);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        long modified = 0;
        synchronized (this) {
            if (path.startsWith("/") && path.endsWith("/jsonfiles.zip")) {
                String format = path.substring(1, path.length() - "/jsonfiles.zip".length());
                Map<String, String> defs = files.get(format);
                if (defs != null) {
                    modified = changed.get(format);
                    body = zip(defs, modified);
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(modified)));
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] zip(Map<String, String> defs, long time) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> def : defs.entrySet()) {
                ZipEntry entry = new ZipEntry(def.getKey());
                entry.setLastModifiedTime(FileTime.fromMillis(time));
                zip.putNextEntry(entry);
                zip.write(def.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
