// Stand-in for Firebase Realtime Database's Query (see FirebaseDatabase.java): reads a node of the
// in-memory tree, optionally only the children whose child orderBy equals a value.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /**
     * Takes the node as it is now and hands it to onDataChange later on the main looper, as the
     * real client answers once the server has.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value = database.get(path);
        if (equalTo != null && value instanceof Map) {
            Map<String, Object> matching = new TreeMap<>();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                if (child.getValue() instanceof Map && equalTo.equals(((Map<?, ?>) child.getValue()).get(orderBy))) {
                    matching.put(child.getKey(), child.getValue());
                }
            }
            value = matching.isEmpty() ? null : matching;
        }
        final DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
