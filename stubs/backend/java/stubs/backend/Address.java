// Stand-in for the app's REST backend, which can't be had here: the provinces, districts and
// sub-districts of address.json for the address picker (main/getProvince, getDistrict, getSubdistrict).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Address lookups; the language is the path segment "th" or "en". */
final class Address {
    private final List<JsonObject> provinces;
    private final List<JsonObject> districts;
    private final List<JsonObject> subdistricts;

    Address(JsonObject data) {
        provinces = Json.objects(data, "provinces");
        districts = Json.objects(data, "districts");
        subdistricts = Json.objects(data, "subdistricts");
    }

    /** main/getProvince/{language}[/{search}]: the provinces whose name contains the search text. */
    BackendServer.Answer provinces(String language, String search) {
        return list(language, provinces, null, null, search);
    }

    /** main/getDistrict/{language}/{coderef}[/{search}]: the districts of one province. */
    BackendServer.Answer districts(String language, String province, String search) {
        if (find(provinces, province) == null) {
            return error(404, "Unknown province " + province);
        }
        return list(language, districts, "province", province, search);
    }

    /** main/getSubdistrict/{language}/{coderef}: the sub-districts of one district. */
    BackendServer.Answer subdistricts(String language, String district) {
        if (find(districts, district) == null) {
            return error(404, "Unknown district " + district);
        }
        return list(language, subdistricts, "district", district, "");
    }

    private BackendServer.Answer list(String language, List<JsonObject> items, String parentKey, String parent,
                                      String search) {
        if (!"th".equalsIgnoreCase(language) && !"en".equalsIgnoreCase(language)) {
            return error(400, "Language must be th or en, got " + language);
        }
        boolean thai = "th".equalsIgnoreCase(language);
        JsonArray data = new JsonArray();
        for (JsonObject item : items) {
            String title = Json.text(item, "", thai);
            if ((parentKey == null || Json.str(item, parentKey).equals(parent)) && Json.matches(search, title)) {
                JsonObject x = new JsonObject();
                x.addProperty("coderef", Json.str(item, "code"));
                x.addProperty("titledata", title);
                data.add(x);
            }
        }
        JsonObject o = envelope(true, 0, "");
        o.add("data", data);
        return BackendServer.Answer.ok(o);
    }

    private static JsonObject find(List<JsonObject> items, String code) {
        for (JsonObject item : items) {
            if (Json.str(item, "code").equals(code)) {
                return item;
            }
        }
        return null;
    }

    /** An error in the envelope of app.address.ResponseAddressModel, whose keys are capitalised. */
    private static BackendServer.Answer error(int code, String message) {
        JsonObject o = envelope(false, code, message);
        o.add("data", new JsonArray());
        return BackendServer.Answer.ok(o);
    }

    private static JsonObject envelope(boolean success, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrCode", code);
        o.addProperty("ErrMessage", message);
        o.addProperty("IsSuccess", success);
        o.addProperty("TechnicalErrMessage", message);
        o.addProperty("isShow_ErrCode", !success);
        return o;
    }
}
