/*
 * Stand-in for the servers the app calls, which cannot be reached from here: the game's server
 * (api.example:81, proxygame.example:81), the data server (https monitor.example), the offerwall SDK's
 * server (ad.sdkvendor.example, testad.sdkvendor.example, http and https) and the file host of APK
 * downloads (files.example). -Djdk.net.hosts.file=stubs/hosts points those names at this machine.
 * Every endpoint answers from its input, in the form its caller parses.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServers {
    private static boolean started;
    private static final List<String[]> received = new ArrayList<>();

    /** Starts the servers once; a second start in the same process finds the ports taken and keeps the first. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        HttpHandler game = new GameServer();
        HttpHandler sdk = new SdkServer();
        HttpHandler data = new DataServer();
        HttpHandler files = new FileHost();
        try {
            HttpServer http81 = HttpServer.create(new InetSocketAddress("127.0.0.1", 81), 50);
            http81.createContext("/api/game/", game);
            serve(http81);
            HttpServer http80 = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http80.createContext("/api/", sdk);
            http80.createContext("/apk/", files);
            http80.createContext("/redirect/", files);
            serve(http80);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/launch/api/advert/", data);
            https.createContext("/api/", sdk);
            serve(https);
            System.out.println("stand-in servers listening on 127.0.0.1:80, :81 and :443");
        } catch (BindException e) {
            System.out.println("stand-in servers already running: " + e.getMessage());
        }
    }

    private static void serve(HttpServer server) {
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stubs.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The requests received so far whose path ends with the given text: their bodies (opened, for the game server). */
    public static synchronized List<String> received(String pathEnd) {
        List<String> bodies = new ArrayList<>();
        for (String[] r : received) {
            if (r[0].endsWith(pathEnd)) {
                bodies.add(r[1]);
            }
        }
        return bodies;
    }

    static synchronized void record(String path, String body) {
        received.add(new String[]{path, body});
        System.out.println("stand-in server <- " + path + " " + body);
    }

    static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static void replyJson(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
