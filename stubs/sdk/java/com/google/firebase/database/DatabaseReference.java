// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here).
package com.google.firebase.database;

import com.google.gson.Gson;

/** A path in the in-memory tree of FirebaseDatabase. */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The reference to pathString (one key or several joined by "/") below this one. */
    public DatabaseReference child(String pathString) {
        // No key check here; Firebase throws on '.', '#', '$', '[' or ']' in a path.
        String joined = String.join("/", FirebaseDatabase.segments(path + "/" + pathString));
        return new DatabaseReference(database, joined);
    }

    /** Stores value (a String, number, Boolean, Map, List or plain object) at this path; null removes it. */
    public void setValue(Object value) {
        // Returns nothing, where Firebase returns a Task<Void> for the write.
        database.write(path, new Gson().toJsonTree(value));
    }

    /** Adds a listener that gets this path's value now and after every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
