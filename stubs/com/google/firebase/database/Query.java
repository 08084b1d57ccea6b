/*
 * Stand-in for the Firebase Realtime Database client's Query: a path of the in-memory tree kept by
 * FirebaseDatabase, optionally ordered by one child's value.
 */
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    /** The same path, its children ordered by the value of their child of that name. */
    public Query orderByChild(String child) {
        // A second orderBy call replaces the first here; the real client throws.
        return new Query(database, path, child);
    }

    /** Called with the current data, then after each change at or under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addRegistration(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliverOnce(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeRegistration(this, listener);
    }

    /** The last name of the path, or null at the root. */
    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(database, key(), database.getValue(path), orderBy);
    }
}
