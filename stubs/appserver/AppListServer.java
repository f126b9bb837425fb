// Stand-in for the publisher's app-list server, which can't be had here: the JDK's own HTTP server.
// GET /webix/exit_7/<appID> answers {"data":[{"application_name","application_link","icon"}]} with
// every app of the catalogue but the asking one; GET /webix/images/<file> serves the icon files
// from the images folder beside the catalogue.
// Run: java stubs/appserver/AppListServer.java [port, 8080] [catalogue, stubs/appserver/catalogue.tsv]
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AppListServer {

    static final String BASE = "/webix/";

    /** Catalogue lines: app id, name, store link and icon file, tab-separated; # starts a comment. */
    public static HttpServer start(int port, Path catalogue) throws IOException {
        List<String[]> apps = new ArrayList<>();
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                apps.add(line.split("\t"));
            }
        }
        Path images = catalogue.toAbsolutePath().resolveSibling("images").normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(BASE + "exit_7/", exchange -> {
            String askingApp = exchange.getRequestURI().getPath().substring((BASE + "exit_7/").length());
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (String[] app : apps) {
                if (!app[0].equals(askingApp)) {
                    json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                            .append("{\"application_name\":").append(quote(app[1]))
                            .append(",\"application_link\":").append(quote(app[2]))
                            .append(",\"icon\":").append(quote(app[3])).append('}');
                }
            }
            send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(BASE + "images/", exchange -> {
            Path icon = images.resolve(exchange.getRequestURI().getPath().substring((BASE + "images/").length())).normalize();
            if (icon.startsWith(images) && Files.isRegularFile(icon)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path catalogue = Paths.get(args.length > 1 ? args[1] : "stubs/appserver/catalogue.tsv");
        HttpServer server = start(port, catalogue);
        System.out.println("App-list server at http://localhost:" + server.getAddress().getPort() + BASE);
    }
}
