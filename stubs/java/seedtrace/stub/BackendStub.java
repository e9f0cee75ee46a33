/*
 * A stand-in for the app's backend, written for the tests and the start: one local HTTP server
 * that answers both the web app API (jseed/...) and the middleware's dapi/v1/ipfs/add, from the
 * in-memory state of SeedBackend, seeded from stubs/backend-data.json. It replaces services that
 * can't be had here; SMS is replaced by printing each OTP to System.out.
 *
 * Tests call BackendStub.shared(), which serves on a free port and points the app at it through
 * the system properties seedtrace.webapp.url and seedtrace.middleware.url. By hand:
 * java -cp <classes>:<gson.jar> seedtrace.stub.BackendStub [port]
 */
package seedtrace.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {
    private static final String DATA_FILE = "stubs/backend-data.json";
    private static BackendStub shared;

    private final SeedBackend backend = new SeedBackend();
    private final HttpServer server;

    private BackendStub(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
    }

    /**
     * The one stand-in of this class loader, started on a free port on first use, with the app's
     * two service addresses pointed at it.
     */
    public static synchronized BackendStub shared() {
        if (shared == null) {
            try {
                shared = new BackendStub(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Started from a daemon thread: the server's threads inherit that, so they don't keep
            // a test or start JVM alive.
            Thread starter = new Thread(shared.server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shared.pointAppHere();
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.server.start();
        System.out.println("Backend stand-in serving " + stub.pointAppHere());
    }

    private String pointAppHere() {
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("seedtrace.webapp.url", address);
        System.setProperty("seedtrace.middleware.url", address);
        return address;
    }

    /** Reloads the seeded state, dropping issued tokens, OTPs, uploads and every change. */
    public void reset() {
        synchronized (backend) {
            try {
                backend.load(Paths.get(DATA_FILE));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The OTP last made for the mobile number (with or without its country code 91), or null. */
    public String otpFor(String mobile) {
        synchronized (backend) {
            return backend.otps.get(SeedBackend.phone(mobile));
        }
    }

    /** Sets the lowest app version that may sign in and distribute. */
    public void setMinAppVersion(String version) {
        synchronized (backend) {
            backend.setMinAppVersion(version);
        }
    }

    /** The quantity in stock of the seed lot, as the stock list shows it. */
    public String stockQuantity(String lotId) {
        synchronized (backend) {
            return SeedBackend.str(backend.stock(lotId), "quantity");
        }
    }

    /** A copy of every recorded distribution, the seeded ones first. */
    public JsonArray distributions() {
        synchronized (backend) {
            return backend.distributions();
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        SeedBackend.Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
            List<SeedBackend.Upload> uploads = new ArrayList<>();
            JsonElement request;
            if (type.startsWith("application/json")) {
                request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                request = multipart(body, exchange.getRequestHeaders().getFirst("Content-Type"), uploads);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                request = form(new String(body, StandardCharsets.US_ASCII));
            } else {
                request = JsonNull.INSTANCE;
            }
            synchronized (backend) {
                reply = backend.handle(exchange.getRequestURI().getPath(), token, request, uploads);
            }
        } catch (RuntimeException e) {
            // A body that doesn't parse, or has the wrong shape, is the client's error.
            boolean badRequest = e instanceof JsonParseException || e instanceof IllegalStateException || e instanceof IllegalArgumentException;
            if (!badRequest) {
                e.printStackTrace();
            }
            JsonObject error = new JsonObject();
            error.addProperty("errorMessage", (badRequest ? "Bad request: " : "Server error: ") + e);
            reply = SeedBackend.Reply.json(badRequest ? 400 : 500, error);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** name=value pairs of a form body, as a JSON object of strings. */
    private static JsonObject form(String body) {
        JsonObject fields = new JsonObject();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] nameValue = pair.split("=", 2);
                fields.addProperty(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    /**
     * Splits a multipart/form-data body at its boundary. Parts with a filename go to uploads, under
     * the last segment of that name; the other parts become fields of the returned object.
     */
    private static JsonObject multipart(byte[] body, String contentType, List<SeedBackend.Upload> uploads) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) {
            throw new IllegalArgumentException("multipart body without a boundary");
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.US_ASCII);
        JsonObject fields = new JsonObject();
        // The first delimiter has no line break before it: match it as if the body began with one.
        byte[] text = new byte[body.length + 2];
        text[0] = '\r';
        text[1] = '\n';
        System.arraycopy(body, 0, text, 2, body.length);
        int at = indexOf(text, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= text.length || (text[start] == '-' && text[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(text, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
            int next = headersEnd < 0 ? -1 : indexOf(text, delimiter, headersEnd + 4);
            if (next < 0) {
                throw new IllegalArgumentException("unterminated multipart body");
            }
            String headers = new String(text, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(text, headersEnd + 4, next);
            String name = parameter(headers, "name");
            String filename = parameter(headers, "filename");
            if (filename != null) {
                uploads.add(new SeedBackend.Upload(filename.substring(filename.lastIndexOf('/') + 1), content));
            } else if (name != null) {
                fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return fields;
    }

    /** A quoted parameter of the part's Content-Disposition header, or null. */
    private static String parameter(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
