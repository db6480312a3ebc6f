// Stand-in for Google Play fused location (a device): keeps the settings the app asks for.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval, fastestInterval;
    private int priority = PRIORITY_HIGH_ACCURACY;
    private float smallestDisplacement;

    public LocationRequest() {}

    public LocationRequest setInterval(long v) { interval = v; return this; }
    public LocationRequest setFastestInterval(long v) { fastestInterval = v; return this; }
    public LocationRequest setPriority(int v) { priority = v; return this; }
    public LocationRequest setSmallestDisplacement(float v) { smallestDisplacement = v; return this; }
}
