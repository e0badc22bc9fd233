// Stand-in for the AI image API server (the app's image-generation service, not reachable here):
// a small local HTTP server on 127.0.0.1 answering POST /v1/images/generations with plain images
// made from the prompt (a PNG whose colours come from the prompt's hash), drawn with java.awt and
// javax.imageio since it runs in the JVM, not on Android. Any Authorization value is accepted.
// In Mode.B64_JSON (default) the images come inline as base64; in Mode.URL as links served by
// GET /images/<id>.png. Bad requests (no prompt, an empty or over-long prompt, a bad n, size or
// response_format, a body that is not JSON) get 400 {"error":{"message":...}}.
// Run standalone: java stubs.aiserver.ImageApiServer [--port N] [--url]
package stubs.aiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves image-generation requests on two daemon threads, routing every path through one handler
 * that dispatches on path and method, maps a RuntimeException to a 500 error and closes the
 * exchange. A generation request is checked field by field, and its trimmed prompt is recorded
 * only after every check has passed, so a rejected request leaves receivedPrompts unchanged. Each
 * of the n images is drawn from a hash of the prompt and its index. In URL mode each image is also
 * kept in an insertion-ordered map that drops its eldest entry past KEPT_IMAGES, and its link uses
 * the port the request arrived on. The mode field is read once per request, so setMode affects
 * later requests, and a response_format in a request overrides it for that request alone. port and
 * baseUrl throw until start has run, start on a running server returns it unchanged, and stop
 * frees the server so a later start binds again.
 */
public final class ImageApiServer {
    public static final String GENERATIONS_PATH = "/v1/images/generations";
    public static final String IMAGES_PATH = "/images/";

    static final int MAX_PROMPT_LENGTH = 4000;
    static final int MAX_IMAGES = 4;
    static final int MIN_SIDE = 64;
    static final int MAX_SIDE = 2048;
    /** URL-mode images kept for fetching; older ones are forgotten. */
    static final int KEPT_IMAGES = 64;
    static final int MAX_BODY_BYTES = 1 << 20;

    private static final Pattern SIZE = Pattern.compile("(\\d{1,5})x(\\d{1,5})");

    public enum Mode { B64_JSON, URL }

    private final int requestedPort;
    private volatile Mode mode = Mode.B64_JSON;
    private final Map<String, byte[]> images = Collections.synchronizedMap(
            new LinkedHashMap<String, byte[]>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
                    return size() > KEPT_IMAGES;
                }
            });
    private final List<String> prompts = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    /** A server on a free port, chosen at start(). */
    public ImageApiServer() {
        this(0);
    }

    /** A server on the given port (0 = a free one). */
    public ImageApiServer(int port) {
        this.requestedPort = port;
    }

    public synchronized ImageApiServer start() throws IOException {
        if (server != null) {
            return this;
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "image-api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The port listened on (after start()). */
    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("The server is not started.");
        }
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the address to send the app's requests to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** How images are returned when the request does not say (response_format). */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The prompts of the accepted generation requests, oldest first. */
    public List<String> receivedPrompts() {
        synchronized (prompts) {
            return new ArrayList<>(prompts);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (GENERATIONS_PATH.equals(path)) {
                if (!"POST".equals(method)) {
                    sendError(exchange, 405, "Use POST for " + GENERATIONS_PATH + ".", "method_not_allowed", null);
                } else {
                    generate(exchange);
                }
            } else if (path.startsWith(IMAGES_PATH) && path.endsWith(".png")) {
                String id = path.substring(IMAGES_PATH.length(), path.length() - ".png".length());
                byte[] png = images.get(id);
                if (!"GET".equals(method)) {
                    sendError(exchange, 405, "Use GET for images.", "method_not_allowed", null);
                } else if (png == null) {
                    sendError(exchange, 404, "No image " + id + ".", "not_found", null);
                } else {
                    send(exchange, 200, "image/png", png);
                }
            } else {
                sendError(exchange, 404, "Unknown path " + path + ".", "not_found", null);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 500, "The server failed: " + e, "server_error", null);
        } finally {
            exchange.close();
        }
    }

    private void generate(HttpExchange exchange) throws IOException {
        byte[] body = readBody(exchange.getRequestBody());
        if (body == null) {
            sendError(exchange, 400, "The request body is too large.", "invalid_request_error", null);
            return;
        }
        Object parsed;
        try {
            parsed = Json.parse(new String(body, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            sendError(exchange, 400, "The request body is not valid JSON: " + e.getMessage() + ".",
                    "invalid_request_error", null);
            return;
        }
        if (!(parsed instanceof Map)) {
            sendError(exchange, 400, "The request body must be a JSON object.", "invalid_request_error", null);
            return;
        }
        Map<?, ?> request = (Map<?, ?>) parsed;

        Object promptValue = request.get("prompt");
        if (!(promptValue instanceof String)) {
            sendError(exchange, 400, "Missing required parameter: 'prompt'.", "invalid_request_error", "prompt");
            return;
        }
        String prompt = ((String) promptValue).trim();
        if (prompt.isEmpty()) {
            sendError(exchange, 400, "The prompt must not be empty.", "invalid_request_error", "prompt");
            return;
        }
        if (prompt.length() > MAX_PROMPT_LENGTH) {
            sendError(exchange, 400, "The prompt is too long: at most " + MAX_PROMPT_LENGTH
                    + " characters.", "invalid_request_error", "prompt");
            return;
        }

        int n = 1;
        Object nValue = request.get("n");
        if (nValue != null) {
            if (!(nValue instanceof Double) || ((Double) nValue) % 1 != 0
                    || (Double) nValue < 1 || (Double) nValue > MAX_IMAGES) {
                sendError(exchange, 400, "'n' must be a whole number from 1 to " + MAX_IMAGES + ".",
                        "invalid_request_error", "n");
                return;
            }
            n = ((Double) nValue).intValue();
        }

        int width = 1024;
        int height = 1024;
        Object sizeValue = request.get("size");
        if (sizeValue != null && !"auto".equals(sizeValue)) {
            Matcher m = sizeValue instanceof String ? SIZE.matcher((String) sizeValue) : null;
            if (m == null || !m.matches()) {
                sendError(exchange, 400, "'size' must look like 1024x1024.", "invalid_request_error", "size");
                return;
            }
            width = Integer.parseInt(m.group(1));
            height = Integer.parseInt(m.group(2));
            if (width < MIN_SIDE || height < MIN_SIDE || width > MAX_SIDE || height > MAX_SIDE) {
                sendError(exchange, 400, "Each side of 'size' must be from " + MIN_SIDE + " to "
                        + MAX_SIDE + ".", "invalid_request_error", "size");
                return;
            }
        }

        Mode answer = mode;
        Object format = request.get("response_format");
        if (format != null) {
            if ("b64_json".equals(format)) {
                answer = Mode.B64_JSON;
            } else if ("url".equals(format)) {
                answer = Mode.URL;
            } else {
                sendError(exchange, 400, "'response_format' must be 'b64_json' or 'url'.",
                        "invalid_request_error", "response_format");
                return;
            }
        }

        prompts.add(prompt);
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < n; i++) {
            byte[] png = drawImage(prompt, i, width, height);
            if (i > 0) {
                data.append(',');
            }
            if (answer == Mode.URL) {
                String id = UUID.randomUUID().toString();
                images.put(id, png);
                String url = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + IMAGES_PATH + id + ".png";
                data.append("{\"url\":").append(Json.quote(url)).append('}');
            } else {
                data.append("{\"b64_json\":").append(Json.quote(Base64.getEncoder().encodeToString(png))).append('}');
            }
        }
        String json = "{\"created\":" + (System.currentTimeMillis() / 1000) + ",\"data\":[" + data + "]}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A plain picture of the prompt: a background whose hue comes from the prompt's hash, a disc
     * of the opposite hue placed by the hash, and a ring around it. The same prompt and index
     * always give the same picture.
     */
    static byte[] drawImage(String prompt, int index, int width, int height) {
        byte[] hash = sha256(prompt + "#" + index);
        float hue = (hash[0] & 0xFF) / 256f;
        float cx = 0.25f + 0.5f * (hash[1] & 0xFF) / 255f;
        float cy = 0.25f + 0.5f * (hash[2] & 0xFF) / 255f;
        float radius = (0.12f + 0.13f * (hash[3] & 0xFF) / 255f) * Math.min(width, height);

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.getHSBColor(hue, 0.35f, 0.95f));
            g.fillRect(0, 0, width, height);
            g.setColor(Color.getHSBColor((hue + 0.5f) % 1f, 0.7f, 0.75f));
            int x = Math.round(cx * width - radius);
            int y = Math.round(cy * height - radius);
            int d = Math.round(2 * radius);
            g.fillOval(x, y, d, d);
            g.setStroke(new BasicStroke(Math.max(2f, radius / 10f)));
            g.setColor(Color.getHSBColor(hue, 0.8f, 0.4f));
            int ring = Math.round(radius / 5f);
            g.drawOval(x - ring, y - ring, d + 2 * ring, d + 2 * ring);
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(image, "png", out)) {
                throw new IllegalStateException("No PNG writer");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole body, or null when it is larger than MAX_BODY_BYTES. */
    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            if (out.size() > MAX_BODY_BYTES) {
                return null;
            }
        }
        return out.toByteArray();
    }

    private static void sendError(HttpExchange exchange, int status, String message, String type,
                                  String param) throws IOException {
        String json = "{\"error\":{\"message\":" + Json.quote(message) + ",\"type\":" + Json.quote(type)
                + ",\"param\":" + (param == null ? "null" : Json.quote(param)) + "}}";
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = 0;
        Mode mode = Mode.B64_JSON;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if ("--url".equals(args[i])) {
                mode = Mode.URL;
            } else {
                System.err.println("Usage: ImageApiServer [--port N] [--url]");
                System.exit(2);
            }
        }
        ImageApiServer server = new ImageApiServer(port).start();
        server.setMode(mode);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Image API stand-in listening on " + server.baseUrl() + GENERATIONS_PATH
                + " (" + mode + ")");
        Thread.currentThread().join();
    }
}
