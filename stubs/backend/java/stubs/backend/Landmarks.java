// Stand-in for the app's REST backend, which can't be had here: the landmarks of landmarks.json and
// the Landmark/* endpoints (by category, by station, near a point, by text).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Landmarks and their categories. */
final class Landmarks {
    private final List<JsonObject> categories;
    private final List<JsonObject> landmarks;
    private Network network;

    Landmarks(JsonObject data) {
        categories = Json.objects(data, "categories");
        landmarks = Json.objects(data, "landmarks");
    }

    void attach(Network network) {
        this.network = network;
    }

    /** The landmark with this id, or null. */
    JsonObject byId(String id) {
        for (JsonObject l : landmarks) {
            if (Json.str(l, "id").equals(id.trim())) {
                return l;
            }
        }
        return null;
    }

    private JsonObject category(int id) {
        for (JsonObject c : categories) {
            if (Json.integer(c, "id") == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * Landmark/getLandmark: the categories, each with its landmarks (Thai and English) whose name or
     * station matches _keysearch; categories left without a match are dropped.
     */
    BackendServer.Answer byCategory(String search) {
        JsonObject o = Json.ok();
        JsonArray list = new JsonArray();
        for (JsonObject c : categories) {
            JsonArray items = new JsonArray();
            for (JsonObject l : landmarks) {
                if (Json.integer(l, "category") != Json.integer(c, "id") || !matches(l, search)) {
                    continue;
                }
                Network.Station s = network.station(Json.str(l, "station"));
                JsonObject x = new JsonObject();
                x.addProperty("landmarkId", Json.integer(l, "id"));
                x.addProperty("landmark_Category", Json.integer(c, "id"));
                x.addProperty("stationCode", s.code);
                x.addProperty("stationName_TH", s.th);
                x.addProperty("stationName_EN", s.en);
                x.addProperty("isRevenue", l.get("revenue").getAsBoolean());
                x.addProperty("title_TH", Json.text(l, "", true));
                x.addProperty("title_EN", Json.text(l, "", false));
                x.addProperty("latitude", Json.str(l, "lat"));
                x.addProperty("longitude", Json.str(l, "lng"));
                x.addProperty("exit", "ทางออก " + Json.str(l, "exit"));
                x.addProperty("exit_EN", "Exit " + Json.str(l, "exit"));
                x.addProperty("category_Icon", Json.str(c, "icon"));
                items.add(x);
            }
            if (items.size() == 0) {
                continue;
            }
            JsonObject cat = new JsonObject();
            cat.addProperty("landmark_Category", Json.integer(c, "id"));
            cat.addProperty("category_Icon", Json.str(c, "icon"));
            cat.addProperty("category_Title_Th", Json.text(c, "", true));
            cat.addProperty("category_Title_EN", Json.text(c, "", false));
            cat.add("landmarklist", items);
            list.add(cat);
        }
        o.add("categorylist", list);
        return BackendServer.Answer.ok(o);
    }

    /** Landmark/getBrabeVel: the categories in one language. */
    BackendServer.Answer types(boolean thai) {
        JsonObject o = Json.ok();
        JsonArray list = new JsonArray();
        for (JsonObject c : categories) {
            JsonObject x = new JsonObject();
            x.addProperty("landmark_Category", Json.integer(c, "id"));
            x.addProperty("category_Icon", Json.str(c, "icon"));
            x.addProperty("category_Title", Json.text(c, "", thai));
            list.add(x);
        }
        o.add("categorylist", list);
        return BackendServer.Answer.ok(o);
    }

    /**
     * Landmark/getAroundSort/{type}: the landmarks of one category (0 for all) matching _keysearch,
     * sorted by name in the asked language, one page.
     */
    BackendServer.Answer sorted(int type, String search, int page, final boolean thai) {
        if (type != 0 && category(type) == null) {
            return refuse(Json.error(404, thai ? "ไม่พบประเภทสถานที่ " + type
                    : "Unknown landmark category " + type, "no category " + type));
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject l : landmarks) {
            if ((type == 0 || Json.integer(l, "category") == type) && matches(l, search)) {
                found.add(l);
            }
        }
        final Collator collator = Collator.getInstance(thai ? new Locale("th", "TH") : Locale.ENGLISH);
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return collator.compare(Json.text(a, "", thai), Json.text(b, "", thai));
            }
        });
        return BackendServer.Answer.ok(page(found, page, thai, Double.NaN, Double.NaN));
    }

    /**
     * Landmark/getAroundNear/{lat}/{lng}: every landmark, nearest to the point first, one page;
     * landmark_Near then tells the distance from the point.
     */
    BackendServer.Answer near(String latText, String lngText, int page, boolean thai) {
        final double lat;
        final double lng;
        try {
            lat = Double.parseDouble(latText.trim());
            lng = Double.parseDouble(lngText.trim());
        } catch (NumberFormatException e) {
            return refuse(Json.error(400, thai ? "พิกัดไม่ถูกต้อง" : "Invalid coordinates",
                    "not a latitude/longitude: " + latText + "/" + lngText));
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return refuse(Json.error(400, thai ? "พิกัดไม่ถูกต้อง" : "Invalid coordinates",
                    "out of range: " + latText + "/" + lngText));
        }
        List<JsonObject> found = new ArrayList<JsonObject>(landmarks);
        sortByDistance(found, lat, lng);
        return BackendServer.Answer.ok(page(found, page, thai, lat, lng));
    }

    /**
     * Landmark/getAroundStation/{station}: the landmarks of the station (or its interchange twin)
     * matching _keysearch, nearest to the station first, one page.
     */
    BackendServer.Answer atStation(String code, String search, int page, boolean thai) {
        Network.Station s = network.station(code);
        if (s == null) {
            return refuse(Network.unknownStation(code, thai));
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject l : landmarks) {
            Network.Station at = network.station(Json.str(l, "station"));
            if (at.place().equals(s.place()) && matches(l, search)) {
                found.add(l);
            }
        }
        sortByDistance(found, s.lat, s.lng);
        return BackendServer.Answer.ok(page(found, page, thai, Double.NaN, Double.NaN));
    }

    /** The recommended landmarks, for the home page. */
    JsonArray recommended(boolean thai) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (JsonObject l : landmarks) {
            if (l.get("recommend").getAsBoolean()) {
                out.add(aroundJson(l, thai, Double.NaN, Double.NaN));
            }
        }
        return Json.array(out);
    }

    /** An error answer that still carries the (empty) list. */
    private static BackendServer.Answer refuse(JsonObject error) {
        error.add("landmarklist", new JsonArray());
        return BackendServer.Answer.ok(error);
    }

    private JsonObject page(List<JsonObject> found, int page, boolean thai, double lat, double lng) {
        JsonObject o = Json.ok();
        JsonArray list = new JsonArray();
        for (JsonObject l : Json.page(found, page)) {
            list.add(aroundJson(l, thai, lat, lng));
        }
        o.add("landmarklist", list);
        return o;
    }

    /** One landmark in the shape of ui.around.model.LandmarkModel. */
    private JsonObject aroundJson(JsonObject l, boolean thai, double lat, double lng) {
        Network.Station s = network.station(Json.str(l, "station"));
        List<JsonObject> images = new ArrayList<JsonObject>();
        for (JsonElement e : l.getAsJsonArray("images")) {
            JsonObject i = new JsonObject();
            i.addProperty("landmark_Image", e.getAsString());
            images.add(i);
        }
        JsonObject x = new JsonObject();
        x.addProperty("landId", Json.integer(l, "id"));
        x.addProperty("landmark_Type", Json.integer(l, "category"));
        x.addProperty("line", s.line.code);
        x.addProperty("stationCode", s.code);
        x.addProperty("stationName", s.name(thai));
        x.addProperty("landmark_Cover", images.isEmpty() ? Json.str(category(Json.integer(l, "category")), "icon")
                : images.get(0).get("landmark_Image").getAsString());
        x.addProperty("landmark_Name", Json.text(l, "", thai));
        x.addProperty("landmark_Near", Double.isNaN(lat) ? Json.text(l, "near", thai)
                : distanceText(Json.distanceKm(lat, lng, coord(l, "lat"), coord(l, "lng"))));
        x.addProperty("landmark_Journey", Json.text(l, "journey", thai));
        x.addProperty("landmark_Detail", Json.text(l, "detail", thai));
        x.addProperty("landmark_Latitude", Json.str(l, "lat"));
        x.addProperty("landmark_Longitude", Json.str(l, "lng"));
        x.addProperty("exit", Json.str(l, "exit"));
        x.add("imagelist", Json.array(images));
        return x;
    }

    private static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.ROOT, "%.1f km", km);
    }

    private static double coord(JsonObject l, String key) {
        return l.get(key).getAsDouble();
    }

    private static void sortByDistance(List<JsonObject> list, final double lat, final double lng) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(Json.distanceKm(lat, lng, coord(a, "lat"), coord(a, "lng")),
                        Json.distanceKm(lat, lng, coord(b, "lat"), coord(b, "lng")));
            }
        });
    }

    private boolean matches(JsonObject l, String search) {
        Network.Station s = network.station(Json.str(l, "station"));
        return Json.matches(search, Json.text(l, "", true), Json.text(l, "", false), s.th, s.en, s.code);
    }
}
