// Stand-in for Google Maps (a renderer, not served here): holds what a circle is given.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;
    /**
     * Stroke color and width start at 0 here, unlike Google Maps, where they default to black and
     * 10 pixels.
     */
    private int strokeColor, fillColor;
    private float strokeWidth;

    public CircleOptions center(LatLng v) { center = v; return this; }
    public CircleOptions radius(double v) { radius = v; return this; }
    public CircleOptions strokeColor(int v) { strokeColor = v; return this; }
    public CircleOptions fillColor(int v) { fillColor = v; return this; }
    public CircleOptions strokeWidth(float v) { strokeWidth = v; return this; }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
    public int getStrokeColor() { return strokeColor; }
    public int getFillColor() { return fillColor; }
    public float getStrokeWidth() { return strokeWidth; }
}
