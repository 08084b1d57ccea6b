/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. It keeps the
 * whole database as one tree of maps, lists and values in memory and calls listeners on the main
 * thread, as the real client does. When the system property "database.file" names a JSON file,
 * the tree is read from it at start and written back to it after each change.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "database.file";
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    final ObjectMapper mapper = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private final File file;
    private Map<String, Object> root = new LinkedHashMap<>();
    private long lastPushTime;

    private FirebaseDatabase(File file) {
        this.file = file;
        if (file != null && file.exists()) {
            try {
                root = mapper.readValue(file, LinkedHashMap.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * No FirebaseApp is needed here; the real getInstance throws until the default app is
     * initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String path = System.getProperty(FILE_PROPERTY);
            instance = new FirebaseDatabase(path == null ? null : new File(path));
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    /** The value at path, or null when nothing is stored there. */
    Object getValue(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = children(node).get(key);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    /** Replaces the value at path, null removing it, and tells every listener that it touches. */
    void setValue(List<String> path, Object value) {
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object child = node.get(path.get(i));
            Map<String, Object> map = child instanceof Map || child instanceof List
                    ? children(child) : new LinkedHashMap<String, Object>();
            node.put(path.get(i), map);
            node = map;
        }
        String key = path.get(path.size() - 1);
        if (value == null) {
            node.remove(key);
            // Empty nodes are not kept, as in the real database.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                node = parents.get(i);
                node.remove(path.get(i));
            }
        } else {
            node.put(key, value);
        }
        save();
        // Listeners are called even when the stored value did not change; the real client calls
        // them only on a change.
        for (Registration registration : new ArrayList<>(registrations)) {
            if (startsWith(path, registration.query.path) || startsWith(registration.query.path, path)) {
                deliver(registration);
            }
        }
    }

    void addRegistration(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        deliver(registration);
    }

    void removeRegistration(Query query, ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.query.path.equals(query.path)) {
                registrations.remove(registration);
            }
        }
    }

    /** Calls the listener on the main thread once, with the data as it is by then. */
    void deliverOnce(final Query query, final ValueEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(query.snapshot());
            }
        });
    }

    private void deliver(final Registration registration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (registrations.contains(registration)) {
                    registration.listener.onDataChange(registration.query.snapshot());
                }
            }
        });
    }

    /** A new key made of the time, so that later keys sort after earlier ones. */
    String newKey() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        char[] key = new char[8];
        long time = lastPushTime;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        return new String(key);
    }

    /** The children of a node by key; a list's are keyed by index. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        if (node instanceof Map) {
            return (Map<String, Object>) node;
        }
        Map<String, Object> children = new LinkedHashMap<>();
        if (node instanceof List) {
            List<Object> list = (List<Object>) node;
            for (int i = 0; i < list.size(); i++) {
                children.put(String.valueOf(i), list.get(i));
            }
        }
        return children;
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            mapper.writerWithDefaultPrettyPrinter().writeValue(file, root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
