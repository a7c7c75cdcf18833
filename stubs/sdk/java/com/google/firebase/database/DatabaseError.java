// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here).
package com.google.firebase.database;

/** Why a listener was cancelled. The in-memory database never cancels one. */
public class DatabaseError {

    private final int code;
    private final String message;

    /**
     * Public in this stub; Firebase's DatabaseError has no public constructor and is made through
     * its static factories.
     */
    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
