// Stand-in for Google Play fused location (a device): receives location updates.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {}
}
