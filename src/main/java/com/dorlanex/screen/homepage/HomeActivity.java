/*
 * Runs the driver's map screen: once the map and a location permission are ready, it follows fused
 * location fixes, redraws the driver marker, and while online and not on a trip writes each fix to
 * Drivers through GeoFire. After the first drawn fix it attaches the Trip query for this driver.
 * It also loads Setting and today's DriverRefuse into Common, draws directions routes on request,
 * and opens the menu screens. Common.currentUser must be set before this screen opens, since its
 * phone number keys the writes and queries.
 */
package com.dorlanex.screen.homepage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.App;
import com.dorlanex.R;
import com.dorlanex.Remote.IGoogleAPI;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.presentation.widget.DirectionJSONParser;
import com.dorlanex.screen.DriverTracking.DriverTrackingActivity;
import com.dorlanex.screen.menuactivity.CuzdanActivity;
import com.dorlanex.screen.menuactivity.DriverPerformanceActivity;
import com.dorlanex.screen.menuactivity.DriverRaporActivity;
import com.dorlanex.screen.menuactivity.EtkinlikActivity;
import com.dorlanex.screen.menuactivity.GizlilikActivity;
import com.dorlanex.screen.menuactivity.RezervasyonActivity;
import com.dorlanex.screen.menuactivity.TripsActivity;
import com.dorlanex.screen.models.DriverRefuse;
import com.dorlanex.screen.models.Setting;
import com.dorlanex.screen.models.Trip;
import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's map. The online switch publishes the driver's location under Drivers; trip requests
 * for this driver are shown in CustomerCall, and an active trip is resumed in
 * DriverTrackingActivity.
 */
public class HomeActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Matched in onRequestPermissionsResult to tell this screen's location request apart from any
     * other.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 7000;

    @BindView(R.id.img_surucu_aktifmi)
    ImageView imgSurucuAktif;
    @BindView(R.id.img_surucu_mylocation)
    ImageView imgSurucuMyLocation;

    /**
     * Null until onMapReady; displayLocation, clearMap and the location button do nothing while it
     * is null.
     */
    GoogleMap mMap;
    /**
     * Null means no marker has been drawn yet; displayLocation then centers the camera, and
     * clearMap resets it to re-center on the next fix.
     */
    Marker driverMarker;
    /**
     * Writes and removes this driver's position under Drivers, keyed by Common.currentUser's phone
     * number.
     */
    GeoFire geoFire;
    IGoogleAPI mService;
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationCallback locationCallback;
    /**
     * surucuAktif follows the online switch; isTripListening makes sure the Trip query is attached
     * only once per activity.
     */
    boolean surucuAktif, isTripListening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        geoFire = new GeoFire(firebaseDatabase.getReference("Drivers"));
        mService = Common.getGoogleAPI();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Location updates start only from onMapReady, since displayLocation needs the map.
        mapFragment.getMapAsync(this);

        imgSurucuAktif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going online publishes the last known fix at once, if there is one; going
                // offline removes the driver's entry from Drivers so no position stays behind.
                surucuAktif = !surucuAktif;
                imgSurucuAktif.setImageResource(surucuAktif ? R.drawable.surucu_cevrimici : R.drawable.surucu_cevrimdisi);
                ((TextView) findViewById(R.id.txt_surucu_durum)).setText(surucuAktif ? "Çevrimiçi" : "Çevrimdışı");
                if (surucuAktif) {
                    displayLocation();
                } else {
                    geoFire.removeLocation(Common.currentUser.getTel());
                }
            }
        });

        imgSurucuMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until both the map and a first fix exist.
                if (mMap != null && Common.mLastLocation != null) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude()), 15.0f));
                }
            }
        });

        // Read once per screen creation, so later edits to Setting are not seen until the screen
        // opens again; a cancelled read leaves Common.mSetting unchanged.
        firebaseDatabase.getReference("Setting").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Common.mSetting = dataSnapshot.getValue(Setting.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The key is day-month-year by the device's clock, so each day reads its own DriverRefuse
        // node under the driver's phone number.
        String mDate = new SimpleDateFormat("dd-MM-yyyy", new Locale("tr")).format(Calendar.getInstance().getTime());
        firebaseDatabase.getReference("DriverRefuse").child(Common.currentUser.getTel() + "/" + mDate)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // When today has no node yet, Common.mDriverRefuse starts from new
                        // DriverRefuse(0, 0) instead of null.
                        Common.mDriverRefuse = dataSnapshot.exists() ? dataSnapshot.getValue(DriverRefuse.class) : new DriverRefuse(0, 0);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Proceeds if either fine or coarse location is granted; otherwise it asks for both and
        // resumes in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
            return;
        }
        startLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked, and the map must exist because every
        // fix is drawn on it.
        if (requestCode == MY_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mMap != null) {
            startLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        // Asks for high-accuracy fixes about every 5 s, never faster than every 3 s, and only
        // after the device moves at least 10 m, so a parked driver gets no new callbacks.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(3000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(10);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Stored in Common first so GetDirection and the location button use the newest
                // fix.
                Common.mLastLocation = locationResult.getLastLocation();
                displayLocation();
            }
        };
        // Called on the main thread from onMapReady or the permission result, so callbacks arrive
        // on the main looper, where the map may be changed.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
    }

    private void displayLocation() {
        // Without a fix or a map nothing is drawn or published, and the Trip query is not attached
        // yet.
        if (Common.mLastLocation == null || mMap == null) {
            return;
        }
        double latitude = Common.mLastLocation.getLatitude();
        double longitude = Common.mLastLocation.getLongitude();
        // Only the first marker centers the camera at zoom 15; later fixes replace the marker
        // without moving the camera, so a driver who pans keeps the view.
        if (driverMarker == null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));
        } else {
            driverMarker.remove();
        }
        driverMarker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title("Sen")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_driver)));

        // Not while a trip runs (Common.isOnline): the trip screen owns the location then.
        if (surucuAktif && !Common.isOnline) {
            // Errors from the write are not acted on; the next fix writes again.
            geoFire.setLocation(Common.currentUser.getTel(), new GeoLocation(latitude, longitude), new GeoFire.CompletionListener() {
                @Override
                public void onComplete(String key, DatabaseError error) {
                }
            });
        }
        // Requests need the driver's position (CustomerCall routes from it), so listen after the first fix.
        if (!isTripListening) {
            isTripListening = true;
            listenTrips();
        }
    }

    private void listenTrips() {
        // Matches trips whose driverUid is this driver's phone number; onChildAdded fires for each
        // such trip already stored when the listener attaches, then for each new one.
        firebaseDatabase.getReference("Trip").orderByChild("driverUid").equalTo(Common.currentUser.getTel())
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        Trip trip = dataSnapshot.getValue(Trip.class);
                        // Finished, user-cancelled and reservation trips are skipped, so only open
                        // requests and active trips reach the screen.
                        if (trip.isTripFinish() || trip.isUserCancel() || trip.isTripReservation()) {
                            return;
                        }
                        Common.mTrip = trip;
                        // The key is kept so onChildRemoved can tell whether the removed trip is
                        // the one on screen.
                        localStorage.setString("Trip", dataSnapshot.getKey());
                        // A trip already active reopens tracking with isTripRefCon true; otherwise
                        // the request is shown in the call container with it false.
                        if (trip.isOnActiveTrip()) {
                            Common.isTripRefCon = true;
                            startActivity(new Intent(HomeActivity.this, DriverTrackingActivity.class));
                        } else {
                            Common.isTripRefCon = false;
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.home_call_container, CustomerCall.newInstance())
                                    .commitAllowingStateLoss();
                        }
                    }

                    // Changes to a trip that still matches the query do not reach the screen here.
                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                        // A trip given to another driver leaves the query: hand its new state on to the call.
                        if (!dataSnapshot.getKey().equals(localStorage.getString("Trip", null))) {
                            return;
                        }
                        // The whole trip is read once by key into Common.mTrip; a trip that was
                        // deleted reads as null there.
                        firebaseDatabase.getReference("Trip").child(dataSnapshot.getKey())
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot snapshot) {
                                        Common.mTrip = snapshot.getValue(Trip.class);
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                    }
                                });
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Draws the route from the driver to Common.mTrip's rider.
     */
    public void GetDirection() {
        // Origin is the last fix and destination the rider's pickup from Common.mTrip, so both
        // must be set; doubles concatenate with a dot in any locale, as the URL needs.
        String requestApi = Common.googleApiUrl + "maps/api/directions/json?mode=driving&origin="
                + Common.mLastLocation.getLatitude() + "," + Common.mLastLocation.getLongitude()
                + "&destination=" + Common.mTrip.getRiderLat() + "," + Common.mTrip.getRiderLng()
                + "&key=" + getResources().getString(R.string.google_key);
        mService.getPath(requestApi).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Parsing finishes before anything is drawn, so a null body on an error status
                    // or a malformed answer is printed and draws no route.
                    List<List<HashMap<String, String>>> routes = new DirectionJSONParser().parse(new JSONObject(response.body()));
                    // Each route becomes its own polyline, and polylines from earlier calls stay
                    // on the map until clearMap.
                    for (List<HashMap<String, String>> path : routes) {
                        List<LatLng> points = new ArrayList<>();
                        for (HashMap<String, String> point : path) {
                            points.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
                        }
                        mMap.addPolyline(new PolylineOptions().addAll(points).width(20)
                                .color(getResources().getColor(R.color.rota)).geodesic(true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only shows the exception message as a toast.
                showToastMessage(t.getMessage());
            }
        });
    }

    public void clearMap() {
        // Removes markers and routes; driverMarker is reset so the next fix redraws the driver and
        // re-centers the camera.
        if (mMap != null) {
            mMap.clear();
            driverMarker = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells App this screen is in the foreground; onPause clears the flag.
        App.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.activityPaused();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each menu item maps to one screen; an unmatched id falls through to the default
        // handling.
        Class<?> screen = null;
        if (id == R.id.menu_rezervasyon) screen = RezervasyonActivity.class;
        else if (id == R.id.menu_trips) screen = TripsActivity.class;
        else if (id == R.id.menu_cuzdan) screen = CuzdanActivity.class;
        else if (id == R.id.menu_rapor) screen = DriverRaporActivity.class;
        else if (id == R.id.menu_performans) screen = DriverPerformanceActivity.class;
        else if (id == R.id.menu_etkinlik) screen = EtkinlikActivity.class;
        else if (id == R.id.menu_gizlilik) screen = GizlilikActivity.class;
        if (screen != null) {
            startActivity(new Intent(this, screen));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
