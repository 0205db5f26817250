/*
 * Stand-in for the licence/service server that gates the app (ServerConfig's addresses). It always
 * refuses: each "POST /v2/estado" (ServerSync) gets a reply that names no licence state, which the
 * app reads as a device waiting for activation (IdleStatus.ESPERA, ScreenType.ESPERA), with the
 * server's time and a device code worked out from the identity the app sent. It asks for error
 * reports (informes "todo"); a question that carries one ("informe") is kept in informes, printed,
 * and answered as saved (informe_guardado). Each question is printed as it comes. It takes
 * "POST /v2/estadisticas" (StatsManager) and drops it, serves the speed test's "/velocidad.bin"
 * (NetworkSpeedUtils), answers the connection check's "/generate_204" (InternetStatus) with 204 and serves no update (nothing under "/app/"). HTTPS on 127.0.0.1 only, with
 * the self-signed certificate in licencia.p12 beside this file; a client trusts it through
 * -Djavax.net.ssl.trustStore=stubs/servidores/confianza.p12. The port is the first argument or
 * -Dstubs.puerto.licencia (0 = any free port).
 */
package servidores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ServidorLicencia {
    static final char[] CLAVE_ALMACEN = "nucleo-pruebas".toCharArray();
    static final int TAMANO_VELOCIDAD = 8 * 1024 * 1024;
    static final Pattern IDENTIDAD = Pattern.compile("\"identidad\"\\s*:\\s*\"([^\"\\\\]*)\"");
    /** The error reports received, each question's body as it came. */
    public static final List<String> informes = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubs.puerto.licencia", "0"));
        HttpsServer server = start(port);
        System.out.println("licencia: https://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpsServer start(int port) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = ServidorLicencia.class.getResourceAsStream("licencia.p12")) {
            store.load(in, CLAVE_ALMACEN);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(store, CLAVE_ALMACEN);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ServidorLicencia::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "licencia");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (post && path.equals("/v2/estado")) {
                String text = new String(body, StandardCharsets.UTF_8);
                Matcher identity = IDENTIDAD.matcher(text);
                String id = identity.find() ? identity.group(1) : "";
                boolean report = text.contains("\"informe\":");
                System.out.println("licencia: POST /v2/estado" + (report ? " con informe " + text : ""));
                if (report) informes.add(text);
                // No "licencia" block and no catalogue: the app keeps waiting for activation.
                String reply = "{\"identidad\":\"" + id + "\",\"ahora\":" + System.currentTimeMillis() / 1000L
                        + ",\"codigo\":\"" + deviceCode(id) + "\",\"informes\":\"todo\""
                        + (report ? ",\"informe_guardado\":\"guardado\"" : "") + "}";
                send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
            } else if (post && path.equals("/v2/estadisticas")) {
                send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/generate_204")) {
                send(exchange, 204, "text/plain", new byte[0]);
            } else if (path.equals("/velocidad.bin")) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, TAMANO_VELOCIDAD);
                OutputStream out = exchange.getResponseBody();
                byte[] chunk = new byte[65536];
                Random random = new Random();
                for (int sent = 0; sent < TAMANO_VELOCIDAD; sent += chunk.length) {
                    random.nextBytes(chunk);
                    out.write(chunk);
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    /** Six characters from the identity's digest, the code the activation screen shows. */
    static String deviceCode(String identity) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(identity.getBytes(StandardCharsets.UTF_8));
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt((digest[i] & 0xff) % 32));
            return code.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
    }
}
