// Stand-in for GeoFire (not served here): keeps locations as {"l": [lat, lng]} under ref/key in
// the Firebase Realtime Database stand-in, and answers radius queries over them (GeoQuery).
package com.firebase.geofire;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GeoFire {
    public interface CompletionListener {
        void onComplete(String key, DatabaseError error);
    }

    private final DatabaseReference ref;

    public GeoFire(DatabaseReference ref) {
        this.ref = ref;
    }

    /** Writes the location; the listener (may be null) is called on the main looper once written. */
    public void setLocation(String key, GeoLocation location, CompletionListener listener) {
        Map<String, Object> value = Collections.singletonMap("l",
                Arrays.asList(location.latitude, location.longitude));
        ref.child(key).setValue(value).addOnCompleteListener(task -> {
            if (listener != null) listener.onComplete(key, null);
        });
    }

    public void removeLocation(String key) {
        ref.child(key).removeValue();
    }

    public GeoQuery queryAtLocation(GeoLocation center, double radiusKm) {
        return new GeoQuery(ref, center, radiusKm);
    }

    /** The location stored in a child of the ref, or null if it holds none. */
    static GeoLocation locationOf(DataSnapshot snapshot) {
        Object value = snapshot.getValue();
        Object l = value instanceof Map ? ((Map<?, ?>) value).get("l") : null;
        if (!(l instanceof List) || ((List<?>) l).size() != 2) return null;
        Object lat = ((List<?>) l).get(0), lng = ((List<?>) l).get(1);
        if (!(lat instanceof Number) || !(lng instanceof Number)) return null;
        return new GeoLocation(((Number) lat).doubleValue(), ((Number) lng).doubleValue());
    }
}
