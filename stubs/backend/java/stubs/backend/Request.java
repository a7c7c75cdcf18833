// Stand-in for the app's REST backend, which can't be had here: one HTTP request as the endpoint
// handlers see it (path parameters, query, body, language).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;

/** The parts of a request that the handlers read. */
final class Request {
    final Map<String, String> path;
    final Map<String, String> query;
    final String body;

    Request(Map<String, String> path, Map<String, String> query, String body) {
        this.path = path;
        this.query = query;
        this.body = body;
    }

    /** A path parameter, already URL-decoded. */
    String path(String name) {
        return path.get(name);
    }

    /** A query parameter, or the fallback when the app left it out (Retrofit drops null values). */
    String query(String name, String fallback) {
        String v = query.get(name);
        return v == null ? fallback : v;
    }

    int queryInt(String name, int fallback) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        return parseInt(name, v);
    }

    int pathInt(String name) {
        return parseInt(name, path(name));
    }

    /** _page, counting from 1. */
    int page() {
        return queryInt("_page", 1);
    }

    /** _language as the app sends it: 1 is Thai, any other number English. */
    boolean thai() {
        return queryInt("_language", 0) == 1;
    }

    /** The body as a JSON object; a body that is not one is a bad request. */
    JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(body == null ? "" : body);
            if (!e.isJsonObject()) {
                throw new BadRequest("the body must be a JSON object");
            }
            return e.getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new BadRequest("the body is not JSON: " + e.getMessage());
        }
    }

    static int parseInt(String name, String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " must be a whole number, got '" + v + "'");
        }
    }

    /** A request the server cannot read; answered with HTTP 400 and an error envelope. */
    static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }
}
