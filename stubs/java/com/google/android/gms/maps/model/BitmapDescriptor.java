// Stand-in for Google Maps (a renderer, not served here): names the image a marker would use.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
