// Stand-in for the radio back end: a small local HTTP server answering the app's station API from a TSV file of made-up stations.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves on 127.0.0.1 at a free port:
 * <ul>
 * <li>GET /api/fmcolumn - stations filtered, optionally grouped, sorted and paged;</li>
 * <li>GET /api/addlisten, /api/addfav, /api/adderror ?fm_id=X - count one more for a station;</li>
 * <li>GET /stream/ID - a few KB of silent MP3 frames;</li>
 * <li>GET /image/ID.png - a small solid-colour PNG.</li>
 * </ul>
 * Stations come from a TSV file (columns: id, name, genre_id, genre, language_id, language,
 * city_id, city, state_id, state, country_id, country, listen_count, fav_count; the first
 * non-comment line is the header, lines starting with "#" are skipped). Counts live in memory.
 */
public final class RadioBackend {

    /** Group column -> the row field that carries the group's name. */
    private static final Map<String, String> GROUP_NAMES = Map.of(
            "fm_genre_id", "fm_genre",
            "fm_language_id", "fm_language_name",
            "fm_city_id", "fm_city_name");

    /** Sort column as the app sends it -> the row field it sorts on. */
    private static final Map<String, String> SORT_FIELDS = Map.of(
            "fm_listen_count", "fm_listen_count",
            "fm_fav_count", "fm_fav_count",
            "fm_list_new.id", "fm_id",
            "fm_name", "fm_name",
            "columncount", "columncount",
            "fm_language.language", "fm_language_name",
            "fm_city.city", "fm_city_name");

    private static final Set<String> NUMERIC_FIELDS =
            Set.of("fm_listen_count", "fm_fav_count", "fm_id", "columncount");

    private static final byte[] STREAM = silentMp3(10);

    private final Map<String, Station> stations;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private RadioBackend(Map<String, Station> stations) throws IOException {
        this.stations = stations;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger threads = new AtomicInteger();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "radio-backend-" + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Reads the stations from dataFile and starts serving them. */
    public static RadioBackend start(File dataFile) {
        try {
            RadioBackend backend = new RadioBackend(readStations(dataFile));
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start radio back end from " + dataFile, e);
        }
    }

    /** Starts with stubs/stations.tsv, relative to the working directory (the project root). */
    public static RadioBackend start() {
        return start(new File("stubs/stations.tsv"));
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Current listen count of a station; 0 for an unknown id. */
    public int listens(String fmId) {
        Station s = stations.get(fmId);
        return s == null ? 0 : s.listens.get();
    }

    /** Current favourite count of a station; 0 for an unknown id. */
    public int favourites(String fmId) {
        Station s = stations.get(fmId);
        return s == null ? 0 : s.favourites.get();
    }

    /** Errors reported for a station since start; 0 for an unknown id. */
    public int errors(String fmId) {
        Station s = stations.get(fmId);
        return s == null ? 0 : s.errors.get();
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            switch (path) {
                case "/api/fmcolumn" -> sendJson(exchange, fmColumn(params));
                case "/api/addlisten" -> sendJson(exchange, count(params, s -> s.listens));
                case "/api/addfav" -> sendJson(exchange, count(params, s -> s.favourites));
                case "/api/adderror" -> sendJson(exchange, count(params, s -> s.errors));
                default -> sendFile(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("/stream/") && stations.containsKey(path.substring(8))) {
            send(exchange, HttpURLConnection.HTTP_OK, "audio/mpeg", STREAM);
        } else if (path.startsWith("/image/") && path.endsWith(".png")
                && stations.containsKey(path.substring(7, path.length() - 4))) {
            send(exchange, HttpURLConnection.HTTP_OK, "image/png", images.computeIfAbsent(path.substring(7, path.length() - 4), RadioBackend::png));
        } else {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject fmColumn(Map<String, String> params) {
        int page = intValue(params.get("page"));
        int pageSize = intValue(params.get("pagesize"));
        if (page <= 0 || pageSize <= 0) {
            return failed("bad page");
        }
        String group = value(params, "groupcolumn");
        if (group != null && !GROUP_NAMES.containsKey(group)) {
            return failed("bad groupcolumn");
        }

        List<Station> found = new ArrayList<>();
        for (Station s : stations.values()) {
            if (s.matches(params)) {
                found.add(s);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        if (group != null) {
            rows = groupRows(found, group);
        } else {
            for (Station s : found) {
                rows.add(s.toRow(baseUrl));
            }
        }
        if ("true".equalsIgnoreCase(params.get("sortby"))) {
            sortRows(rows, params.get("sortcolumn"), "DESC".equalsIgnoreCase(params.get("sorttype")));
        }

        JSONArray data = new JSONArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < rows.size() && i < from + pageSize; i++) {
            data.put(rows.get((int) i));
        }
        JSONObject reply = result("success");
        put(reply, "data", data);
        return reply;
    }

    /** One row per group, in order of first appearance, with the group's name, id and size. */
    private static List<JSONObject> groupRows(List<Station> found, String idField) {
        String nameField = GROUP_NAMES.get(idField);
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        for (Station s : found) {
            String[] idAndName = s.group(idField);
            names.putIfAbsent(idAndName[0], idAndName[1]);
            counts.merge(idAndName[0], 1, Integer::sum);
        }
        List<JSONObject> rows = new ArrayList<>();
        names.forEach((id, name) -> {
            JSONObject row = new JSONObject();
            put(row, nameField, name);
            put(row, idField, id);
            put(row, "columncount", String.valueOf(counts.get(id)));
            rows.add(row);
        });
        return rows;
    }

    /** Stable sort; an unknown column leaves the order as it is. */
    private static void sortRows(List<JSONObject> rows, String sortColumn, boolean descending) {
        String field = sortColumn == null ? null : SORT_FIELDS.get(sortColumn);
        if (field == null) {
            return;
        }
        boolean numeric = NUMERIC_FIELDS.contains(field);
        Comparator<JSONObject> order = (a, b) -> compare(a.optString(field), b.optString(field), numeric);
        rows.sort(descending ? order.reversed() : order);
    }

    private static int compare(String a, String b, boolean numeric) {
        if (numeric) {
            try {
                return Long.compare(Long.parseLong(a), Long.parseLong(b));
            } catch (NumberFormatException e) {
                // fall through to a text comparison
            }
        }
        return a.compareToIgnoreCase(b);
    }

    private JSONObject count(Map<String, String> params, Function<Station, AtomicInteger> counter) {
        String id = params.get("fm_id");
        Station s = id == null ? null : stations.get(id.trim());
        if (s == null) {
            return result("failed");
        }
        counter.apply(s).incrementAndGet();
        return result("success");
    }

    // ---- helpers ----

    /**
     * Splits a raw query into decoded name/value pairs; the first occurrence of a name wins.
     */
    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!name.isEmpty()) {
                params.putIfAbsent(name, value);
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A filter value, or null when it filters nothing (missing, empty or a joined-in Java null). */
    private static String value(Map<String, String> params, String name) {
        String v = params.get(name);
        if (v == null) {
            return null;
        }
        v = v.trim();
        return v.isEmpty() || v.equals("null") ? null : v;
    }

    private static int intValue(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject result(String result) {
        JSONObject o = new JSONObject();
        put(o, "result", result);
        return o;
    }

    private static JSONObject failed(String message) {
        JSONObject o = result("failed");
        put(o, "message", message);
        return o;
    }

    /** JSONObject.put declares a checked exception that cannot happen for these values. */
    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- data ----

    private static Map<String, Station> readStations(File dataFile) throws IOException {
        Map<String, Station> stations = new LinkedHashMap<>();
        boolean header = true;
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (header) {
                header = false;
                continue;
            }
            Station s = new Station(line.split("\t", -1));
            stations.put(s.id, s);
        }
        return stations;
    }

    private static final class Station {
        final String id, name, genreId, genre, languageId, language, cityId, city;
        final String stateId, state, countryId, country;
        final AtomicInteger listens, favourites;
        final AtomicInteger errors = new AtomicInteger();

        Station(String[] f) {
            id = f[0].trim();
            name = f[1].trim();
            genreId = f[2].trim();
            genre = f[3].trim();
            languageId = f[4].trim();
            language = f[5].trim();
            cityId = f[6].trim();
            city = f[7].trim();
            stateId = f[8].trim();
            state = f[9].trim();
            countryId = f[10].trim();
            country = f[11].trim();
            listens = new AtomicInteger(Integer.parseInt(f[12].trim()));
            favourites = new AtomicInteger(Integer.parseInt(f[13].trim()));
        }

        boolean matches(Map<String, String> p) {
            return same(value(p, "fm_country_name"), country)
                    && same(value(p, "fm_genre_name"), genre)
                    && same(value(p, "fm_language_name"), language)
                    && same(value(p, "fm_city_name"), city)
                    && same(value(p, "fm_state_name"), state)
                    && contains(value(p, "fm_name"), name)
                    && exact(value(p, "fm_id"), id)
                    && exact(value(p, "fm_genre_id"), genreId)
                    && exact(value(p, "fm_city_id"), cityId)
                    && exact(value(p, "fm_language_id"), languageId);
        }

        private static boolean same(String filter, String field) {
            return filter == null || filter.equalsIgnoreCase(field);
        }

        private static boolean contains(String filter, String field) {
            return filter == null || field.toLowerCase().contains(filter.toLowerCase());
        }

        private static boolean exact(String filter, String field) {
            return filter == null || filter.equals(field);
        }

        /** The id and name of this station's group for a group column of GROUP_NAMES. */
        String[] group(String idField) {
            return switch (idField) {
                case "fm_genre_id" -> new String[] {genreId, genre};
                case "fm_language_id" -> new String[] {languageId, language};
                default -> new String[] {cityId, city};
            };
        }

        JSONObject toRow(String baseUrl) {
            JSONObject row = new JSONObject();
            put(row, "fm_id", id);
            put(row, "fm_name", name);
            put(row, "fm_region_name", state);
            put(row, "fm_country_name", country);
            put(row, "fm_city_name", city);
            put(row, "fm_genre", genre);
            put(row, "fm_genre_id", genreId);
            put(row, "fm_region_id", stateId);
            put(row, "fm_country_id", countryId);
            put(row, "fm_city_id", cityId);
            put(row, "fm_image", baseUrl + "image/" + id + ".png");
            put(row, "fm_stream", baseUrl + "stream/" + id);
            put(row, "fm_language_name", language);
            put(row, "fm_listen_count", String.valueOf(listens.get()));
            put(row, "fm_fav_count", String.valueOf(favourites.get()));
            return row;
        }
    }

    // ---- media ----

    /** frames silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each). */
    private static byte[] silentMp3(int frames) {
        byte[] bytes = new byte[417 * frames];
        for (int i = 0; i < frames; i++) {
            int at = i * 417;
            bytes[at] = (byte) 0xFF;
            bytes[at + 1] = (byte) 0xFB;
            bytes[at + 2] = (byte) 0x90;
            bytes[at + 3] = (byte) 0x64;
        }
        return bytes;
    }

    /** A 32x32 PNG in one colour picked from the station id. */
    private static byte[] png(String id) {
        float hue = Math.floorMod(id.hashCode() * 47, 360) / 360f;
        int rgb = Color.HSBtoRGB(hue, 0.6f, 0.85f);
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
