// Stand-in for Google Maps (a renderer, not served here): a marker on a GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options, List<Marker> owner) { this.options = options; this.owner = owner; }

    public void remove() { owner.remove(this); }

    public LatLng getPosition() { return options.getPosition(); }
    public String getTitle() { return options.getTitle(); }
}
