// Stand-in servers for the app's remote services, run on this machine only (127.0.0.1), over HTTPS
// with the test CA's certificate (stubs/tls): the shop backend on port 8443 (ShopBackend, context
// /shopserver), and on port 443 the OTP service (OtpService, /otp) and the PayU push service
// (PayuPushService, /upi). The files are read from the folder named by -Dstubs.dir
// (default "stubs", the project root being the working directory).
//
// Tests call start() before each test and stop() after it; every start() loads the seed data anew.
// main() starts them and blocks until the process is stopped.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers {

    public static final int SHOP_PORT = 8443;
    public static final int SERVICE_PORT = 443;
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static HttpsServer shopServer;
    private static HttpsServer serviceServer;
    private static ExecutorService executor;

    /** Starts the servers (stopping running ones first) with freshly seeded state. */
    public static synchronized void start() {
        stop();
        try {
            String dir = System.getProperty("stubs.dir", "stubs");
            ShopBackend.reset(Paths.get(dir, "shop-seed.json"));
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(dir, "tls", "server.p12"))) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);

            executor = Executors.newFixedThreadPool(4);
            shopServer = open(ssl, SHOP_PORT);
            shopServer.createContext("/shopserver", guard(new ShopBackend()));
            serviceServer = open(ssl, SERVICE_PORT);
            serviceServer.createContext(OtpService.PATH, guard(new OtpService()));
            serviceServer.createContext("/upi", guard(new PayuPushService()));
            shopServer.start();
            serviceServer.start();
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in servers did not start: " + e, e);
        }
    }

    /** Stops the servers; does nothing when they are not running. */
    public static synchronized void stop() {
        if (shopServer != null)
            shopServer.stop(0);
        if (serviceServer != null)
            serviceServer.stop(0);
        if (executor != null)
            executor.shutdownNow();
        shopServer = null;
        serviceServer = null;
        executor = null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(StubServers::stop));
        System.out.println("Stand-in servers on 127.0.0.1:" + SHOP_PORT + " (/shopserver) and 127.0.0.1:" + SERVICE_PORT + " (/otp, /upi)");
        Thread.currentThread().join();
    }

    /** Sends a whole answer: the status and a JSON body (UTF-8; an empty body has no content). */
    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static HttpsServer open(SSLContext ssl, int port) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(executor);
        return server;
    }

    /** Answers 500 with the message when the handler fails, instead of dropping the connection. */
    private static HttpHandler guard(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                try {
                    send(exchange, 500, "{\"message\":" + org.json.JSONObject.quote("server error: " + e) + "}");
                } catch (IOException | RuntimeException alreadySent) {
                    // the answer had begun; nothing more can be said
                }
            } finally {
                exchange.close();
            }
        };
    }
}
