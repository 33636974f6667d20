package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the program's backend, which can't be had here: the REST API under the paths of
 * network/DustApiPort.kt (JDK HTTP server) and the Socket.IO server of network/SocketPortAdapter.kt
 * (netty-socketio, which speaks the protocol of io.socket:socket.io-client 1.0.0). One program
 * with in-memory state. It knows the caller from the "sub" of the sign-in stand-in's unsigned ID
 * token, given as "Authorization: Bearer <token>" (REST) or in the socket's authorize event.
 * Messages expire after the system property dust.server.messageLifetimeMs, blasts after
 * dust.server.blastLifetimeMs (default 24 hours each).
 */
public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService httpThreads;
    private final SocketIOServer io;
    private final ScheduledExecutorService expiry;
    private final String apiUrl;
    private final String socketUrl;

    private BackendServer(int httpPort, int socketPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        Store store = new Store(Long.getLong("dust.server.messageLifetimeMs", TimeUnit.DAYS.toMillis(1)),
                Long.getLong("dust.server.blastLifetimeMs", TimeUnit.DAYS.toMillis(1)));

        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        httpThreads = Executors.newCachedThreadPool();
        http.setExecutor(httpThreads);
        http.createContext("/", exchange -> serve(store, exchange));
        apiUrl = "http://localhost:" + http.getAddress().getPort() + "/";

        if (socketPort == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, loopback)) {
                socketPort = free.getLocalPort();
            }
        }
        Configuration config = new Configuration();
        config.setHostname(loopback.getHostAddress());
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addEventListener("authorize", JsonNode.class, (client, data, ack) -> store.authorize(client, data));
        io.addEventListener("join", JsonNode.class, (client, data, ack) -> store.join(client, data));
        io.addEventListener("leave", JsonNode.class, (client, data, ack) -> store.leave(client, data));
        io.addEventListener("message_reading", JsonNode.class, (client, data, ack) -> store.reading(client, data));
        io.addEventListener("start_typing", JsonNode.class, (client, data, ack) -> store.typing(client, data, true));
        io.addEventListener("stop_typing", JsonNode.class, (client, data, ack) -> store.typing(client, data, false));
        io.addDisconnectListener(store::disconnected);
        socketUrl = "http://localhost:" + socketPort;
        store.attach(apiUrl, io);

        expiry = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread t = new Thread(task, "message-expiry");
            t.setDaemon(true);
            return t;
        });
        expiry.scheduleWithFixedDelay(store::expireMessages, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts both servers on this machine's loopback; a port of 0 takes any free port. */
    public static BackendServer start(int httpPort, int socketPort) {
        try {
            BackendServer server = new BackendServer(httpPort, socketPort);
            server.io.start();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The REST base URL, ending in "/". */
    public String apiUrl() {
        return apiUrl;
    }

    /** The Socket.IO URL. */
    public String socketUrl() {
        return socketUrl;
    }

    /**
     * Closes both ports. Netty's event loops wind down in the background over a few seconds
     * (their quiet period), so this returns at once.
     */
    public void stop() {
        expiry.shutdownNow();
        http.stop(0);
        httpThreads.shutdownNow();
        new Thread(io::stop, "socket-io-stop").start();
    }

    /** Arguments: the HTTP port and the Socket.IO port (0 or none: any free port). */
    public static void main(String[] args) {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        BackendServer server = start(httpPort, socketPort);
        System.out.println("dust.api.url=" + server.apiUrl());
        System.out.println("dust.socket.url=" + server.socketUrl());
    }

    private static void serve(Store store, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
            int status = 200;
            Object result;
            try {
                result = store.dispatch(request, path, exchange.getRequestHeaders().getFirst("Authorization"));
            } catch (ApiError e) {
                status = e.status;
                result = error(e.status, e.code, e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                result = error(500, "server/internal", String.valueOf(e));
            }
            byte[] body;
            String type;
            if (result instanceof Store.Raw) {
                body = ((Store.Raw) result).bytes;
                type = ((Store.Raw) result).contentType;
            } else {
                body = Store.JSON.writeValueAsBytes(result);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static ObjectNode error(int status, String code, String message) {
        ObjectNode body = Store.obj();
        body.putObject("error").put("code", code).put("message", message).put("status", status);
        return body;
    }
}
