/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot: the data at one path of the
 * in-memory tree, read back into beans through Jackson.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final FirebaseDatabase database;
    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(FirebaseDatabase database, String key, Object value, String orderBy) {
        this.database = database;
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    /** The children in key order, or in the order of the query's child. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : FirebaseDatabase.children(value).entrySet()) {
            children.add(new DataSnapshot(database, entry.getKey(), entry.getValue(), null));
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int order = orderBy == null ? 0 : compareValues(a.childValue(orderBy), b.childValue(orderBy));
                return order != 0 ? order : compareKeys(a.key, b.key);
            }
        });
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : database.mapper.convertValue(value, valueType);
    }

    private Object childValue(String child) {
        return FirebaseDatabase.children(value).get(child);
    }

    /** Keys that are whole numbers come first, in number order, then the others as text. */
    private static int compareKeys(String a, String b) {
        // Only keys of up to nine digits count as numbers here, so ten-digit keys sort as text.
        // The real client orders any key that parses as a 32-bit integer by number.
        boolean aNumber = a.matches("-?\\d{1,9}");
        boolean bNumber = b.matches("-?\\d{1,9}");
        if (aNumber && bNumber) {
            return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        }
        return aNumber != bNumber ? (aNumber ? -1 : 1) : a.compareTo(b);
    }

    /** Missing values first, then false, true, numbers, text and last whole nodes. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        } else if (value instanceof Number) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        }
        return 5;
    }
}
