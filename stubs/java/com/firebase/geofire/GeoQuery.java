// Stand-in for GeoFire's GeoQuery (not served here): the keys of a GeoFire ref within a radius
// of a center, followed through a value listener of the Firebase Realtime Database stand-in.
package com.firebase.geofire;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeoQuery {
    private final DatabaseReference ref;
    private final GeoLocation center;
    private final double radiusKm;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    GeoQuery(DatabaseReference ref, GeoLocation center, double radiusKm) {
        this.ref = ref;
        this.center = center;
        this.radiusKm = radiusKm;
    }

    /**
     * onKeyEntered for each key inside at once and whenever one comes inside, onKeyMoved when one
     * moves inside, onKeyExited when one leaves or is removed; onGeoQueryReady after the first pass.
     */
    public void addGeoQueryEventListener(GeoQueryEventListener listener) {
        listeners.add(ref.addValueEventListener(new ValueEventListener() {
            private Map<String, GeoLocation> inside = new HashMap<>();
            private boolean ready;

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Map<String, GeoLocation> now = new LinkedHashMap<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    GeoLocation loc = GeoFire.locationOf(child);
                    if (loc != null && GeoLocation.distanceKm(center, loc) <= radiusKm) {
                        now.put(child.getKey(), loc);
                    }
                }
                for (String key : inside.keySet()) {
                    if (!now.containsKey(key)) listener.onKeyExited(key);
                }
                for (Map.Entry<String, GeoLocation> e : now.entrySet()) {
                    GeoLocation before = inside.get(e.getKey());
                    if (before == null) listener.onKeyEntered(e.getKey(), e.getValue());
                    else if (!before.equals(e.getValue())) listener.onKeyMoved(e.getKey(), e.getValue());
                }
                inside = now;
                if (!ready) {
                    ready = true;
                    listener.onGeoQueryReady();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onGeoQueryError(error);
            }
        }));
    }

    public void removeAllListeners() {
        for (ValueEventListener l : listeners) ref.removeEventListener(l);
        listeners.clear();
    }
}
