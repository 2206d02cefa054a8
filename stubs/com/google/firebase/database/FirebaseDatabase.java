// Stand-in for Firebase Realtime Database (firebase-database, served by no registry reached here):
// one in-memory tree per process in place of the server and its client, with the members the app calls.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    // Each node is a String, Long, Double, Boolean or a key-ordered map of children. A write copies
    // the maps on its path, so a snapshot taken before it stays as it was.
    private Object root;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, List.of());
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    synchronized void set(List<String> path, Object value) {
        root = put(root, path, value);
    }

    // A node left without children is removed, as the real database keeps no empty node.
    private static Object put(Object node, List<String> path, Object value) {
        if (path.isEmpty()) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = put(map.get(path.get(0)), path.subList(1, path.size()), value);
        if (child == null) {
            map.remove(path.get(0));
        } else {
            map.put(path.get(0), child);
        }
        return map.isEmpty() ? null : map;
    }
}
