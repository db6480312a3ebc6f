// Stand-in for the Firebase Realtime Database client's DatabaseReference (not served here):
// a path into FirebaseDatabase's in-memory tree; writes return Tasks completed on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(FirebaseDatabase.join(this.path, path));
    }

    public String getKey() {
        return key();
    }

    /** Replaces the value here; null removes it. POJOs are stored through their bean properties. */
    public Task<Void> setValue(Object value) {
        return FirebaseDatabase.write(Collections.singletonMap(path, value));
    }

    /** Merges: each key (which may be a path) is set, the other children stay. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> absolute = new HashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            absolute.put(FirebaseDatabase.join(path, e.getKey()), e.getValue());
        }
        return FirebaseDatabase.write(absolute);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
