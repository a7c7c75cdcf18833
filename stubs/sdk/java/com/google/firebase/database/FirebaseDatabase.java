// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory database: one JSON tree that lives as long as the process. Values are written with
 * DatabaseReference.setValue; value listeners get a snapshot of their path on the main thread once
 * when added and again after every write at, above or below that path. The tree starts as the JSON
 * object in the file named by the system property firebase.database (what the project's server
 * holds), else empty.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final JsonObject root = new JsonObject();
    /**
     * Keyed by listener, so adding the same listener at a second path moves it there, where
     * Firebase keeps one registration per path.
     */
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            if (file != null) {
                try {
                    instance.write("", JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    throw new IllegalStateException("Can't read the database file " + file, e);
                }
            }
        }
        return instance;
    }

    /** The reference to the root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String key : segments(path)) {
            // Only objects are walked, so a path below a stored List reads as no value, where
            // Firebase stores a List under index keys that can be read one by one.
            if (!node.isJsonObject() || !node.getAsJsonObject().has(key)) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    void write(String path, JsonElement value) {
        List<String> keys = segments(path);
        synchronized (this) {
            if (keys.isEmpty()) {
                for (String key : new ArrayList<>(root.keySet())) root.remove(key);
                if (value.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) root.add(e.getKey(), e.getValue());
                }
            } else {
                JsonObject parent = root;
                for (String key : keys.subList(0, keys.size() - 1)) {
                    JsonElement next = parent.get(key);
                    if (next == null || !next.isJsonObject()) {
                        next = new JsonObject();
                        parent.add(key, next);
                    }
                    parent = next.getAsJsonObject();
                }
                String last = keys.get(keys.size() - 1);
                if (value.isJsonNull()) parent.remove(last); else parent.add(last, value);
            }
        }
        List<ValueEventListener> affected = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<ValueEventListener, String> e : listeners.entrySet()) {
                String p = e.getValue();
                if (p.equals(path) || p.startsWith(path + "/") || path.startsWith(p + "/") || p.isEmpty() || path.isEmpty()) {
                    affected.add(e.getKey());
                }
            }
        }
        for (ValueEventListener listener : affected) deliver(listener);
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(listener);
    }

    synchronized void removeListener(ValueEventListener listener) {
        // Drops the listener whatever path it was added at, where Firebase removes it only from
        // the reference the call is made on.
        listeners.remove(listener);
    }

    private void deliver(ValueEventListener listener) {
        mainHandler.post(() -> {
            String path;
            synchronized (this) {
                path = listeners.get(listener);
            }
            if (path != null) {
                listener.onDataChange(new DataSnapshot(key(path), read(path).deepCopy()));
            }
        });
    }

    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return keys;
    }

    private static String key(String path) {
        List<String> keys = segments(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }
}
