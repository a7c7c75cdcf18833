// Stand-in for the app's REST backend, which can't be had here: the home page, Info tiles,
// promotions, videos and inbox (home.json, information.json, promotions.json, videos.json,
// inbox.json).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The content lists, newest first, in the asked language. */
final class Content {
    private final JsonObject home;
    private final List<JsonObject> tiles;
    private final List<JsonObject> promotions;
    private final List<JsonObject> videos;
    private final List<JsonObject> inbox;
    private final Landmarks landmarks;

    Content(File dataDir, Landmarks landmarks) {
        this.landmarks = landmarks;
        home = Json.load(dataDir, "home.json");
        tiles = Json.objects(Json.load(dataDir, "information.json"), "tiles");
        promotions = newestFirst(Json.objects(Json.load(dataDir, "promotions.json"), "promotions"));
        videos = Json.objects(Json.load(dataDir, "videos.json"), "videos");
        inbox = newestFirst(Json.objects(Json.load(dataDir, "inbox.json"), "messages"));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>(list);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Json.str(b, "date").compareTo(Json.str(a, "date"));
            }
        });
        return out;
    }

    /**
     * Main/getHomepage: the menu colour, ads, news, the newest deals and videos (as many as home.json
     * says), the recommended landmarks and the pop-up.
     */
    BackendServer.Answer homepage(boolean thai) {
        JsonObject o = Json.ok();
        o.addProperty("colorMenu", Json.str(home, "colorMenu"));
        JsonArray ads = new JsonArray();
        for (JsonObject a : Json.objects(home, "ads")) {
            ads.add(ad(a, thai));
        }
        o.add("adslist", ads);
        JsonArray news = new JsonArray();
        for (JsonObject n : newestFirst(Json.objects(home, "news"))) {
            JsonObject x = new JsonObject();
            x.addProperty("newsId", Json.integer(n, "id"));
            x.addProperty("news_Cover", Json.str(n, "cover"));
            x.addProperty("news_Title", Json.text(n, "", thai));
            x.addProperty("news_Date", Json.str(n, "date"));
            x.addProperty("news_Detail", Json.text(n, "detail", thai));
            news.add(x);
        }
        o.add("newslist", news);
        List<JsonObject> deals = promotions.subList(0, Math.min(promotions.size(), Json.integer(home, "dealCount")));
        o.add("promotionlist", Json.array(promotionJson(deals, thai)));
        List<JsonObject> vdo = videos.subList(0, Math.min(videos.size(), Json.integer(home, "videoCount")));
        o.add("vdolist", Json.array(videoJson(vdo, thai)));
        o.add("landmarklist", landmarks.recommended(thai));
        o.add("popup", ad(home.getAsJsonObject("popup"), thai));
        return BackendServer.Answer.ok(o);
    }

    private static JsonObject ad(JsonObject a, boolean thai) {
        JsonObject x = new JsonObject();
        x.addProperty("adsId", Json.integer(a, "id"));
        x.addProperty("ads_Cover", Json.str(a, "cover"));
        x.addProperty("ads_Title", Json.text(a, "", thai));
        x.addProperty("ads_Date", Json.str(a, "date"));
        x.addProperty("ads_Detail", Json.text(a, "detail", thai));
        return x;
    }

    /** Main/getInformationpage: the Info tiles; the app appends the language code to each page address. */
    BackendServer.Answer information(boolean thai) {
        JsonObject o = Json.ok();
        JsonArray list = new JsonArray();
        for (JsonObject t : tiles) {
            JsonObject x = new JsonObject();
            x.addProperty("bgCover", Json.str(t, "bgCover"));
            x.addProperty("icon", Json.str(t, "icon"));
            x.addProperty("title", Json.text(t, "", thai));
            x.addProperty("url_Webview", Json.str(t, "url"));
            list.add(x);
        }
        o.add("informationlist", list);
        return BackendServer.Answer.ok(o);
    }

    /** Promotion/getPromotion: one page of each of the two promotion types. */
    BackendServer.Answer promotions(int page, boolean thai) {
        JsonObject o = Json.ok();
        o.add("promotion_ixdadex", Json.array(Json.page(promotionJson(1, thai), page)));
        o.add("promotion_mrtcaed", Json.array(Json.page(promotionJson(2, thai), page)));
        return BackendServer.Answer.ok(o);
    }

    /** Promotion/getPromotionType/{type}: one page of one type (1 IxdaDex, 2 MRT card). */
    BackendServer.Answer promotionsOfType(int type, int page, boolean thai) {
        boolean known = false;
        for (JsonObject p : promotions) {
            known |= Json.integer(p, "type") == type;
        }
        if (!known) {
            JsonObject o = Json.error(404, thai ? "ไม่พบประเภทโปรโมชั่น " + type
                    : "Unknown promotion type " + type, "no promotion type " + type);
            o.add("promotionlist", new JsonArray());
            return BackendServer.Answer.ok(o);
        }
        JsonObject o = Json.ok();
        o.add("promotionlist", Json.array(Json.page(promotionJson(type, thai), page)));
        return BackendServer.Answer.ok(o);
    }

    /** Every promotion of one type, newest first, in the shape of ui.home.model.PromotionModel. */
    List<JsonObject> promotionJson(int type, boolean thai) {
        List<JsonObject> ofType = new ArrayList<JsonObject>();
        for (JsonObject p : promotions) {
            if (Json.integer(p, "type") == type) {
                ofType.add(p);
            }
        }
        return promotionJson(ofType, thai);
    }

    private static List<JsonObject> promotionJson(List<JsonObject> list, boolean thai) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : list) {
            JsonObject x = new JsonObject();
            x.addProperty("promotionId", Json.integer(p, "id"));
            x.addProperty("stationCode", Json.str(p, "station"));
            x.addProperty("promotion_Cover", Json.str(p, "cover"));
            x.addProperty("promotion_Title", Json.text(p, "", thai));
            x.addProperty("promotion_Date", Json.str(p, "date"));
            x.addProperty("promotion_Detail", Json.text(p, "detail", thai));
            out.add(x);
        }
        return out;
    }

    /** Vdo/getVdo: one page of videos. */
    BackendServer.Answer videos(int page, boolean thai) {
        JsonObject o = Json.ok();
        o.add("vdolist", Json.array(videoJson(Json.page(videos, page), thai)));
        return BackendServer.Answer.ok(o);
    }

    private static List<JsonObject> videoJson(List<JsonObject> list, boolean thai) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : list) {
            JsonObject x = new JsonObject();
            x.addProperty("vdoId", Json.integer(v, "id"));
            x.addProperty("vdo_Cover", Json.str(v, "cover"));
            x.addProperty("vdo_Title", Json.text(v, "", thai));
            x.addProperty("vdo_Url", Json.str(v, "url"));
            out.add(x);
        }
        return out;
    }

    /** Inbox/getInbox: one page of messages, newest first. */
    BackendServer.Answer inbox(int page, boolean thai) {
        JsonObject o = Json.ok();
        JsonArray list = new JsonArray();
        for (JsonObject m : Json.page(inbox, page)) {
            JsonObject x = new JsonObject();
            x.addProperty("inboxId", Json.integer(m, "id"));
            x.addProperty("inbox_Type", Json.integer(m, "type"));
            x.addProperty("inbox_Title", Json.text(m, "", thai));
            x.addProperty("inbox_Date", Json.str(m, "date"));
            list.add(x);
        }
        o.add("inboxlist", list);
        return BackendServer.Answer.ok(o);
    }
}
