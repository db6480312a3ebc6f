// Stand-in for the servers behind the app's Retrofit services (SMS gateway, call bridge, push service,
// Google Directions, card payment): one HTTP server on 127.0.0.1 that records what it is sent.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class Servers {
    /** SMS outbox: {tel, text} per GET sms/send. */
    public static final List<String[]> SMS = new CopyOnWriteArrayList<>();
    /** Call bridge requests: {rider, driver} per GET call. */
    public static final List<String[]> CALLS = new CopyOnWriteArrayList<>();
    /** Pushes: {path, key} per GET push. */
    public static final List<String[]> PUSHES = new CopyOnWriteArrayList<>();
    /** Trip ids per GET push/finish. */
    public static final List<String> FINISH_PUSHES = new CopyOnWriteArrayList<>();
    /** Card payment requests: the form fields of each POST payment/card. */
    public static final List<Map<String, String>> PAYMENTS = new CopyOnWriteArrayList<>();

    /** Average speed used for route durations: 40 km/h in metres per second. */
    public static final double SPEED_M_PER_S = 40000.0 / 3600.0;

    private static volatile boolean cardPaymentSucceeds;
    private static String baseUrl;

    private Servers() {}

    /** Starts the server once; returns its base URL "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Servers::handle);
            server.setExecutor(Executors.newFixedThreadPool(2, r -> {
                Thread t = new Thread(r, "stub-servers");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return baseUrl;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
    }

    /** Test control: the billing stand-in answers success (true) or failure (false, the default). */
    public static void setCardPaymentSucceeds(boolean succeeds) { cardPaymentSucceeds = succeeds; }

    /** Test control: clears every recorded list and switches card payment back to failure. */
    public static void reset() {
        SMS.clear();
        CALLS.clear();
        PUSHES.clear();
        FINISH_PUSHES.clear();
        PAYMENTS.clear();
        cardPaymentSucceeds = false;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.equals("/sms/send")) {
                SMS.add(new String[]{q.get("tel"), q.get("text")});
                send(ex, 200, "{\"status\":\"success\"}");
            } else if (method.equals("GET") && path.equals("/call")) {
                CALLS.add(new String[]{q.get("rider"), q.get("driver")});
                send(ex, 200, "{\"status\":\"success\"}");
            } else if (method.equals("GET") && path.equals("/push")) {
                PUSHES.add(new String[]{q.get("path"), q.get("key")});
                send(ex, 200, "{\"status\":\"success\"}");
            } else if (method.equals("GET") && path.equals("/push/finish")) {
                FINISH_PUSHES.add(q.get("tripID"));
                send(ex, 200, "{\"status\":\"success\"}");
            } else if (method.equals("GET") && path.equals("/maps/api/directions/json")) {
                send(ex, 200, directions(q.get("origin"), q.get("destination")));
            } else if (method.equals("POST") && path.equals("/payment/card")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                PAYMENTS.add(parse(body));
                send(ex, 200, cardPaymentSucceeds ? "{\"status\":\"success\"}" : "{\"status\":\"failure\"}");
            } else {
                send(ex, 404, "{\"status\":\"NOT_FOUND\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"status\":\"ERROR\"}");
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The straight route from origin to destination ("lat,lng" each) as a Directions API answer. */
    static String directions(String origin, String destination) {
        // Unlike the Google Directions API, which routes along roads and splits a trip into many
        // steps, this returns one route with one leg and one step along the straight great-circle
        // line. Its duration comes from the fixed 40 km/h speed: for example, 11111 m gives 1000
        // s, "11.1 km" and "17 mins".
        double[] a = latLng(origin), b = latLng(destination);
        // The real API also accepts place names and addresses as origin or destination. This stub
        // accepts only "lat,lng" and answers INVALID_REQUEST with no routes for anything else.
        if (a == null || b == null) return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        long metres = Math.round(haversine(a[0], a[1], b[0], b[1]));
        long seconds = Math.round(metres / SPEED_M_PER_S);
        String distText = metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000.0);
        String durText = Math.max(1, Math.round(seconds / 60.0)) + " mins";
        String poly = encodePolyline(new double[][]{a, b}).replace("\\", "\\\\");
        String start = point(a), end = point(b);
        String dist = "{\"value\":" + metres + ",\"text\":\"" + distText + "\"}";
        String dur = "{\"value\":" + seconds + ",\"text\":\"" + durText + "\"}";
        return "{\"status\":\"OK\",\"routes\":[{\"summary\":\"\",\"overview_polyline\":{\"points\":\"" + poly + "\"},"
                + "\"legs\":[{\"distance\":" + dist + ",\"duration\":" + dur
                + ",\"start_location\":" + start + ",\"end_location\":" + end
                + ",\"steps\":[{\"distance\":" + dist + ",\"duration\":" + dur
                + ",\"start_location\":" + start + ",\"end_location\":" + end
                + ",\"polyline\":{\"points\":\"" + poly + "\"}}]}]}]}";
    }

    private static String point(double[] p) { return "{\"lat\":" + p[0] + ",\"lng\":" + p[1] + "}"; }

    private static double[] latLng(String s) {
        if (s == null) return null;
        String[] parts = s.split(",");
        if (parts.length != 2) return null;
        try {
            double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
            return Double.isFinite(lat) && Double.isFinite(lng) ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres (earth radius 6371000 m). */
    public static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Encoded polyline: each coordinate at 1e-5 degrees, as a delta from the previous point, in 5-bit chunks. */
    public static String encodePolyline(double[][] points) {
        StringBuilder sb = new StringBuilder();
        long prevLat = 0, prevLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - prevLat, sb);
            encodeValue(lng - prevLng, sb);
            prevLat = lat;
            prevLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        long s = v < 0 ? ~(v << 1) : v << 1;
        while (s >= 0x20) {
            sb.append((char) ((0x20 | (s & 0x1f)) + 63));
            s >>= 5;
        }
        sb.append((char) (s + 63));
    }
}
