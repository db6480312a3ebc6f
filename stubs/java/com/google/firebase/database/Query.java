// Stand-in for the Firebase Realtime Database client's Query (not served here): ordering and
// range filters over the in-memory tree of FirebaseDatabase, and the value and child listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final String path;
    private boolean byKey;        // orderByKey()
    private String byChild;       // orderByChild(name)
    private Object start, end;    // range bounds on the ordered value (Double or String)

    Query(String path) {
        this.path = String.join("/", FirebaseDatabase.split(path));
    }

    private Query copy() {
        Query q = new Query(path);
        q.byKey = byKey;
        q.byChild = byChild;
        q.start = start;
        q.end = end;
        return q;
    }

    /**
     * A second orderByKey or orderByChild call replaces the earlier order here; the Firebase
     * client throws instead.
     */
    public Query orderByKey() {
        Query q = copy();
        q.byKey = true;
        q.byChild = null;
        return q;
    }

    public Query orderByChild(String name) {
        Query q = copy();
        q.byKey = false;
        q.byChild = name;
        return q;
    }

    /**
     * Calling equalTo, startAt or endAt again overwrites the earlier bound here, where the
     * Firebase client throws.
     */
    public Query equalTo(String value) {
        Query q = copy();
        q.start = value;
        q.end = value;
        return q;
    }

    public Query startAt(double value) {
        Query q = copy();
        q.start = value;
        return q;
    }

    public Query endAt(double value) {
        Query q = copy();
        q.end = value;
        return q;
    }

    /** No-op: everything here is always in sync. */
    public void keepSynced(boolean keep) {
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = evaluate(FirebaseDatabase.read(""));
        FirebaseDatabase.post(() -> listener.onDataChange(new DataSnapshot(key(), value)));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(this, listener, null));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(this, null, listener));
        return listener;
    }

    /** Stops the listener; events it was already sent still arrive. */
    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    private static void unregister(Object listener) {
        synchronized (FirebaseDatabase.LOCK) {
            FirebaseDatabase.registrations.removeIf(r -> r.value == listener || r.child == listener);
        }
    }

    private void register(Registration reg) {
        synchronized (FirebaseDatabase.LOCK) {
            reg.refresh(FirebaseDatabase.root());
            FirebaseDatabase.registrations.add(reg);
        }
    }

    String key() {
        String[] segs = FirebaseDatabase.split(path);
        return segs.length == 0 ? null : segs[segs.length - 1];
    }

    private boolean isPlain() {
        return !byKey && byChild == null && start == null && end == null;
    }

    /** The value this query sees: the node itself, or its matching children in order (null if none). */
    Object evaluate(Object root) {
        Object node = FirebaseDatabase.getAt(root, path);
        if (isPlain()) return node;
        Map<String, Object> matches = children(node);
        return matches.isEmpty() ? null : matches;
    }

    /** The node's children that pass the filters, in the query's order. */
    Map<String, Object> children(Object node) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (!(node instanceof Map)) return out;
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.castMap(node).entrySet()) {
            Object v = orderedValue(e.getKey(), e.getValue());
            if ((start == null || compare(v, start) >= 0) && (end == null || compare(v, end) <= 0)) {
                list.add(e);
            }
        }
        if (byChild != null) { // the tree's maps are already in key order
            list.sort((a, b) -> {
                int c = compare(orderedValue(a.getKey(), a.getValue()), orderedValue(b.getKey(), b.getValue()));
                return c != 0 ? c : FirebaseDatabase.KEYS.compare(a.getKey(), b.getKey());
            });
        }
        for (Map.Entry<String, Object> e : list) out.put(e.getKey(), e.getValue());
        return out;
    }

    private Object orderedValue(String key, Object value) {
        // Under orderByKey, the bounds check compares keys with plain String order, so "5" sorts
        // after "10", while Firebase orders 32-bit integer keys numerically first.
        if (byKey) return key;
        return byChild == null ? null : FirebaseDatabase.getAt(value, byChild);
    }

    /** Firebase order of values: null, false, true, numbers, strings, objects. */
    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    /** One live listener; refresh() compares the query's data with what it last delivered. */
    static final class Registration {
        private final Query query;
        private final ValueEventListener value;
        private final ChildEventListener child;
        private Object last;
        private boolean started;

        Registration(Query query, ValueEventListener value, ChildEventListener child) {
            this.query = query;
            this.value = value;
            this.child = child;
        }

        void refresh(Object root) {
            if (value != null) {
                Object now = query.evaluate(root);
                if (started && Objects.equals(now, last)) return;
                started = true;
                last = now;
                DataSnapshot snap = new DataSnapshot(query.key(), now);
                FirebaseDatabase.post(() -> value.onDataChange(snap));
                return;
            }
            Map<String, Object> now = query.children(FirebaseDatabase.getAt(root, query.path));
            Map<String, Object> old = started ? FirebaseDatabase.castMap(last) : new LinkedHashMap<>();
            started = true;
            last = now;
            for (Map.Entry<String, Object> e : old.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot snap = new DataSnapshot(e.getKey(), e.getValue());
                    FirebaseDatabase.post(() -> child.onChildRemoved(snap));
                }
            }
            String prev = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                Object before = old.get(e.getKey());
                DataSnapshot snap = new DataSnapshot(e.getKey(), e.getValue());
                String previous = prev;
                if (before == null) {
                    FirebaseDatabase.post(() -> child.onChildAdded(snap, previous));
                } else if (!before.equals(e.getValue())) {
                    FirebaseDatabase.post(() -> child.onChildChanged(snap, previous));
                }
                prev = e.getKey();
            }
        }
    }
}
