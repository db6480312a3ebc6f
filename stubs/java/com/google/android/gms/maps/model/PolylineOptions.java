// Stand-in for Google Maps (a renderer, not served here): holds what a polyline is given.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;
    private boolean geodesic;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions addAll(Iterable<LatLng> v) { for (LatLng p : v) points.add(p); return this; }
    public PolylineOptions width(float v) { width = v; return this; }
    public PolylineOptions color(int v) { color = v; return this; }
    public PolylineOptions geodesic(boolean v) { geodesic = v; return this; }

    public List<LatLng> getPoints() { return points; }
}
