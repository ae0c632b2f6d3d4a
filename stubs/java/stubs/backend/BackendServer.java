// Stand-in for the app-config backend behind PIX_SplashScreenActivity's URL_SERVER, used because
// that host is not reachable here. Answers the getAppInfo POST from a data file: the entry under
// "apps" for the request's package_name, else the "unknown" answer.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    private final JsonObject data;
    private final HttpServer server;

    private BackendServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String answer;
            try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                answer = answer(JsonParser.parseReader(body).getAsJsonObject()).toString();
            } catch (RuntimeException e) {
                answer = data.get("unknown").toString();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Serves dataFile on the loopback port (0: a free one). */
    public static BackendServer start(int port, File dataFile) throws IOException {
        return new BackendServer(dataFile, port);
    }

    /** Serves stubs/backend/appinfo.json (from the project root) on the loopback port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        return start(port, new File("stubs/backend/appinfo.json"));
    }

    /** The URL to give the app as the system property backend.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/CommonAPI/api/appData/";
    }

    private JsonObject answer(JsonObject request) {
        JsonObject apps = data.getAsJsonObject("apps");
        if ("getAppInfo".equals(request.get("name").getAsString())) {
            String packageName = request.getAsJsonObject("param").get("package_name").getAsString();
            if (apps.has(packageName)) {
                return apps.getAsJsonObject(packageName);
            }
        }
        return data.getAsJsonObject("unknown");
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: [port (default 8080)] [data file (default stubs/backend/appinfo.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/backend/appinfo.json");
        System.out.println("backend at " + start(port, file).url());
    }
}
