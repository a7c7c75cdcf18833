// Stand-in for the app's REST backend, which can't be had here: a small HTTP server that answers the
// 36 endpoints of app.network.RetrofitService from the JSON files in stubs/backend/data, and the images and
// pages those files name ({base}images/<name>.png, {base}pages/<name>.html, {base} being its own base URL) from
// stubs/backend/data/images and stubs/backend/data/pages.
package stubs.backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend on 127.0.0.1. {@link #start()} picks a free port; {@link #baseUrl()} is the
 * address to give Retrofit (for the app, the system property mrt.api_url); {@link #stop()} closes it.
 * The data directory is the system property backend.data, else stubs/backend/data under the working
 * directory or one of its parents. Members, consents and devices live in memory only.
 */
public final class BackendServer {
    /** The system property naming the data directory. */
    public static final String DATA_PROPERTY = "backend.data";

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<Route>();
    private final Network network;
    private final Landmarks landmarks;
    private final Content content;
    private final Members members;
    private final Pdpa pdpa;
    private final Address address;
    private final File dataDir;

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        landmarks = new Landmarks(Json.load(dataDir, "landmarks.json"));
        network = new Network(Json.load(dataDir, "lines.json"), Json.load(dataDir, "stationinfo.json"),
                Json.load(dataDir, "malls.json"), landmarks);
        landmarks.attach(network);
        content = new Content(dataDir, landmarks);
        network.attachPromotions(content);
        members = new Members(Json.load(dataDir, "topup.json"));
        pdpa = new Pdpa(Json.load(dataDir, "pdpa.json"), Json.load(dataDir, "topup.json"));
        address = new Address(Json.load(dataDir, "address.json"));
        register();
        // This stub binds to the loopback address, so only processes on the same machine can reach
        // it, while the app's real backend is reached over the network at the API URL the app is
        // configured with.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port with the default data directory. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given port (0 for a free one) with the default data directory. */
    public static BackendServer start(int port) throws IOException {
        return start(port, dataDir());
    }

    /** Starts on the given port (0 for a free one) serving the given data directory. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    /** Starts the server and prints its base URL. Arguments: [port] [data directory]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = args.length > 1 ? new File(args[1]) : dataDir();
        BackendServer s = start(port, dir);
        System.out.println(s.baseUrl());
    }

    /** The address ending in '/', e.g. http://127.0.0.1:40123/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The members registered so far, for checks from tests. */
    public Members members() {
        return members;
    }

    /** The consent answers recorded so far, for checks from tests. */
    public Pdpa pdpa() {
        return pdpa;
    }

    @Override
    public String toString() {
        return baseUrl();
    }

    static File dataDir() {
        String prop = System.getProperty(DATA_PROPERTY);
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/backend/data");
            if (new File(candidate, "lines.json").isFile()) {
                return candidate;
            }
        }
        return new File(dir, "stubs/backend/data");
    }

    private void register() {
        // Stations, journeys and malls.
        get("Station/getStation", r -> network.routes());
        get("Station/getIxdaDex", r -> network.ixdaDex(r.thai()));
        get("Station/getStationInfo/{stationCode}", r -> network.stationInfo(r.path("stationCode"), r.thai()));
        get("Journey/getJourney/{fromstation}/{tostation}", r -> network.journey(r.path("fromstation"),
                r.path("tostation"), r.thai(), r.query("_fromlandid", ""), r.query("_tolandid", "")));
        // Landmarks.
        get("Landmark/getLandmark", r -> landmarks.byCategory(r.query("_keysearch", "")));
        get("Landmark/getBrabeVel", r -> landmarks.types(r.thai()));
        get("Landmark/getAroundSort/{type}", r -> landmarks.sorted(r.pathInt("type"), r.query("_keysearch", ""),
                r.page(), r.thai()));
        get("Landmark/getAroundNear/{latitude}/{longitude}", r -> landmarks.near(r.path("latitude"),
                r.path("longitude"), r.page(), r.thai()));
        get("Landmark/getAroundStation/{station}", r -> landmarks.atStation(r.path("station"),
                r.query("_keysearch", ""), r.page(), r.thai()));
        // Home page and lists.
        get("Main/getHomepage", r -> content.homepage(r.thai()));
        get("Main/getInformationpage", r -> content.information(r.thai()));
        get("Promotion/getPromotion", r -> content.promotions(r.page(), r.thai()));
        get("Promotion/getPromotionType/{type}", r -> content.promotionsOfType(r.pathInt("type"), r.page(), r.thai()));
        get("Inbox/getInbox", r -> content.inbox(r.page(), r.thai()));
        get("Vdo/getVdo", r -> content.videos(r.page(), r.thai()));
        // Members and devices.
        post("Register", r -> members.register(r.json()));
        post("ApiForMobile/Verify", r -> members.verify(r.json()));
        post("Member/SearchMemberDetail", r -> members.search(r.json()));
        post("Member/EditMemberInformation", r -> members.edit(r.json()));
        get("Main/regisPlayerIds/{playerId}/{udId}/{token}/{os}/{isActive}", r -> members.registerDevice(
                r.path("playerId"), r.path("udId"), r.path("token"), r.path("os"), r.path("isActive")));
        get("Main/getT2PPage", r -> members.t2pPage(r.query("_token", "")));
        // Consents and top-up. The consent reads go to bem_pdpa_consent_url + "/api/" (app.splash.SplashTaskListener),
        // which the start's remote config puts at pdpa under this server.
        get("pdpa/api/PDPA/getConsent", r -> pdpa.consents(r.query("personalId", ""), r.thai()));
        get("pdpa/api/PDPA/getConsentID/{id}", r -> pdpa.consentById(r.pathInt("id"), r.query("personalId", ""), r.thai()));
        get("pdpa/api/PDPA/getObjective", r -> pdpa.objectives(r.query("idcard", ""), r.thai()));
        get("pdpa/api/PDPA/getObjectiveID/{id}", r -> pdpa.objectiveById(r.pathInt("id"), r.query("idcard", ""), r.thai()));
        post("PersonalChooses/InsertConsentAccept", r -> pdpa.insertConsentAccept(r.json()));
        post("ApiForMobile/v2/MRTClubConsent/UpdatePersonalConsentAccept", r -> pdpa.updatePersonalConsentAccept(r.json()));
        get("PDPA/getpurchase", r -> pdpa.purchase(r.page(), r.thai()));
        get("PDPA/getmoredetail/{lang}", r -> pdpa.moreDetail(r.pathInt("lang") == 1));
        // Address picker.
        get("main/getProvince/{language}", r -> address.provinces(r.path("language"), ""));
        get("main/getProvince/{language}/{search}", r -> address.provinces(r.path("language"), r.path("search")));
        get("main/getDistrict/{language}/{coderef}", r -> address.districts(r.path("language"), r.path("coderef"), ""));
        get("main/getDistrict/{language}/{coderef}/{search}", r -> address.districts(r.path("language"),
                r.path("coderef"), r.path("search")));
        get("main/getSubdistrict/{language}/{coderef}", r -> address.subdistricts(r.path("language"), r.path("coderef")));
    }

    private void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    private void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonElement answer;
        try {
            String[] segments = segments(exchange.getRequestURI().getRawPath());
            File file = segments.length == 2 && segments[0].matches("images|pages") ? new File(dataDir, segments[0] + "/" + segments[1]) : null;
            if (file != null && file.isFile()) {
                send(exchange, 200, segments[0].equals("images") ? "image/png" : "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
                return;
            }
            Route match = null;
            Map<String, String> params = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> p = route.match(segments);
                if (p != null) {
                    pathKnown = true;
                    if (route.method.equals(exchange.getRequestMethod())) {
                        match = route;
                        params = p;
                        break;
                    }
                }
            }
            if (match == null) {
                status = pathKnown ? 405 : 404;
                answer = Json.error(status, pathKnown ? "Method not allowed" : "Not found",
                        exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath());
            } else {
                String body = "POST".equals(match.method) ? read(exchange.getRequestBody()) : null;
                Request request = new Request(params, query(exchange.getRequestURI().getRawQuery()), body);
                Answer a = match.handler.handle(request);
                status = a.status;
                answer = a.body;
            }
        } catch (Request.BadRequest e) {
            status = 400;
            answer = Json.error(400, "Bad request", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = Json.error(500, "Server error", String.valueOf(e));
        }
        send(exchange, status, "application/json; charset=utf-8",
                Json.GSON.toJson(answer).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] segments(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.isEmpty()) {
            return new String[0];
        }
        String[] raw = p.split("/", -1);
        String[] out = new String[raw.length];
        for (int i = 0; i < raw.length; i++) {
            out[i] = decode(raw[i].replace("+", "%2B"));
        }
        return out;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> out = new HashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return out;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.put(key, value);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Request.BadRequest("bad URL encoding: " + s);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** What a handler returns: the HTTP status and the JSON body. */
    static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        static Answer ok(JsonElement body) {
            return new Answer(200, body);
        }
    }

    /** One endpoint. */
    interface Handler {
        Answer handle(Request request);
    }

    /** A path pattern such as Journey/getJourney/{fromstation}/{tostation}, matched ignoring case. */
    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String[] segments) {
            if (segments.length != parts.length) {
                return null;
            }
            Map<String, String> params = new HashMap<String, String>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    if (segments[i].isEmpty()) {
                        return null;
                    }
                    params.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                } else if (!parts[i].toLowerCase(Locale.ROOT).equals(segments[i].toLowerCase(Locale.ROOT))) {
                    return null;
                }
            }
            return params;
        }
    }
}
