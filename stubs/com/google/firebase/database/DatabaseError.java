/*
 * Stand-in for the Firebase Realtime Database client's DatabaseError. The in-memory tree has no
 * rules or network to refuse a read, so the stand-in never reports one.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
