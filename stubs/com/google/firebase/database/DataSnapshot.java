// Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase.java): a node of the
// in-memory tree as it was when read.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** String, Long, Double, Boolean, a map of children, or null. */
    public Object getValue() {
        return value instanceof Map ? Collections.unmodifiableMap((Map<?, ?>) value) : value;
    }

    /** The node as an object of the class, through its no-argument constructor and its fields. */
    public <T> T getValue(Class<T> type) {
        try {
            return (T) convert(value, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot read " + value + " as " + type.getName(), e);
        }
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    private static Object convert(Object value, Class<?> type) throws ReflectiveOperationException {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
        }
        if (!(value instanceof Map) || type.isPrimitive()) {
            throw new IllegalArgumentException(value.getClass().getName() + " is not a " + type.getName());
        }
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object object = constructor.newInstance();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Field field = field(type, String.valueOf(entry.getKey()));
            if (field != null) {
                field.setAccessible(true);
                field.set(object, convert(entry.getValue(), field.getType()));
            }
        }
        return object;
    }

    // A stored key with no field of its name is left out, as the real client does with a warning.
    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
