// Stand-in for the app's REST backend, which can't be had here: the JSON helpers its answers share
// (the model.PlayerIdModel envelope, language picking, paging, reading the data files).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** JSON helpers shared by the endpoint groups. */
final class Json {
    /** Entries per page for every endpoint that takes _page (pages count from 1). */
    static final int PAGE_SIZE = 10;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** Reads one file of the data directory as a JSON object. */
    static JsonObject load(File dataDir, String name) {
        File file = new File(dataDir, name);
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend data file " + file, e);
        }
    }

    /** The model.PlayerIdModel envelope of a successful answer. */
    static JsonObject ok() {
        return envelope(true, 0, "", "");
    }

    /** The model.PlayerIdModel envelope of a refused answer. */
    static JsonObject error(int errCode, String errMessage, String technical) {
        return envelope(false, errCode, errMessage, technical);
    }

    static JsonObject envelope(boolean success, int errCode, String errMessage, String technical) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", success);
        o.addProperty("errCode", errCode);
        o.addProperty("errMessage", errMessage);
        o.addProperty("isShow_ErrCode", !success);
        o.addProperty("technicalErrMessage", technical);
        return o;
    }

    /** The entries of one page; pages count from 1 and a page below 1 is taken as the first. */
    static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Picks obj[key + "Th"] or obj[key + "En"], or obj["th"] / obj["en"] when key is empty. */
    static String text(JsonObject obj, String key, boolean thai) {
        String name = key.isEmpty() ? (thai ? "th" : "en") : key + (thai ? "Th" : "En");
        JsonElement e = obj.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int integer(JsonObject obj, String key) {
        return obj.get(key).getAsInt();
    }

    static List<JsonObject> objects(JsonObject obj, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonElement e = obj.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** True when the text contains the search words, ignoring case; an empty search matches all. */
    static boolean matches(String search, String... texts) {
        if (search == null || search.trim().isEmpty()) {
            return true;
        }
        String needle = search.trim().toLowerCase(Locale.ROOT);
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
