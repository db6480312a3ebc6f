// Stand-in for the Firebase Realtime Database client (not served here): an in-memory database,
// client and server in one. The data is a JSON-like tree of maps (keys in Firebase order),
// Strings, Longs, Doubles and Booleans. Writes apply at once; listener callbacks and the
// returned Tasks complete on the main looper, as with the real client.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    /** Firebase key order: keys that are 32-bit integers first, numerically; then the rest as strings. */
    static final Comparator<String> KEYS = (a, b) -> {
        Integer x = asIndex(a), y = asIndex(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    static final Object LOCK = new Object();
    /** The whole tree. Never mutated in place: a write copies the maps along its path. */
    private static Object root;
    static final List<Query.Registration> registrations = new ArrayList<>();
    /** Bumped by clearForTests so that callbacks queued before the clear are dropped. */
    private static int generation;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** For tests only: empties the database and drops every listener. */
    public static void clearForTests() {
        synchronized (LOCK) {
            root = null;
            registrations.clear();
            generation++;
        }
    }

    // ---- the store ----

    static Object read(String path) {
        synchronized (LOCK) {
            return getAt(root, path);
        }
    }

    /** Applies path -> value (null removes) as one write, refreshes listeners, completes the Task. */
    static Task<Void> write(Map<String, Object> updates) {
        Map<String, Object> normalized = new HashMap<>();
        for (Map.Entry<String, Object> e : updates.entrySet()) {
            normalized.put(e.getKey(), normalize(e.getValue()));
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        synchronized (LOCK) {
            Object r = root;
            for (Map.Entry<String, Object> e : normalized.entrySet()) {
                r = setAt(r, split(e.getKey()), 0, e.getValue());
            }
            root = r;
            for (Query.Registration reg : new ArrayList<>(registrations)) {
                reg.refresh(root);
            }
        }
        post(() -> done.setResult(null));
        return done.getTask();
    }

    static Object root() {
        return root;
    }

    static void post(Runnable r) {
        int gen = generation;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gen == generation) r.run();
        });
    }

    // ---- tree helpers ----

    static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out.toArray(new String[0]);
    }

    static String join(String a, String b) {
        return String.join("/", split(a + "/" + b));
    }

    static Object getAt(Object node, String path) {
        for (String s : split(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    private static Object setAt(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEYS);
        if (node instanceof Map) copy.putAll(castMap(node));
        Object child = setAt(copy.get(segs[i]), segs, i + 1, value);
        if (child == null) copy.remove(segs[i]);
        else copy.put(segs[i], child);
        return copy.isEmpty() ? null : copy;
    }

    /** Turns any value the app writes into the tree's own form; empty maps become null. */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Character) return v.toString();
        if (v instanceof Double || v instanceof Float || v instanceof java.math.BigDecimal) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Map) {
            TreeMap<String, Object> out = new TreeMap<>(KEYS);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = normalize(e.getValue());
                if (c != null) out.put(String.valueOf(e.getKey()), c);
            }
            return out.isEmpty() ? null : out;
        }
        if (v instanceof Collection || v.getClass().isArray()) {
            List<?> list = MAPPER.convertValue(v, List.class);
            Map<String, Object> byIndex = new HashMap<>();
            for (int i = 0; i < list.size(); i++) byIndex.put(String.valueOf(i), list.get(i));
            return normalize(byIndex);
        }
        return normalize(MAPPER.convertValue(v, Map.class)); // a POJO, through its bean properties
    }

    /** The tree's form as the app reads it: fresh HashMaps, and array-like maps as Lists. */
    static Object toPlain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = castMap(v);
        int max = -1;
        for (String k : m.keySet()) {
            Integer i = asIndex(k);
            if (i == null || i < 0) { max = Integer.MAX_VALUE; break; }
            max = Math.max(max, i);
        }
        if (max < 2 * m.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(m.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), toPlain(e.getValue()));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object v) {
        return (Map<String, Object>) v;
    }

    private static Integer asIndex(String k) {
        try {
            int i = Integer.parseInt(k);
            return String.valueOf(i).equals(k) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
