// Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase.java): a path in
// the in-memory tree, which setValue writes.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /** Goes down by key; a path with "/" goes down several keys. */
    public DatabaseReference child(String pathString) {
        List<String> child = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                child.add(key);
            }
        }
        return new DatabaseReference(database, child);
    }

    /** Stores the value at once (null removes the node); the task completes on the main looper. */
    public Task<Void> setValue(Object value) {
        try {
            database.set(path, stored(value));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot store " + value, e);
        }
        return Tasks.forResult(null);
    }

    // Whole numbers become Long, maps and plain objects (by their getters) key-ordered maps.
    private static Object stored(Object value) throws ReflectiveOperationException {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) ((Number) value).longValue() : (Object) number;
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putStored(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class) {
                    putStored(map, Character.toLowerCase(name.charAt(3)) + name.substring(4), getter.invoke(value));
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putStored(Map<String, Object> map, String key, Object value) throws ReflectiveOperationException {
        Object stored = stored(value);
        if (stored != null) {
            map.put(key, stored);
        }
    }
}
