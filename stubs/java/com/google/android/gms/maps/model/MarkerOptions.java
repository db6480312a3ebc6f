// Stand-in for Google Maps (a renderer, not served here): holds what a marker is given.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean flat;

    public MarkerOptions position(LatLng v) { position = v; return this; }
    public MarkerOptions title(String v) { title = v; return this; }
    public MarkerOptions icon(BitmapDescriptor v) { icon = v; return this; }
    public MarkerOptions flat(boolean v) { flat = v; return this; }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
}
