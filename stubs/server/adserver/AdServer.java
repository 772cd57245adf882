package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's ad server, which can't be had here. It listens on 127.0.0.1 (a free port)
 * and answers the three scripts the app calls: getad.php (POST packagename, adtype) with the apps
 * of ads.properties for that adtype and icons served by itself, updatecount.php and
 * updatedownloadcount.php, whose reports it counts.
 */
public final class AdServer {
    private static final String DIR = "stubs/server/adserver/";

    /** The apps by adtype, as read from ads.properties; an adtype that is missing gets success 0. */
    public final Properties ads = new Properties();
    public final AtomicInteger requests = new AtomicInteger();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AdServer() throws IOException {
        try (FileReader reader = new FileReader(DIR + "ads.properties")) {
            ads.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How often a click on clickedPackage was reported from fromPackage. */
    public int clicks(String fromPackage, String clickedPackage) {
        return counts.getOrDefault("click " + fromPackage + " " + clickedPackage, 0);
    }

    public int downloads(String packageName) {
        return counts.getOrDefault("download " + packageName, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        if (path.endsWith("/getad.php")) {
            body = ads(form.get("adtype")).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/updatecount.php")) {
            counts.merge("click " + form.get("frompackagename") + " " + form.get("clickedpackagename"), 1, Integer::sum);
            body = "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/updatedownloadcount.php")) {
            counts.merge("download " + form.get("packagename"), 1, Integer::sum);
            body = "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/icon.png")) {
            body = Files.readAllBytes(Paths.get(DIR + "icon.png"));
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String ads(String adtype) {
        String entries = adtype == null ? null : ads.getProperty(adtype);
        if (entries == null) {
            return "{\"success\":0,\"data\":[]}";
        }
        StringBuilder data = new StringBuilder();
        for (String entry : entries.split(";")) {
            String[] app = entry.split("\\|");
            data.append(data.length() == 0 ? "" : ",")
                    .append("{\"app_name\":\"").append(app[0])
                    .append("\",\"package_name\":\"").append(app[1])
                    .append("\",\"app_icon\":\"").append(url()).append("icon.png?").append(app[1]).append("\"}");
        }
        return "{\"success\":1,\"data\":[" + data + "]}";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
