// Stand-in for the Firebase Realtime Database client's DataSnapshot (not served here): an
// immutable view of part of the in-memory tree; getValue(Class) maps it onto a POJO with Jackson.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value; // the tree's own form: ordered maps and leaves, never mutated

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** A fresh copy: Map, List (for array-like maps), String, Long, Double or Boolean; null if absent. */
    public Object getValue() {
        return FirebaseDatabase.toPlain(value);
    }

    public <T> T getValue(Class<T> type) {
        Object plain = getValue();
        return plain == null ? null : FirebaseDatabase.MAPPER.convertValue(plain, type);
    }

    public DataSnapshot child(String key) {
        Object child = value instanceof Map ? FirebaseDatabase.castMap(value).get(key) : null;
        return new DataSnapshot(key, child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : FirebaseDatabase.castMap(value).entrySet()) {
                out.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
