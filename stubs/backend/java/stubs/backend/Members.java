// Stand-in for the app's REST backend, which can't be had here: MRT Club members (Register, Verify,
// SearchMemberDetail, EditMemberInformation), the push devices of Main/regisPlayerIds and the T2P
// top-up page, all kept in memory.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Members and devices, in memory. Passwords are kept only as salted SHA-256 hashes. */
public final class Members {
    /** The profile fields, by the key ResponseSearchMemberDetail reads, then the other keys callers send (case is ignored). */
    private static final String[][] PROFILE = {
        {"Title", "prefix"},
        {"Name", "firstName"},
        {"Surname", "LastName"},
        {"BirthDate"},
        {"IDCardNo"},
        {"Tel", "phone"},
        {"EngraveID", "engraveId"},
        {"CardType", "cardId"},
        {"HouseNumber"},
        {"Road"},
        {"SubDistrict"},
        {"District"},
        {"Province"},
        {"ZipCode"},
    };

    private final String t2pPageUrl;
    private final Map<String, Member> byEmail = new LinkedHashMap<String, Member>();
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<String, Map<String, String>>();
    private final SecureRandom random = new SecureRandom();
    private int lastRegNo;

    Members(JsonObject topup) {
        t2pPageUrl = Json.str(topup, "t2pPageUrl");
    }

    /** The profile of the member with this e-mail (keys as ResponseSearchMemberDetail), or null. */
    public synchronized Map<String, String> member(String email) {
        Member m = byEmail.get(key(email));
        return m == null ? null : new LinkedHashMap<String, String>(m.profile);
    }

    /** The devices recorded by Main/regisPlayerIds, by udId. */
    public synchronized Map<String, Map<String, String>> devices() {
        return new LinkedHashMap<String, Map<String, String>>(devices);
    }

    /**
     * Register (body app.auth.model.RegisterModel): stores a new member and answers its member number
     * as a JSON string; HTTP 400 for a missing field or a malformed e-mail, 409 for a taken e-mail.
     */
    synchronized BackendServer.Answer register(JsonObject body) {
        String email = field(body, "Email");
        String password = field(body, "Password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return refuse(400, "A valid e-mail is required", "Email: " + email);
        }
        if (password == null || password.isEmpty()) {
            return refuse(400, "A password is required", "Password is empty");
        }
        if (empty(field(body, "Name")) || empty(field(body, "LastName"))) {
            return refuse(400, "Name and last name are required", "Name or LastName is empty");
        }
        if (byEmail.containsKey(key(email))) {
            return refuse(409, "This e-mail is already registered", "duplicate Email " + email);
        }
        Member m = new Member();
        m.salt = new byte[16];
        random.nextBytes(m.salt);
        m.hash = hash(m.salt, password);
        m.profile.put("RegNo", String.format(Locale.ROOT, "MRT%06d", ++lastRegNo));
        for (String[] names : PROFILE) {
            String v = field(body, names);
            m.profile.put(names[0], v == null ? "" : v);
        }
        byEmail.put(key(email), m);
        return BackendServer.Answer.ok(new JsonPrimitive(m.profile.get("RegNo")));
    }

    /**
     * ApiForMobile/Verify (body Email, Password, Token): one ResponseVerifyModel, Success 1 with the
     * member's number and name when the e-mail and password match a member, else Success 0 and an
     * empty MemberID, which the app shows as a failed login.
     */
    synchronized BackendServer.Answer verify(JsonObject body) {
        String email = field(body, "Email");
        String password = field(body, "Password");
        Member m = email == null ? null : byEmail.get(key(email));
        boolean ok = m != null && password != null && MessageDigest.isEqual(m.hash, hash(m.salt, password));
        JsonObject v = new JsonObject();
        v.addProperty("Success", ok ? 1 : 0);
        v.addProperty("MemberID", ok ? m.profile.get("RegNo") : "");
        v.addProperty("Title", ok ? m.profile.get("Title") : "");
        v.addProperty("Name", ok ? m.profile.get("Name") : "");
        v.addProperty("Lastname", ok ? m.profile.get("Surname") : "");
        JsonArray list = new JsonArray();
        list.add(v);
        return BackendServer.Answer.ok(list);
    }

    /** Member/SearchMemberDetail (body Email, Token): the member's profile in a list, or an empty list. */
    synchronized BackendServer.Answer search(JsonObject body) {
        String email = field(body, "Email");
        Member m = email == null ? null : byEmail.get(key(email));
        JsonArray list = new JsonArray();
        if (m != null) {
            JsonObject p = new JsonObject();
            for (Map.Entry<String, String> e : m.profile.entrySet()) {
                p.addProperty(e.getKey(), e.getValue());
            }
            list.add(p);
        }
        return BackendServer.Answer.ok(list);
    }

    /**
     * Member/EditMemberInformation (body app.request.ProfileRequest: regNo, prefix, firstName,
     * lastName, phone, engraveId, cardId and the address; the capitalised keys of the profile are
     * read too): changes the fields the body carries on the member with that number (or e-mail) and
     * answers the member number as a JSON string; HTTP 404 for an unknown member.
     */
    synchronized BackendServer.Answer edit(JsonObject body) {
        String regNo = field(body, "RegNo");
        String email = field(body, "Email");
        Member m = null;
        for (Member each : byEmail.values()) {
            if (regNo != null && regNo.trim().equalsIgnoreCase(each.profile.get("RegNo"))) {
                m = each;
            }
        }
        if (m == null && regNo == null && email != null) {
            m = byEmail.get(key(email));
        }
        if (m == null) {
            return refuse(404, "Member not found", "no member " + (regNo != null ? regNo : email));
        }
        for (String[] names : PROFILE) {
            String v = field(body, names);
            if (v != null) {
                m.profile.put(names[0], v);
            }
        }
        return BackendServer.Answer.ok(new JsonPrimitive(m.profile.get("RegNo")));
    }

    /**
     * Main/regisPlayerIds/{playerId}/{udId}/{token}/{os}/{isActive}: records (or replaces) the device
     * under its udId; os must be a number and isActive true or false.
     */
    synchronized BackendServer.Answer registerDevice(String playerId, String udId, String token, String os,
                                                     String isActive) {
        Request.parseInt("os", os);
        if (!"true".equalsIgnoreCase(isActive) && !"false".equalsIgnoreCase(isActive)) {
            throw new Request.BadRequest("isActive must be true or false, got '" + isActive + "'");
        }
        Map<String, String> d = new LinkedHashMap<String, String>();
        d.put("playerId", playerId);
        d.put("udId", udId);
        d.put("token", token);
        d.put("os", os.trim());
        d.put("isActive", isActive.toLowerCase(Locale.ROOT));
        devices.put(udId, d);
        return BackendServer.Answer.ok(Json.ok());
    }

    /** Main/getT2PPage?_token: the top-up page address carrying the token; an error answer without one. */
    BackendServer.Answer t2pPage(String token) {
        JsonObject o;
        JsonObject data = new JsonObject();
        if (token.trim().isEmpty()) {
            o = Json.error(400, "A token is required", "_token is empty");
            data.addProperty("url", "");
        } else {
            o = Json.ok();
            try {
                data.addProperty("url", t2pPageUrl + "?token=" + URLEncoder.encode(token, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        o.add("data", data);
        return BackendServer.Answer.ok(o);
    }

    private static BackendServer.Answer refuse(int status, String message, String technical) {
        return new BackendServer.Answer(status, Json.error(status, message, technical));
    }

    /** The first of the names present in the body, matched ignoring case; null when none is. */
    static String field(JsonObject body, String... names) {
        for (String name : names) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                    if (!e.getValue().isJsonPrimitive()) {
                        throw new Request.BadRequest(e.getKey() + " must be a plain value");
                    }
                    return e.getValue().getAsString();
                }
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            d.update(salt);
            return d.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Member {
        byte[] salt;
        byte[] hash;
        final Map<String, String> profile = new LinkedHashMap<String, String>();
    }
}
