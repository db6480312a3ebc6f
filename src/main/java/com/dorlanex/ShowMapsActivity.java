/*
 * Opens a map with two markers, the rider's pickup and the destination, both read from the
 * launching intent, and centers it on the pickup; the close icon leaves the screen.
 */
package com.dorlanex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.presentation.activity.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows a reservation's pickup and destination, given as the extras riderlat, riderlong,
 * riderdeslat and riderdeslong.
 */
public class ShowMapsActivity extends BaseActivity implements OnMapReadyCallback {

    @BindView(R.id.imgClose)
    ImageView imgClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_maps);
        // Must follow setContentView, since binding looks the close icon up in the inflated
        // layout.
        ButterKnife.bind(this);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The map arrives asynchronously in onMapReady, so the markers are added there rather than
        // here.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // An absent extra reads as 0, so a launch without coordinates puts that marker at latitude
        // 0, longitude 0.
        LatLng rider = new LatLng(getIntent().getDoubleExtra("riderlat", 0), getIntent().getDoubleExtra("riderlong", 0));
        LatLng destination = new LatLng(getIntent().getDoubleExtra("riderdeslat", 0), getIntent().getDoubleExtra("riderdeslong", 0));
        googleMap.addMarker(new MarkerOptions().position(rider).title("Yolcu Burada!")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_rider)));
        googleMap.addMarker(new MarkerOptions().position(destination).title("Gideceğiniz Lokasyon")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.finish_marker)));
        // Zoom 13 frames the pickup only; a distant destination may lie outside the first view.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(rider, 13.0f));
    }
}
