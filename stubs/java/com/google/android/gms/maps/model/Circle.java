// Stand-in for Google Maps (a renderer, not served here): a circle on a GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final CircleOptions options;
    private final List<Circle> owner;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options, List<Circle> owner) { this.options = options; this.owner = owner; }

    public void remove() { owner.remove(this); }

    public LatLng getCenter() { return options.getCenter(); }
    public double getRadius() { return options.getRadius(); }
}
