/*
 * Runs the driver's screen for one trip, from driving to the pickup point through finishing or
 * cancelling and charging the fare. The trip id comes from the intent or local storage, and the
 * trip itself lives in the static Common.mTrip. A Firebase listener in Init replaces Common.mTrip
 * with each server copy and refreshes the labels. Location updates write the driver's position
 * under TripActive/<tripID>. A GeoFire query on that node sees the driver reach the pickup radius.
 * Confirmation dialogs then lead to StartTrip, or to GetPeyment and one of the four End* methods,
 * which write the trip, remove the TripActive entry, notify the rider and open TripFinishActivity.
 */
package com.dorlanex.screen.DriverTracking;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.Remote.IFCMService;
import com.dorlanex.Remote.IGoogleAPI;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.infrastructure.localstroage.LocalStorage;
import com.dorlanex.infrastructure.localstroage.LocalStorageFactory;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.presentation.widget.DirectionJSONParser;
import com.dorlanex.screen.mainpage.activity.MainActivity;
import com.dorlanex.screen.models.DeleteCard;
import com.dorlanex.screen.models.DriverCall;
import com.dorlanex.screen.models.Rider;
import com.dorlanex.screen.models.Trip;
import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQuery;
import com.firebase.geofire.GeoQueryEventListener;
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
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so the map fragment can hand over the GoogleMap. Pickup markers,
 * the geo query and continuous location updates are all set up in onMapReady.
 */
public class DriverTrackingActivity extends FragmentActivity implements OnMapReadyCallback {

    private static final int MY_PERMISSION_REQUEST_CODE = 7000;
    /**
     * Location request settings used by buildLocaitonRequest. The intervals are in milliseconds
     * and DISPLACEMENT is in metres, so an update comes about every 5 s, never faster than every 3
     * s, and only after the device has moved at least 10 m.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FATEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    @BindView(R.id.tv_yolcumesafe)
    TextView tv_yolcumesafe;
    @BindView(R.id.btn_yolculukbitti)
    FrameLayout btnYolculukBitti;
    @BindView(R.id.tv_StartTime)
    TextView tv_StartTime;
    @BindView(R.id.tv_startLocation)
    TextView tv_startLocation;
    @BindView(R.id.tv_endLocation)
    TextView tv_endLocation;
    @BindView(R.id.btn_yolculukiptal)
    FrameLayout btn_yolculukiptal;
    @BindView(R.id.yolculuktext)
    TextView yolculuktext;
    @BindView(R.id.btn_ridercall)
    FrameLayout btn_ridercall;

    /**
     * Handles to three database nodes. Trip holds the full trip record, TripActive holds GeoFire
     * positions keyed by trip id, and RidersInformation holds rider profiles including the
     * "bakiye" balance.
     */
    DatabaseReference tripActiveReference;
    DatabaseReference tripReference;
    DatabaseReference riderRef;

    @BindView(R.id.tv_yolculukmesafe)
    TextView tv_yolculukmesafe;
    @BindView(R.id.tv_yolcuucret)
    TextView tv_yolcuucret;
    /**
     * Pickup and destination coordinates, copied from Common.mTrip once in onCreate. Map drawing
     * and route requests keep using these copies even after Init's listener replaces Common.mTrip.
     */
    double riderLat,riderLng;
    double riderDestLat,riderDestLng;
    String tripID,customerId,riderUid;
    /**
     * GeoFire over TripActive that is used only for the pickup-radius query in onMapReady.
     * geoFire2 is the one that writes the driver's position.
     */
    GeoFire geoFire;
    private Marker driverMarker;
    private GoogleMap mMap;

    /**
     * A circle, not a marker. It is first the pickup radius around the rider, then the 50 m
     * destination circle drawn in UserReady.
     */
    private Circle riderMarker;

    FusedLocationProviderClient fusedLocationProviderClient;
    LocationCallback locationCallback;
    private LocationRequest mLocationRequest;
    /**
     * Writes this driver's position under TripActive with the trip id as key, which is the key the
     * geo query in onMapReady watches for.
     */
    GeoFire geoFire2;
    IGoogleAPI mService;
    IFCMService mFCMService;
    private Polyline direction;
    /**
     * userReady selects the route target, pickup while false and destination once true.
     * isDirectionLine lets displayLocation request a route only once per phase.
     */
    boolean userReady,isDirectionLine;
    /**
     * Set after the first matching onKeyEntered, so the DriverCame push and trip write happen once
     * even if the driver leaves and re-enters the radius.
     */
    boolean isNotSend;
    // A route that fails is asked for again, at most DIRECTION_TRIES times in a row
    static final int DIRECTION_TRIES = 3;
    /**
     * Counts consecutive failed route requests for GetDirection. It is reset to 0 once a response
     * body has been handed to ParserTask.
     */
    int directionTries;
    /**
     * Kept so onDestroy can detach the same listener instance that Init attached.
     */
    ValueEventListener tripListener;
    GeoQuery geoQuery;
    /**
     * Holds the current trip id under the key "Trip", so a screen started without an intent extra
     * can recover it.
     */
    protected final LocalStorage localStorage = LocalStorageFactory.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_tracking);
        ButterKnife.bind(this);
        // Resets per-screen flags. These are instance fields, but Common.isOnline and
        // Common.mLastDriverActivity are static and outlive this activity.
        isNotSend = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Common.mLastDriverActivity = this;
        Common.isOnline = true;
        userReady = false;
        isDirectionLine = false;
        // Created before setUpLocation, which calls getLastLocation on it near the end of
        // onCreate.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called asynchronously once the map exists. Until then mMap is null.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        mService = Common.getGoogleAPI();
        mFCMService = Common.getFCMService();

        // For a reservation, an intent extra "tripkeyi" overrides the stored id, and the chosen id
        // is saved back to local storage. In every other start mode the stored id is used as is,
        // and it is "" when nothing was stored.
        if (Common.isTripRez){
            Intent intent = getIntent();
            if (intent.getStringExtra("tripkeyi")==null){
                Log.d("tripid","boş");
                tripID = localStorage.getString("Trip","");
            }
            else {
                tripID = intent.getStringExtra("tripkeyi");
                Log.d("tripid","dolu");
            }
            localStorage.setString("Trip",tripID);
            Log.d("tripid",tripID);

        }
        else {
            tripID = localStorage.getString("Trip","");
            Log.d("tripid",tripID);
        }

        // Common.mTrip must already be filled when this activity starts. These reads dereference
        // it directly.
        riderLat = Common.mTrip.getRiderLat();
        riderLng = Common.mTrip.getRiderLng();
        riderDestLat = Common.mTrip.getRiderDestLat();
        riderDestLng = Common.mTrip.getRiderDestLng();
        customerId = Common.mTrip.getRiderTokenID();
        riderUid = Common.mTrip.getRiderUid(); // kept: Init's listener resets Common.mTrip when the trip is finished

        // The reference names must match the node names other screens use. geoFire2 is bound to
        // TripActive, which the pickup geo query also reads.
        tripReference = FirebaseDatabase.getInstance().getReference("Trip");
        tripActiveReference = FirebaseDatabase.getInstance().getReference("TripActive");
        riderRef = FirebaseDatabase.getInstance().getReference("RidersInformation");
        geoFire2 = new GeoFire(tripActiveReference);


        // One button serves two steps. Before the rider is marked ready it offers to start the
        // trip, afterwards to finish it. It is disabled by Init, and only the geo query or a
        // userReady snapshot enables it again.
        btnYolculukBitti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("tripne", String.valueOf(Common.mTrip));
                if (!Common.mTrip.isUserReady()){
                    BaslatAlert();
                }
                else {

                    finishTripAlert();
                }
            }
        });

        btn_yolculukiptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                iptalAlert();

            }
        });

        // Asks a server to phone the rider. The button stays disabled until the call returns, and
        // both success and failure re-enable it with the same toast.
        btn_ridercall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animRotate = AnimationUtils.loadAnimation(DriverTrackingActivity.this, R.anim.shake);
                btn_ridercall.startAnimation(animRotate);
                BaseActivity.showSimpleDialog(DriverTrackingActivity.this,"Dikkat","Yolcuya Arama Talebiniz Gönderildi. Arama Sağlanıyor Lütfen Bekleyiniz.");
                btn_ridercall.setEnabled(false);
                Log.d("ridercall1","false");
                // Passes the rider uid and the driver's phone number. The response body is not
                // inspected.
                Common.getNetGsmCallService().sendCall(Common.mTrip.getRiderUid(),Common.currentUser.getTel()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        showToastMessage("Yolcu Aranıyor!");
                        btn_ridercall.setEnabled(true);
                        Log.d("ridercall2","true");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showToastMessage("Yolcu Aranıyor!");
                        btn_ridercall.setEnabled(true);
                        Log.d("ridercall3","true");

                    }
                });
            }
        });

        // Three start modes. isTripRefCon writes nothing. A reservation marks the existing trip as
        // active. A fresh trip stamps its date and driver, and also records a DriverCall entry
        // under the driver's phone number.
        if (Common.isTripRefCon){
            Log.d("isTripRefCon","1");
        }
        else if (Common.isTripRez){
            Log.d("isTripRefCon","2");
            SetRezTrip();
        }
        else {
            Log.d("isTripRefCon","3");
            SetTrip();
            // The DriverCall record carries the stored trip id, the literal "1" and the rider uid.
            DriverCall call = new DriverCall(localStorage.getString("Trip",""),"1",Common.mTrip.getRiderUid());
            FirebaseDatabase.getInstance().getReference("DriverCall").child(Common.currentUser.getTel())
                    .setValue(call).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The write result is not acted on.
                    task.isSuccessful();
                }
            });
        }


        // userReady must be set before setUpLocation, because displayLocation uses it to choose
        // between the pickup and destination routes. Init runs last and disables the main button
        // until a later event enables it.
        userReady = Common.mTrip.isUserReady();
        setUpLocation();
        Init();
    }

    /**
     * Confirmation before StartTrip. The negative button only closes the dialog.
     */
    private void BaslatAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Yolculuk Başlatılsın Mı?");
        builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                StartTrip();
            }
        });
        builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * Confirmation before charging. The positive button sets the fare and night flag on
     * Common.mTrip, writes the trip, then calls GetPeyment.
     */
    private void finishTripAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Yolculuk Bitirilsin Mi?");
        builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // d is pinned to 23:59 today, so dd is always 23. cc is the current hour from 0 to
                // 23.
                Calendar c = Calendar.getInstance();
                Calendar d = Calendar.getInstance();
                d.set(Calendar.HOUR_OF_DAY, 23);
                d.set(Calendar.MINUTE, 59);
                d.set(Calendar.SECOND, 0);
                int dd = d.get(Calendar.HOUR_OF_DAY);
                int cc = c.get(Calendar.HOUR_OF_DAY);
                // Milliseconds since the stored trip start, floored to whole minutes. For example,
                // 95 minutes 40 seconds gives dakika = 95.
                long diff = c.getTime().getTime() - Common.mTrip.getTripStartTime();
                long dakika = diff / (60 * 1000);
                // Common.getSaat turns the minutes into the billed hour count that getPrice
                // receives.
                int hakedilensaat = Common.getSaat(dakika);
                Log.d("23-060",String.valueOf(dakika));
                Log.d("23-060",String.valueOf(hakedilensaat));
                if (dd < cc) {
                    Log.d("23-061",String.valueOf(dd));
                    Log.d("23-061",String.valueOf(cc));
                    Common.mGecemesaisi = true;
                    Common.mTrip.setTripFee(Common.getPrice(hakedilensaat,1));
                    tripReference.child(tripID).setValue(Common.mTrip);
                } else if (cc < 7) {
                    Log.d("23-062",String.valueOf(dd));
                    Log.d("23-062",String.valueOf(cc));
                    Common.mGecemesaisi = true;
                    Common.mTrip.setTripFee(Common.getPrice(hakedilensaat,1));
                    tripReference.child(tripID).setValue(Common.mTrip);
                } else {
                    Log.d("23-063",String.valueOf(dd));
                    Log.d("23-063",String.valueOf(cc));
                    Common.mGecemesaisi = false;
                    Common.mTrip.setTripFee(Common.getPrice(hakedilensaat,1));
                    tripReference.child(tripID).setValue(Common.mTrip);
                }
                // Runs without waiting for the trip write above. GetPeyment reads the fee from
                // Common.mTrip in memory, not from the database.
                GetPeyment();
            }
        });
        builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Driver-side cancellation. It charges the cancellation fee from Common.mSetting, and once the
     * driver has arrived it only allows this 30 minutes after the trip start time.
     */
    private void iptalAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Yolculuğu İptal Etmek İstediğinize Emin Misiniz?");
        builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (Common.mTrip.isDriverCame()){
                    Calendar calendar = Calendar.getInstance();
                    // Whole minutes since getTripStartTime. A start 12 minutes ago gives 12, which
                    // is below 30, so only the warning dialog is shown and nothing is written.
                    long difference = TimeUnit.MILLISECONDS.toMinutes(calendar.getTime().getTime() - Common.mTrip.getTripStartTime());
                    Log.d("dakikafarki", String.valueOf(difference));
                    if (difference<30) {
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(DriverTrackingActivity.this);

                        builder4.setTitle("Dikkat");
                        builder4.setMessage("İptal Edebilmek için 30 Dakika Beklemelisiniz?");
                        builder4.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder4.show();
                    } else {
                        // Both cancel flags are set. Init's rider-cancel branch needs userCancel
                        // without driverCancel, so it does not treat this as a cancellation by the
                        // rider. GetPeyment later picks the Iptal end methods from userCancel.
                        Common.mTrip.setUserCancel(true);
                        Common.mTrip.setDriverCancel(true);
                        double iptalfiyatı = Common.mSetting.getIptalFiyati();
                        DecimalFormat decimalFormat = new DecimalFormat("##.##");
                        // Rounds the fee to at most two decimals, and turns a comma separator into
                        // a dot so parseDouble accepts it. Where the default locale writes commas,
                        // 7.456 becomes "7,46" and then 7.46.
                        Common.mTrip.setTripFee(Double.parseDouble(decimalFormat.format(iptalfiyatı).replaceAll(",", ".")));
                        GetPeyment();
                    }


                }
                else {
                    // Before the driver has arrived, cancelling needs no waiting period but
                    // charges the same fee.
                    Common.mTrip.setUserCancel(true);
                    Common.mTrip.setDriverCancel(true);
                    double iptalfiyatı = Common.mSetting.getIptalFiyati();
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    Common.mTrip.setTripFee(Double.parseDouble(decimalFormat.format(iptalfiyatı).replaceAll(",", ".")));
                    GetPeyment();
                }
            }
        });
        builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * The empty-string prefix turns a null argument into the text "null" instead of passing null
     * to the toast.
     */
    private void showToastMessage(String s) {
        Toast.makeText(this, ""+s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches a lasting listener to Trip/<tripID>. It mirrors the server copy into Common.mTrip
     * and the labels, and reacts to cancellation, completion and the rider becoming ready.
     */
    private void Init() {
        // Kept disabled until the driver enters the pickup radius or a snapshot shows userReady.
        btnYolculukBitti.setEnabled(false);
        tripReference.child(tripID).addValueEventListener(tripListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Trip trip = dataSnapshot.getValue(Trip.class);
                    // Replaces the shared trip on every change. Later button handlers and End*
                    // methods therefore act on the latest server copy plus any local edits made
                    // since.
                    Common.mTrip = trip;
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    // Rider distance is shown with at most two decimals, for example 3.456 as
                    // "3,46" or "3.46" depending on the default locale. The fee and trip distance
                    // are printed unformatted.
                    tv_yolcumesafe.setText(decimalFormat.format(Objects.requireNonNull(trip).getRiderDistance())+" KM");
                    tv_yolcuucret.setText(trip.getTripFee()+" TL");
                    tv_yolculukmesafe.setText(trip.getTripDistance()+" KM");
                    tv_startLocation.setText(trip.getRiderLocation());
                    tv_endLocation.setText(trip.getRiderDestination());
                    // Uses a Turkish locale so month names appear in Turkish.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy - HH:mm", new Locale("tr"));
                    tv_StartTime.setText(dateFormat.format(trip.getTripStartTime()));
                    // The rider cancelled, shown by userCancel without driverCancel. The screen
                    // removes the TripActive entry, resets the shared trip and flags, and returns
                    // to MainActivity. The reset happens only after the removal completes.
                    if (trip.isUserCancel() && !trip.isDriverCancel()) {
                        tripActiveReference.child(tripID)
                                .removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                Common.mTrip = new Trip();
                                Common.isOnline = false;
                                Common.isTripRez = false;
                                Toast.makeText(DriverTrackingActivity.this, "Yolculuk İptal Edildi", Toast.LENGTH_SHORT).show();
                                Intent intent1 = new Intent(DriverTrackingActivity.this, MainActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent1);
                                finish();
                            }
                        });
                    }
                    // A finished trip takes the same cleanup path without a toast.
                    if (trip.isTripFinish()) {
                        tripActiveReference.child(tripID)
                                .removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                Common.mTrip = new Trip();
                                Common.isOnline = false;
                                Common.isTripRez = false;
                                Intent intent1 = new Intent(DriverTrackingActivity.this, MainActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent1);
                                finish();
                            }
                        });
                    }

                    // Once the rider is ready and the trip is still open, the button becomes the
                    // finish action, which its click handler routes to finishTripAlert.
                    if (trip.isUserReady() && !trip.isTripFinish()) {
                        yolculuktext.setText("Yolculuğu Bitir");
                        btnYolculukBitti.setEnabled(true);
                    }


                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Runs right after attaching, before any snapshot arrives, so it logs the Common.mTrip
        // that existed when onCreate ran.
        Log.d("rideradsoyad1",Common.mTrip.getRiderUid());
    }

    /**
     * Marks the trip started now, with the driver arrived and the rider ready. It pushes only the
     * userReady field at once, then UserReady() rewrites the whole record.
     */
    private void StartTrip() {
        Calendar calendar = Calendar.getInstance();
        Date datetime = calendar.getTime();
        // These local changes must come before UserReady(), whose full setValue is what stores the
        // start time and driverCame.
        Common.mTrip.setTripStartTime(datetime.getTime());
        Common.mTrip.setDriverCame(true);
        Common.mTrip.setUserReady(true);
        userReady = true;
        // Set before UserReady draws the destination route, so a later displayLocation does not
        // also draw a route to the old pickup point.
        isDirectionLine = true;
        Log.d("Tripid", tripID);
        Map<String, Object> tripUpdate = new HashMap<String, Object>();
        tripUpdate.put("userReady", true);

        // A partial update that touches only userReady. The results are only logged.
        tripReference.child(tripID).updateChildren(tripUpdate)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d("hata1",String.valueOf(task));
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("hata2",String.valueOf(e));
                    }
                });

        UserReady();
    }

    /**
     * Ends a trip whose card payment succeeded. It writes the whole trip as finished and paid, and
     * only after that write succeeds notifies the server, removes TripActive and opens
     * TripFinishActivity.
     */
    private void EndTrip() {
        // Blocks a second tap while the writes are in flight. On failure only a toast is shown,
        // and the button is not re-enabled here.
        btnYolculukBitti.setEnabled(false);

        Calendar calendar2 = Calendar.getInstance();
        Date date = calendar2.getTime();
        Common.mTrip.setEndTripDate(date.getTime());
        Common.mTrip.setTripFinish(true);
        Common.mTrip.setUserReady(true);
        Common.mTrip.setOnActiveTrip(false);
        Common.mTrip.setisPaySuccess(true);

        tripReference.child(tripID).setValue(Common.mTrip).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task1) {
                if (task1.isSuccessful()) {
                    // The server push for a finished trip uses the trip id. Its response is only
                    // logged.
                    Common.getAlfyRezService().sendRezPushBitti(tripID).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d("pushcevapbitti", String.valueOf(response));
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });

                    // The removal is chained after the trip write, and navigation after the
                    // removal. Leaving the screen earlier could leave the TripActive entry behind.
                    tripActiveReference.child(tripID)
                            .removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            SendPush(riderUid,"TripFinish");
                            Intent intent1 = new Intent(DriverTrackingActivity.this, TripFinishActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent1);
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(DriverTrackingActivity.this, "hata Oluştu", Toast.LENGTH_SHORT).show();

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(DriverTrackingActivity.this, "Bir Sorun Oluştu,Tekrar Deneyin!", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Ends a trip whose card charge did not happen. It records isPaySuccess false and adds the
     * fare to the rider's stored balance. balance must not be null, because it is unboxed in the
     * sum.
     */
    private void EndTripNoPay(Double balance) {

        btnYolculukBitti.setEnabled(false);
        Calendar calendar2 = Calendar.getInstance();
        Date date = calendar2.getTime();

        Common.mTrip.setEndTripDate(date.getTime());
        Common.mTrip.setTripFinish(true);
        Common.mTrip.setUserReady(true);
        Common.mTrip.setOnActiveTrip(false);
        Common.mTrip.setisPaySuccess(false);

        Map<String, Object> profile_info = new HashMap<String, Object>();
        // New balance = old balance + fare. For example, 40.0 plus a 25.5 fare writes 65.5 to
        // "bakiye".
        profile_info.put("bakiye", balance + Common.mTrip.getTripFee());

        // The balance update runs in parallel with the trip write below, and its result is not
        // checked.
        riderRef.child(Common.mTrip.getRiderUid()).updateChildren(profile_info)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });

        tripReference.child(tripID).setValue(Common.mTrip).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task2) {
                if (task2.isSuccessful()) {

                    Common.getAlfyRezService().sendRezPushBitti(tripID).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d("pushcevapbitti", String.valueOf(response));
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });

                    tripActiveReference.child(tripID)
                            .removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            SendPush(riderUid,"TripFinish");
                            Intent intent1 = new Intent(DriverTrackingActivity.this, TripFinishActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent1);
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(DriverTrackingActivity.this, "hata Oluştu", Toast.LENGTH_SHORT).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(DriverTrackingActivity.this, "Bir Sorun Oluştu,Tekrar Deneyin!", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Ends a driver-cancelled trip after a successful charge of the cancellation fee. It sends the
     * TripCancel push and skips the finished-trip server push that EndTrip sends.
     */
    private void EndTripIptal() {
        btnYolculukBitti.setEnabled(false);
        Calendar calendar2 = Calendar.getInstance();
        Date date = calendar2.getTime();

        Common.mTrip.setEndTripDate(date.getTime());
        // userCancel is set again here, so the stored record shows a cancellation even if Init's
        // listener replaced Common.mTrip after iptalAlert set it.
        Common.mTrip.setUserCancel(true);
        Common.mTrip.setTripFinish(true);
        Common.mTrip.setOnActiveTrip(false);
        Common.mTrip.setUserReady(true);
        Common.mTrip.setisPaySuccess(true);

        tripReference.child(tripID).setValue(Common.mTrip).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task1) {
                if (task1.isSuccessful()) {
                    tripActiveReference.child(tripID)
                            .removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            SendPush(riderUid,"TripCancel");
                            Intent intent1 = new Intent(DriverTrackingActivity.this, TripFinishActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent1);
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(DriverTrackingActivity.this, "hata Oluştu", Toast.LENGTH_SHORT).show();

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(DriverTrackingActivity.this, "Bir Sorun Oluştu,Tekrar Deneyin!", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Unpaid counterpart of EndTripIptal. It adds the cancellation fee to the rider's balance the
     * same way EndTripNoPay adds the fare, for example 10.0 + 7.46 = 17.46.
     */
    private void EndTripIptalNoPay(Double balance) {
        btnYolculukBitti.setEnabled(false);
        Calendar calendar2 = Calendar.getInstance();
        Date date = calendar2.getTime();
        Common.mTrip.setUserCancel(true);
        Common.mTrip.setEndTripDate(date.getTime());
        Common.mTrip.setTripFinish(true);
        Common.mTrip.setUserReady(true);
        Common.mTrip.setOnActiveTrip(false);
        Common.mTrip.setisPaySuccess(false);

        Map<String, Object> profile_info = new HashMap<String, Object>();
        profile_info.put("bakiye", balance + Common.mTrip.getTripFee());

        riderRef.child(Common.mTrip.getRiderUid()).updateChildren(profile_info)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });

        tripReference.child(tripID).setValue(Common.mTrip).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task2) {
                if (task2.isSuccessful()) {
                    tripActiveReference.child(tripID)
                            .removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            SendPush(riderUid,"TripCancel");
                            Intent intent1 = new Intent(DriverTrackingActivity.this, TripFinishActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent1);
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(DriverTrackingActivity.this, "hata Oluştu", Toast.LENGTH_SHORT).show();

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(DriverTrackingActivity.this, "Bir Sorun Oluştu,Tekrar Deneyin!", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Reads the rider profile once, then either charges the saved card or falls back to cash.
     * Every path ends in one of the four End* methods, chosen by Common.mTrip.isUserCancel().
     */
    private void GetPeyment() {
        btnYolculukBitti.setEnabled(false);
        // Rebinds the same RidersInformation node that onCreate already set.
        riderRef = FirebaseDatabase.getInstance().getReference("RidersInformation");
        riderRef.child(Common.mTrip.getRiderUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
                    final Rider rider = dataSnapshot.getValue(Rider.class);
                        // Without both a card token and a card user key no charge is attempted.
                        // The driver must confirm the cash dialog before the unpaid end method
                        // runs.
                        if (TextUtils.isEmpty(Common.mTrip.getPayCardToken()) || TextUtils.isEmpty(Common.mTrip.getPayCardUserkey())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DriverTrackingActivity.this);
                            builder.setTitle("Dikkat");
                            builder.setMessage("Ödeme gerçekleştirilemedi lütfen müşteriden nakit isteyin.")
                                    .setCancelable(false)
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Common.mTrip.isUserCancel()){
                                                EndTripIptalNoPay(rider.getBakiye());
                                            }
                                            else {
                                                EndTripNoPay(rider.getBakiye());
                                            }

                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        } else
                        {
                            // Splits the full name for the payment request. A three-word name "A B
                            // C" gives name "A B" and surname "C", and a single word becomes the
                            // name with an empty surname.
                            String ridername = rider.getAdsoyad().trim();
                            String[] words = ridername.split("\\s+");
                            String mname, msurname;
                            if (words.length>1){
                                // last word is the surname, everything before it the name
                                msurname = ridername.substring(ridername.lastIndexOf(" ")+1);
                                mname = ridername.substring(0,ridername.lastIndexOf(' '));
                            }
                            else {
                                msurname = "";
                                mname = ridername;
                            }
                            // Payment fields are all strings. The price is the fee's Double text,
                            // for example 25.5 becomes "25.5".
                            Map<String, String> payOptions = new HashMap<>();
                            payOptions.put("price", String.valueOf(Common.mTrip.getTripFee()));
                            payOptions.put("email", rider.getEmail());
                            payOptions.put("userid", rider.getTel());
                            payOptions.put("name", mname);
                            payOptions.put("surname", msurname);
                            payOptions.put("tckimlik", "1234567890");
                            payOptions.put("card_userkey", Common.mTrip.getPayCardUserkey());
                            payOptions.put("card_token", Common.mTrip.getPayCardToken());
                            payOptions.put("submerchantkey", "");

                            // Not cancelable, so the driver cannot act while the charge is
                            // pending. Every callback branch dismisses it first.
                            final ProgressDialog mProgressDialog = new ProgressDialog(DriverTrackingActivity.this);
                            mProgressDialog.setMessage("Ödeme Alınıyor...");
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();

                            Common.getCardPayAPI().PaymentCard(payOptions).enqueue(new Callback<DeleteCard>() {
                                @Override
                                public void onResponse(Call<DeleteCard> call, Response<DeleteCard> response) {
                                    mProgressDialog.dismiss();
                                    Log.d("response", String.valueOf(response.body()));
                                    if (response.body() != null) {

                                        // Only a status exactly equal to "success" counts as paid.
                                        // Any other status leads to the cash dialog and an unpaid
                                        // end method.
                                        if (response.body().getStatus().equals("success")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DriverTrackingActivity.this);
                                            builder.setTitle("Dikkat");
                                            builder.setMessage("Ödeme İşleminiz Başarı ile Gerçekleşti.")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (Common.mTrip.isUserCancel()){
                                                                EndTripIptal();
                                                            }
                                                            else {
                                                                EndTrip();
                                                            }

                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.create().show();
                                        }
                                        else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DriverTrackingActivity.this);
                                            builder.setTitle("Dikkat");
                                            builder.setMessage("Ödeme gerçekleştirilemedi lütfen müşteriden nakit isteyin.")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (Common.mTrip.isUserCancel()){
                                                                EndTripIptalNoPay(rider.getBakiye());
                                                            }
                                                            else {
                                                                EndTripNoPay(rider.getBakiye());
                                                            }

                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.create().show();
                                        }

                                    } else {
                                        mProgressDialog.dismiss();
                                        BaseActivity.showSimpleDialog(DriverTrackingActivity.this,"Dikkat","Ödeme gerçekleştirilemedi lütfen müşteriden nakit isteyin.");
                                        if (Common.mTrip.isUserCancel()){
                                            EndTripIptalNoPay(rider.getBakiye());
                                        }
                                        else {
                                            EndTripNoPay(rider.getBakiye());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<DeleteCard> call, Throwable t) {
                                    mProgressDialog.dismiss();
                                    BaseActivity.showSimpleDialog(DriverTrackingActivity.this,"Dikkat","Ödeme gerçekleştirilemedi lütfen müşteriden nakit isteyin.");
                                    if (Common.mTrip.isUserCancel()){
                                        EndTripIptalNoPay(rider.getBakiye());
                                    }
                                    else {
                                        EndTripNoPay(rider.getBakiye());
                                    }
                                }
                            });
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Fresh, non-reservation trip: marks it active, stamps the trip date, and records the driver's
     * phone number as driver uid. setValue replaces the whole node with Common.mTrip.
     */
    private void SetTrip() {
        Date d= Calendar.getInstance().getTime();
        Common.mTrip.setOnActiveTrip(true);
        Common.mTrip.setTripDate(d.getTime());
        Common.mTrip.setDriverUid(Common.currentUser.getTel());
        tripReference.child(tripID).setValue(Common.mTrip);

    }

    /**
     * A reservation becomes live. Its start time is set to now, which is also the reference
     * iptalAlert's 30-minute rule measures from.
     */
    private void SetRezTrip() {
        Calendar calendar = Calendar.getInstance();
        Date datetime = calendar.getTime();
        Common.mTrip.setTripStartTime(datetime.getTime());
        Common.mTrip.setTripReservation(false);
        Common.mTrip.setOnActiveTrip(true);
        tripReference.child(tripID).setValue(Common.mTrip);
    }

    /**
     * Each batch overwrites Common.mLastLocation, so only the batch's last fix remains.
     * displayLocation then asks the provider for its last location again and redraws.
     */
    private void buildLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                for (Location location : locationResult.getLocations()) {
                    Common.mLastLocation = location;
                }
                displayLocation();
            }
        };
    }

    /**
     * High accuracy with the interval and displacement constants above. It is built twice, once in
     * setUpLocation and again in onMapReady before updates start.
     */
    private void buildLocaitonRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }


    /**
     * Without either location permission it returns silently. With one, it writes the driver's
     * position to TripActive, redraws the driver marker, recentres the camera, and on its first
     * call per phase requests a route.
     */
    private void displayLocation() {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {

                        // getLastLocation can yield null when no fix exists yet. In that case
                        // nothing is written or drawn.
                        if (location != null) {
                            Common.mLastLocation = location;
                            final double latitude = Common.mLastLocation.getLatitude();
                            final double longitude = Common.mLastLocation.getLongitude();

                            // This write is what moves the driver inside the pickup geo query.
                            // Without it the DriverCame step in onMapReady never fires.
                            geoFire2.setLocation(tripID, new GeoLocation(latitude, longitude), new GeoFire.CompletionListener() {
                                @Override
                                public void onComplete(String key, DatabaseError error) {
                                    if (driverMarker != null)
                                        driverMarker.remove();
                                    driverMarker = mMap.addMarker(new MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_driver))
                                            .position(new LatLng(latitude, longitude))
                                            .title("Sen"));

                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));
                                }
                            });
                            // The marker is drawn at once at zoom 17. The completion callback
                            // above replaces it and zooms to 15 once the GeoFire write finishes.
                            if (driverMarker != null)
                                driverMarker.remove();
                            driverMarker = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(latitude, longitude))
                                    .title("Sen")
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_driver)));
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17.0f));


                            // Runs once per phase. While the rider is not ready the route goes to
                            // the pickup point, otherwise to the destination, and a finish marker
                            // is placed at the destination in both cases.
                            if (!isDirectionLine)
                            {

                                isDirectionLine = true;
                                if (!userReady){
                                    GetDirection(riderLat,riderLng);
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(riderDestLat, riderDestLng))
                                            .title("Gideceğiniz Lokasyon")
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.finish_marker)));
                                }
                                else {
                                    GetDirection(riderDestLat,riderDestLng);
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(riderDestLat, riderDestLng))
                                            .title("Gideceğiniz Lokasyon")
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.finish_marker)));
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Requests a driving route from the last known location to the given point through the
     * Directions endpoint under Common.googleApiUrl. Common.mLastLocation must be non-null.
     */
    private void GetDirection(double lat, double lng) {

        LatLng currentPosition = new LatLng(Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude());
        try {
            String requestApi = Common.googleApiUrl + "maps/api/directions/json?" +
                    "mode=driving&" +
                    "transit_routing_preference=less_driving&" +
                    "origin=" + currentPosition.latitude + "," + currentPosition.longitude + "&" +
                    "destination=" + lat + "," + lng + "&" +
                    "key=" + getResources().getString(R.string.google_key);
            mService.getPath(requestApi)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // Parsing and drawing happen in ParserTask. A null body throws
                                // here and is handled as a failure.
                                new ParserTask().execute(response.body().toString());
                                directionTries = 0;

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Retries with the same target. Starting from 0, three failures in
                                // a row give counts 1, 2 and 3, and the third stops, so one call
                                // makes at most three requests.
                                if (++directionTries < DIRECTION_TRIES) GetDirection(lat, lng);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Toast.makeText(DriverTrackingActivity.this, "hata" + t.getMessage(), Toast.LENGTH_SHORT).show();
                            if (++directionTries < DIRECTION_TRIES) GetDirection(lat, lng);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prepares the request and callback and draws once from the last known location. Continuous
     * updates only start in onMapReady, after the permission check there.
     */
    private void setUpLocation() {
        buildLocaitonRequest();
        buildLocationCallback();
        displayLocation();
    }

    /**
     * path is the rider uid in every call here, and key is the event name: DriverCame, TripFinish
     * or TripCancel. The response is only logged.
     */
    private void SendPush(String path, String key) {
        Common.getAlfyRezService().sendRezPush(path,key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("pushcevap", String.valueOf(response));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Parses the Directions JSON off the main thread and draws the route on the map when done.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        ProgressDialog dialog = new ProgressDialog(DriverTrackingActivity.this);

        public ParserTask() {
            dialog.setMessage("Bekleyin...");
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> lists) {
            dialog.dismiss();
            ArrayList<LatLng> points = null;
            PolylineOptions polylineOptions = null;

            // Each route replaces points and polylineOptions, so only the last route in the list
            // is drawn. A null or empty list draws nothing.
            for (int i = 0; lists != null && i < lists.size(); i++) {
                points = new ArrayList<LatLng>();
                polylineOptions = new PolylineOptions();

                List<HashMap<String, String>> path = lists.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // Each point map holds "lat" and "lng" as decimal strings produced by
                    // DirectionJSONParser.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }

                polylineOptions.addAll(points);
                // The width of 20 is in screen pixels, and the colour comes from the rota
                // resource.
                polylineOptions.width(20);
                polylineOptions.color(getResources().getColor(R.color.rota));
                polylineOptions.geodesic(true);

            }

            if (points != null) {
                // Kept in direction. UserReady's mMap.clear() removes it together with every other
                // overlay.
                direction = mMap.addPolyline(polylineOptions);
            }

        }

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... strings) {
            JSONObject jsonObject;
            List<List<HashMap<String, String>>> rotalar = null;
            try {
                jsonObject = new JSONObject(strings[0]);
                DirectionJSONParser parser = new DirectionJSONParser();
                rotalar = parser.parse(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rotalar;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (!userReady) {
            // The radius setting is in kilometres and the circle needs metres. A setting of 0.5
            // gives a 500 m circle, the same area the geo query below covers.
            riderMarker = mMap.addCircle(new CircleOptions().center(new LatLng(riderLat, riderLng))
                    .radius(Common.mSetting.getYolcuYakinlik()*1000.0)
                    .strokeColor(Color.BLACK)
                    .fillColor(0x220000FF)
                    .strokeWidth(5.0f));
            mMap.addMarker(new MarkerOptions().position(new LatLng(riderLat, riderLng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_rider))
                    .title("Yolcu Burada!")
                    .flat(true));

            geoFire = new GeoFire(FirebaseDatabase.getInstance().getReference("TripActive"));
            // GeoFire's query radius is in kilometres, so the setting is passed unconverted.
            geoQuery = geoFire.queryAtLocation(new GeoLocation(riderLat, riderLng), Common.mSetting.getYolcuYakinlik());
            geoQuery.addGeoQueryEventListener(new GeoQueryEventListener() {
                @Override
                public void onKeyEntered(String key, GeoLocation location) {
                    // Every active trip is in TripActive: only this trip's driver has come
                    if (!isNotSend && key.equals(tripID))
                    {
                        Common.mTrip.setDriverCame(true);
                        SendPush(Common.mTrip.getRiderUid(),"DriverCame");
                        // Enabling the button here, before userReady, makes its next tap open
                        // BaslatAlert.
                        btnYolculukBitti.setEnabled(true);
                        // Writes the whole trip so driverCame reaches the server and Init's
                        // listener.
                        tripReference.child(tripID).setValue(Common.mTrip);
                        isNotSend = true;
                    }

                }

                @Override
                public void onKeyExited(String key) {

                }

                @Override
                public void onKeyMoved(String key, GeoLocation location) {

                }

                @Override
                public void onGeoQueryReady() {

                }

                @Override
                public void onGeoQueryError(DatabaseError error) {

                }


            });
        }


        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        buildLocaitonRequest();
        buildLocationCallback();
        // Looper.myLooper() is the main looper here, so locationCallback runs on the UI thread and
        // can touch the map.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());


    }


    /**
     * Removes the trip's live position and closes the screen. It does not change the Trip record.
     */
    public void CancelUserRequest() {
        tripActiveReference.child(tripID).removeValue();
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and detaches the trip listener. The geo query exists only when
        // the rider was not ready at onMapReady, hence the null check.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        tripReference.child(tripID).removeEventListener(tripListener);
        if (geoQuery != null)
            geoQuery.removeAllListeners();
    }


    /**
     * Switches the map to the destination phase. It wipes every overlay and writes the trip as
     * rider-ready. Then it draws the driver at Common.mLastLocation, which must be non-null, adds
     * a 50 m destination circle and marker, and requests the route there.
     */
    public void UserReady() {

        yolculuktext.setText("Yolculuğu Bitir");
        // clear() also removes the pickup circle and the old driver marker, so the remove call
        // below only drops a stale reference.
        mMap.clear();
        Common.mTrip.setUserReady(true);
        tripReference.child(tripID).setValue(Common.mTrip);
        userReady = true;
        driverMarker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_driver))
                .title("Sen!"));

        if (riderMarker != null)
            riderMarker.remove();

            riderMarker = mMap.addCircle(new CircleOptions().center(new LatLng(riderDestLat, riderDestLng))
                    .radius(50)
                    .strokeColor(Color.BLACK)
                    .fillColor(0x220000FF)
                    .strokeWidth(5.0f));

            mMap.addMarker(new MarkerOptions().position(new LatLng(riderDestLat, riderDestLng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.finish_marker))
                    .title("Yolcunun İneceği Yer!")
                    .flat(true));

            // Requested directly because StartTrip has already set isDirectionLine, which stops
            // displayLocation from drawing this route.
            GetDirection(riderDestLat, riderDestLng);



    }
}
