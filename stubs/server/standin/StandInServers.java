/*
 * Stand-in for the servers the app calls, which cannot be reached from here: the game's server
 * (api.example:81, proxygame.example:81), the data server (https monitor.example), the offerwall SDK's
 * server (ad.sdkvendor.example, testad.sdkvendor.example, http and https) and the file host of APK
 * downloads (files.example). -Djdk.net.hosts.file=stubs/hosts points those names at this machine.
 * Every endpoint answers from its input, in the form its caller parses.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServers {
    private static boolean started;
    private static final List<String[]> received = new ArrayList<>();
    private static final ExecutorService workers = Executors.newCachedThreadPool();

    /** One endpoint family of a server. */
    interface Handler {
        void handle(Exchange exchange) throws Exception;
    }

    /** One request (its target as the client sent it, its body) and the reply to it. */
    static class Exchange {
        final String path;
        final String query;
        final String body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        String location;
        boolean unsized;
        byte[] reply = new byte[0];

        Exchange(String target, String body) {
            int q = target.indexOf('?');
            this.path = q < 0 ? target : target.substring(0, q);
            this.query = q < 0 ? null : target.substring(q + 1);
            this.body = body;
        }
    }

    /** Starts the servers once; a second start in the same process finds the ports taken and keeps the first. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Handler sdk = new SdkServer();
        Handler files = new FileHost();
        Map<String, Handler> http81 = new LinkedHashMap<>();
        http81.put("/api/game/", new GameServer());
        Map<String, Handler> http80 = new LinkedHashMap<>();
        http80.put("/api/", sdk);
        http80.put("/apk/", files);
        http80.put("/redirect/", files);
        http80.put("/stream/", files);
        Map<String, Handler> https = new LinkedHashMap<>();
        https.put("/launch/api/advert/", new DataServer());
        https.put("/api/", sdk);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        try {
            listen(new ServerSocket(81, 50, local), http81);
            listen(new ServerSocket(80, 50, local), http80);
            listen(sslContext().getServerSocketFactory().createServerSocket(443, 50, local), https);
            System.out.println("stand-in servers listening on 127.0.0.1:80, :81 and :443");
        } catch (BindException e) {
            System.out.println("stand-in servers already running: " + e.getMessage());
        }
    }

    private static void listen(final ServerSocket server, final Map<String, Handler> routes) {
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        workers.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket, routes);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** One HTTP/1.1 request per connection. The target is taken up to the last space, as lenient servers do. */
    private static void serve(Socket socket, Map<String, Handler> routes) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                read += in.read(body, read, length - read);
            }
            Exchange exchange = new Exchange(target, new String(body, StandardCharsets.UTF_8));
            Handler handler = null;
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                if (exchange.path.startsWith(route.getKey())) {
                    handler = route.getValue();
                    break;
                }
            }
            if (handler == null) {
                exchange.status = 404;
            } else {
                handler.handle(exchange);
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + exchange.status + " " + (exchange.status < 400 ? "OK" : "Error") + "\r\n");
            head.append("Content-Type: ").append(exchange.type).append("\r\n");
            if (!exchange.unsized) {
                head.append("Content-Length: ").append(exchange.reply.length).append("\r\n");
            }
            if (exchange.location != null) {
                head.append("Location: ").append(exchange.location).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            OutputStream out = s.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(exchange.reply);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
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

    static void reply(Exchange exchange, int status, String contentType, byte[] body) {
        exchange.status = status;
        exchange.type = contentType;
        exchange.reply = body;
    }

    static void replyJson(Exchange exchange, String json) {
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
