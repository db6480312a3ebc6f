// Stand-in for Google Maps (a renderer, not served here): a line on a GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> owner;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options, List<Polyline> owner) { this.options = options; this.owner = owner; }

    public void remove() { owner.remove(this); }

    public List<LatLng> getPoints() { return new java.util.ArrayList<>(options.getPoints()); }
}
