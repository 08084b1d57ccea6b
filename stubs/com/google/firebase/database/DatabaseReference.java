/*
 * Stand-in for the Firebase Realtime Database client's DatabaseReference: a path of the in-memory
 * tree kept by FirebaseDatabase, which it reads and writes.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A new child under a new unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        // These keys are eight time characters long; real push ids add twelve random ones.
        return child(database.newKey());
    }

    public String getKey() {
        return key();
    }

    /** Stores a bean, map, list or plain value here; null removes what is stored. */
    public void setValue(Object value) {
        database.setValue(path, value == null ? null : database.mapper.convertValue(value, Object.class));
    }

    /** Every node of the in-memory tree is always current, so there is nothing more to keep. */
    public void keepSynced(boolean keepSynced) {
    }
}
