/*
 * Stand-in for the app's backend (its URLs name the documentation addresses 203.0.113.10:8080 and
 * 203.0.113.1:8080, a server that can't be had here): a small working replacement on
 * https://127.0.0.1:18080, built on the JDK's com.sun.net.httpserver with Gson for JSON. Its TLS
 * key is the keystore that build/resources.sh makes, named by the javax.net.ssl.keyStore property
 * (surefire sets it, and trustStore to the same file, so the app trusts this server). Its state
 * lives in memory, seeded at start from stubs/data/server-seed.json (path relative to the project
 * root, the working directory of tests); Backend does the work of each endpoint. Files under
 * stubs/data/files/ (images, pages, the update apk) and the photos the app uploads are served at
 * /files/.
 *
 * Tests and the start command call StandInServer.start(); the few other public methods arrange a
 * case or read what the app sent.
 */
package com.velviro.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLContext;

public final class StandInServer {

    public static final int PORT = 18080;
    public static final String BASE_URL = "https://127.0.0.1:" + PORT;
    static final Path SEED = Paths.get("stubs", "data", "server-seed.json");
    static final Path FILES = Paths.get("stubs", "data", "files");

    private static StandInServer instance;

    private final Backend backend;
    private final HttpsServer http;

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("server stand-in could not start on " + BASE_URL, e);
            }
        }
        return instance;
    }

    private StandInServer() throws IOException {
        backend = new Backend(SEED);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        try {
            http.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // the dispatcher thread takes the daemon flag of the thread that starts it: started from a
        // daemon thread, the server doesn't keep the JVM alive after the tests
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                http.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request r = Request.read(exchange);
            if (r.path.startsWith("/files/")) {
                serveFile(exchange, r.path.substring("/files/".length()));
                return;
            }
            JsonObject answer;
            synchronized (backend) {
                answer = backend.answer(r);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (r.newSessionId != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.newSessionId + "; Path=/");
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = null;
        if (name.startsWith("upload/")) {
            synchronized (backend) {
                data = backend.uploads.get(name.substring("upload/".length()));
            }
        } else if (!name.contains("..")) {
            Path file = FILES.resolve(name);
            if (Files.isRegularFile(file)) {
                data = Files.readAllBytes(file);
            }
        }
        if (data == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(name), data);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ------------------------------------------------------------------ arranging a case

    /** Back to the seed data: all that the app sent is gone, and so are the sessions. */
    public void reset() {
        synchronized (backend) {
            try {
                backend.load();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Ends every session: the next request that needs a resident answers code -1. */
    public void dropSessions() {
        synchronized (backend) {
            backend.dropSessions();
        }
    }

    /** The next request of the path (as "/app/addHousePosting.action") answers code 0: it failed. */
    public void failNext(String path) {
        synchronized (backend) {
            backend.failNext(path);
        }
    }

    /** The version the server offers (the app's own is versionCode 1, "1.0"). */
    public void setAppVersion(int code, String name) {
        synchronized (backend) {
            backend.setAppVersion(code, name);
        }
    }

    /**
     * What the payment provider does once a payment went through (as a call of the order's
     * notifyUrl would): the order, its fees or heating bill and its payment record become paid.
     * False for an unknown order.
     */
    public boolean completePayment(String outTradeNo) {
        synchronized (backend) {
            return backend.completePayment(outTradeNo);
        }
    }

    // ------------------------------------------------------------------ what the app sent

    /** Repair and complaint tickets (seeded ones and those the app submitted), as stored. */
    public List<JsonObject> tickets() {
        synchronized (backend) {
            return backend.tickets();
        }
    }

    /** Scores the app gave: ticket id → score. */
    public Map<String, String> scores() {
        synchronized (backend) {
            return backend.scores();
        }
    }

    /** House postings as the list answers them (seeded ones and those the app posted). */
    public List<JsonObject> postings() {
        synchronized (backend) {
            return backend.postings();
        }
    }

    /** Viewings booked by the app (addHouseRequest). */
    public List<JsonObject> viewings() {
        synchronized (backend) {
            return backend.viewings();
        }
    }

    /** Notice report ids the app marked read. */
    public List<String> readMarks() {
        synchronized (backend) {
            return backend.readMarks();
        }
    }

    /** Payment orders the app made (fee orders and heating-fee orders), with their status 0/1. */
    public List<JsonObject> orders() {
        synchronized (backend) {
            return backend.orders();
        }
    }
}
