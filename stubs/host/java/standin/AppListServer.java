// Stand-in for the app-list server (stubs/, the host's part) on 127.0.0.1, ports 80 and 443: the
// app's host names reach it through the JVM's hosts file (stubs/hosts). AppGridData.php answers the
// apps that stubs/appgrid.json lists for the posted packageName; SaveCount.php counts the posts of
// each packageName and answers the count; /icons/ serves the icons in stubs/icons.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppListServer {
    private static final Pattern PACKAGE_NAME = Pattern.compile("name=\"packageName\"\r\n(?:.*\r\n)*?\r\n(.*?)\r\n");
    private final File data = new File(System.getProperty("standin.data", "stubs"));
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private HttpServer http;
    private HttpsServer https;

    public static AppListServer start() throws Exception {
        AppListServer server = new AppListServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer each : new HttpServer[]{server.http, server.https}) {
            each.createContext("/", server::handle);
            each.start();
        }
        return server;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** How many SaveCount posts this packageName has made. */
    public int count(String packageName) {
        return counts.getOrDefault(packageName, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json";
        if (path.startsWith("/icons/")) {
            answer = Files.readAllBytes(new File(data, "icons/" + new File(path).getName()).toPath());
            type = "image/png";
        } else {
            Matcher matcher = PACKAGE_NAME.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String packageName = matcher.find() ? matcher.group(1) : "";
            if (path.endsWith("/SaveCount.php")) {
                answer = String.valueOf(counts.merge(packageName, 1, Integer::sum)).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/AppGridData.php")) {
                answer = appList(packageName).getBytes(StandardCharsets.UTF_8);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String appList(String packageName) throws IOException {
        try {
            JSONObject apps = new JSONObject(new String(Files.readAllBytes(new File(data, "appgrid.json").toPath()), StandardCharsets.UTF_8));
            JSONArray list = apps.optJSONArray(packageName);
            return new JSONObject().put("data", list == null ? new JSONArray() : list).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static SSLContext tls() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) conscrypt = Conscrypt.newProvider();
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX", conscrypt);
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS", conscrypt);
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
