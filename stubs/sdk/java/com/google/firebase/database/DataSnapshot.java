// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A copy of the value stored at one path when a listener was called. */
public class DataSnapshot {

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return !value.isJsonNull();
    }

    /** The snapshots of the children, in the order they were stored; none for a leaf or no value. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        } else if (value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), value.getAsJsonArray().get(i)));
            }
        }
        return children;
    }

    /** The value read as valueType (its fields filled by name), or null when nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        // Read with Gson, which fills fields directly; Firebase maps through getters, setters and
        // public fields, needs a no-argument constructor and throws DatabaseException on a
        // mismatch.
        return value.isJsonNull() ? null : new Gson().fromJson(value, valueType);
    }
}
