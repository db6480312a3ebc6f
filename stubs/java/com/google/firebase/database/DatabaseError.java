// Stand-in for the Firebase Realtime Database client's DatabaseError (not served here). The
// in-memory database never fails, so nothing here raises one; it exists for the listeners' types.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;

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

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
