// Stand-in for the app's REST backend, which can't be had here: the PDPA consents and objectives
// (pdpa.json) with the answers members give to them, kept in memory, and the top-up channels,
// banners and help text (topup.json).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Consents, objectives and the member's recorded answers; top-up lists. */
public final class Pdpa {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    private static final ZoneId ZONE = ZoneId.of("Asia/Bangkok");

    private final List<JsonObject> consents;
    private final List<JsonObject> objectives;
    private final JsonObject topup;
    /** personalId + consentType -> the last InsertConsentAccept answer. */
    private final Map<String, Accept> consentAnswers = new HashMap<String, Accept>();
    /** idcard + conditionId + objectiveId -> the last UpdatePersonalConsentAccept answer. */
    private final Map<String, Boolean> objectiveAnswers = new HashMap<String, Boolean>();
    private int lastRecord;

    Pdpa(JsonObject pdpa, JsonObject topup) {
        consents = Json.objects(pdpa, "consents");
        objectives = Json.objects(pdpa, "objectives");
        this.topup = topup;
    }

    /** What InsertConsentAccept last recorded for this person and consent type, or null. */
    public synchronized Boolean consentAccepted(String personalId, int consentType) {
        Accept a = consentAnswers.get(personalId + "|" + consentType);
        return a == null ? null : a.accept;
    }

    /** What UpdatePersonalConsentAccept last recorded for this id card, condition and objective, or null. */
    public synchronized Boolean objectiveAccepted(String idCard, int conditionId, int objectiveId) {
        return objectiveAnswers.get(idCard + "|" + conditionId + "|" + objectiveId);
    }

    /** PDPA/getConsent: every consent, with whether this person has accepted it, and the terms page (termsIOS). */
    synchronized BackendServer.Answer consents(String personalId, boolean thai) {
        JsonObject o = Json.ok();
        JsonArray list = new JsonArray();
        for (JsonObject c : consents) {
            int type = Json.integer(c, "consentType");
            Accept a = consentAnswers.get(personalId + "|" + type);
            JsonObject x = new JsonObject();
            x.addProperty("consentType", type);
            x.addProperty("description", Json.text(c, "description", thai));
            x.addProperty("id", Json.integer(c, "id"));
            x.addProperty("isAccept", a != null && a.accept);
            x.addProperty("title", Json.text(c, "", thai));
            list.add(x);
            if (type == 1) {
                o.addProperty("termsIOS", Json.text(c, "description", thai));
            }
        }
        o.add("consentlist", list);
        return BackendServer.Answer.ok(o);
    }

    /** PDPA/getConsentID/{id}: the one consent, with when this person last answered it. */
    synchronized BackendServer.Answer consentById(int id, String personalId, boolean thai) {
        JsonArray list = new JsonArray();
        for (JsonObject c : consents) {
            if (Json.integer(c, "id") != id) {
                continue;
            }
            Accept a = consentAnswers.get(personalId + "|" + Json.integer(c, "consentType"));
            JsonObject x = new JsonObject();
            x.addProperty("consentType", Json.integer(c, "consentType"));
            x.addProperty("created", Json.str(c, "created"));
            x.addProperty("description", Json.text(c, "description", thai));
            x.addProperty("id", id);
            x.addProperty("title", Json.text(c, "", thai));
            x.addProperty("lastAccess", a == null ? null : a.time);
            list.add(x);
        }
        JsonObject o = list.size() == 0 ? Json.error(404, thai ? "ไม่พบความยินยอม " + id : "Unknown consent " + id,
                "no consent with id " + id) : Json.ok();
        o.add("consent", list);
        return BackendServer.Answer.ok(o);
    }

    /** PDPA/getObjective: every objective, with whether this id card has accepted it. */
    synchronized BackendServer.Answer objectives(String idCard, boolean thai) {
        JsonObject o = Json.ok();
        o.add("objectivelist", objectiveList(-1, idCard, thai));
        return BackendServer.Answer.ok(o);
    }

    /** PDPA/getObjectiveID/{id}: the objectives of one objective group. */
    synchronized BackendServer.Answer objectiveById(int objectiveId, String idCard, boolean thai) {
        JsonArray list = objectiveList(objectiveId, idCard, thai);
        JsonObject o = list.size() == 0 ? Json.error(404, thai ? "ไม่พบวัตถุประสงค์ " + objectiveId
                : "Unknown objective " + objectiveId, "no objective with objectiveId " + objectiveId) : Json.ok();
        o.add("objective", list);
        return BackendServer.Answer.ok(o);
    }

    private JsonArray objectiveList(int objectiveId, String idCard, boolean thai) {
        JsonArray list = new JsonArray();
        for (JsonObject b : objectives) {
            if (objectiveId >= 0 && Json.integer(b, "objectiveId") != objectiveId) {
                continue;
            }
            Boolean accepted = objectiveAnswers.get(idCard + "|" + Json.integer(b, "conditionId") + "|"
                    + Json.integer(b, "objectiveId"));
            JsonObject x = new JsonObject();
            x.addProperty("conditionId", Json.integer(b, "conditionId"));
            x.addProperty("description", Json.text(b, "description", thai));
            x.addProperty("id", Json.integer(b, "id"));
            x.addProperty("isAccept", accepted != null && accepted);
            x.addProperty("objectiveId", Json.integer(b, "objectiveId"));
            x.addProperty("title", Json.text(b, "", thai));
            list.add(x);
        }
        return list;
    }

    /**
     * PersonalChooses/InsertConsentAccept (body app.model3.IsAcceptModel): records the person's answer
     * to one consent type and returns the record (InsertConsentAcceptModels); HTTP 400 without a
     * personalId, 404 for an unknown consent type.
     */
    synchronized BackendServer.Answer insertConsentAccept(JsonObject body) {
        String personalId = Members.field(body, "personalId");
        String type = Members.field(body, "consentType");
        String accept = Members.field(body, "isAccept");
        if (personalId == null || personalId.trim().isEmpty() || type == null || accept == null) {
            return refuse(400, "personalId, consentType and isAccept are required");
        }
        int consentType = Request.parseInt("consentType", type);
        JsonObject consent = null;
        for (JsonObject c : consents) {
            if (Json.integer(c, "consentType") == consentType) {
                consent = c;
            }
        }
        if (consent == null) {
            return refuse(404, "Unknown consent type " + consentType);
        }
        Accept a = new Accept();
        a.accept = Boolean.parseBoolean(accept);
        a.time = now();
        Accept before = consentAnswers.get(personalId + "|" + consentType);
        a.acceptedAt = a.accept ? (before != null && before.accept ? before.acceptedAt : a.time) : null;
        consentAnswers.put(personalId + "|" + consentType, a);
        JsonObject o = new JsonObject();
        o.addProperty("accepted", a.acceptedAt);
        o.addProperty("consent", Json.text(consent, "", false));
        o.addProperty("id", ++lastRecord);
        o.addProperty("isAccept", a.accept);
        o.addProperty("lastAccess", a.time);
        o.addProperty("personal", personalId);
        return BackendServer.Answer.ok(o);
    }

    /**
     * ApiForMobile/v2/MRTClubConsent/UpdatePersonalConsentAccept (its client's base is the whole bem_api; body
     * app.model3.UpdateConsentAcceptModel: accept, conditionId, idCard, objectiveId): records the answer to one objective of one consent and returns
     * the record (ResponsesUpdatePersonalModel) with a reference number; HTTP 400 without an id card,
     * 404 when no objective has that condition and objective id.
     */
    synchronized BackendServer.Answer updatePersonalConsentAccept(JsonObject body) {
        String idCard = Members.field(body, "idCard", "idcard");
        String condition = Members.field(body, "conditionId");
        String objective = Members.field(body, "objectiveId");
        String accept = Members.field(body, "accept", "isAccept");
        if (idCard == null || idCard.trim().isEmpty() || condition == null || objective == null || accept == null) {
            return refuse(400, "idCard, conditionId, objectiveId and accept are required");
        }
        int conditionId = Request.parseInt("conditionId", condition);
        int objectiveId = Request.parseInt("objectiveId", objective);
        boolean known = false;
        for (JsonObject b : objectives) {
            known |= Json.integer(b, "conditionId") == conditionId && Json.integer(b, "objectiveId") == objectiveId;
        }
        if (!known) {
            return refuse(404, "No objective " + objectiveId + " under condition " + conditionId);
        }
        boolean accepted = Boolean.parseBoolean(accept);
        objectiveAnswers.put(idCard + "|" + conditionId + "|" + objectiveId, accepted);
        String time = now();
        JsonObject o = new JsonObject();
        o.addProperty("conditionId", conditionId);
        o.addProperty("createdBy", idCard);
        o.addProperty("dtmCreated", time);
        o.add("fileAttach", new JsonArray());
        o.addProperty("idcard", idCard);
        o.addProperty("isAccept", accepted);
        o.addProperty("objectiveId", objectiveId);
        o.addProperty("refNo", String.format(Locale.ROOT, "PDPA%s%05d", time.substring(0, 10).replace("-", ""),
                ++lastRecord));
        return BackendServer.Answer.ok(o);
    }

    /** PDPA/getpurchase: one page of top-up banners and of top-up channels. */
    BackendServer.Answer purchase(int page, boolean thai) {
        JsonObject o = Json.ok();
        JsonArray banners = new JsonArray();
        for (JsonObject b : Json.page(Json.objects(topup, "banners"), page)) {
            JsonObject x = new JsonObject();
            x.addProperty("purchase_Cover", Json.str(b, "cover"));
            x.addProperty("purchase_Date", Json.str(b, "date"));
            x.addProperty("purchase_Detail", Json.text(b, "detail", thai));
            x.addProperty("purchase_Title", Json.text(b, "", thai));
            x.addProperty("purchasebannerId", Json.integer(b, "id"));
            banners.add(x);
        }
        JsonArray channels = new JsonArray();
        for (JsonObject c : Json.page(Json.objects(topup, "channels"), page)) {
            JsonObject x = new JsonObject();
            x.addProperty("purchase_detail", Json.text(c, "detail", thai));
            x.addProperty("purchase_icon", Json.str(c, "icon"));
            x.addProperty("purchase_title", Json.text(c, "", thai));
            x.addProperty("purchase_url", Json.str(c, "url"));
            x.addProperty("purchasechannelId", Json.integer(c, "id"));
            channels.add(x);
        }
        o.add("purchasebannerlist", banners);
        o.add("purchasechannellist", channels);
        return BackendServer.Answer.ok(o);
    }

    /** PDPA/getmoredetail/{lang}: the top-up help text (lang 1 Thai, else English). */
    BackendServer.Answer moreDetail(boolean thai) {
        JsonObject o = Json.ok();
        JsonObject d = new JsonObject();
        d.addProperty("purchase_detail", Json.text(topup.getAsJsonObject("moreDetail"), "", thai));
        o.add("moredetail", d);
        return BackendServer.Answer.ok(o);
    }

    private static BackendServer.Answer refuse(int status, String message) {
        return new BackendServer.Answer(status, Json.error(status, message, message));
    }

    private static String now() {
        return ZonedDateTime.now(ZONE).format(TIME);
    }

    private static final class Accept {
        boolean accept;
        String time;
        String acceptedAt;
    }
}
