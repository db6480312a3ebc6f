/*
 * Shows a driver an incoming trip request and collects the answer. onCreateView starts a looping
 * ringtone, fills the views from Common.mTrip, asks the directions service for the route from the
 * driver's last location to the rider, and starts a timeout. Both buttons set isRequest, and the
 * delayed runnable reads it, so the timeout cancels only a call that got no answer. cancelBooking
 * writes a DriverCall with "0" under DriverCall, then raises the day's refuse count under
 * DriverRefuse. acceptBooking raises the accept count, removes the driver under Drivers and opens
 * DriverTrackingActivity. Both rely on Common's static fields (mTrip, mSetting, currentUser,
 * mDriverRefuse, mLastLocation) being set beforehand.
 */
package com.dorlanex.screen.homepage;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.App;
import com.dorlanex.R;
import com.dorlanex.Remote.IFCMService;
import com.dorlanex.Remote.IGoogleAPI;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.fragment.BaseFragment;
import com.dorlanex.screen.DriverTracking.DriverTrackingActivity;
import com.dorlanex.screen.models.DriverCall;
import com.dorlanex.service.NotMessaging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerCall extends BaseFragment {


    /**
     * No argument Bundle is attached; everything the fragment shows is read from Common's static
     * fields in onCreateView.
     */
    public static CustomerCall newInstance() {
        return new CustomerCall();
    }

    /**
     * Created and started in onCreateView, stopped by closeSound or closeFragment, and released
     * and set to null in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set only when the app is not visible at creation; onDestroy unregisters it only when it is
     * non-null, which pairs it with that registration.
     */
    NotMessaging receiver;

    @BindView(R.id.kabulet)
    Button btnKabulet;
    @BindView(R.id.reddet)
    Button btnReddet;
    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.txtAddress)
    TextView txtAddrees;
    @BindView(R.id.txtStartTime)
    TextView txtStartTime;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtAddressEnd)
    TextView txtAddressEnd;
    @BindView(R.id.txtSumYolculuk)
    TextView txtSumYolculuk;

    /**
     * The children of all three are keyed by the current user's tel, the same value the accept
     * button compares with the trip's driver uid.
     */
    DatabaseReference driverRef, driverCallRef, driverRefuseRef;

    IFCMService mIFCMService;
    IGoogleAPI mService;

    /**
     * Both click handlers set this to true before acting, so the delayed runnable started in
     * onCreateView skips its own cancelBooking.
     */
    public boolean isRequest;

    // The route is asked for at most DIRECTION_TRIES times
    static final int DIRECTION_TRIES = 3;
    /**
     * Shared by the failure callback and the synchronous catch in GetDirection and only ever
     * incremented, so the limit covers every route request this instance makes.
     */
    int directionTries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_customer_call, container, false);
        // Must run before any @BindView field is touched below; it fills them through
        // CustomerCall_ViewBinding using the inflated view as root.
        ButterKnife.bind(this, v);


        //Init firebase
        driverRef = FirebaseDatabase.getInstance().getReference("Drivers");
        driverCallRef = FirebaseDatabase.getInstance().getReference("DriverCall");
        driverRefuseRef = FirebaseDatabase.getInstance().getReference("DriverRefuse");


        // Starts false so that the timeout can cancel the call if neither button is pressed before
        // it fires.
        isRequest = false;
        mService = Common.getGoogleAPI();
        mIFCMService = Common.getFCMService();


        btnReddet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRequest = true;
                cancelBooking();
            }
        });

        btnKabulet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRequest = true;

                Log.d("tripdriveruid", Common.mTrip.getDriverUid());

                // A mismatch means the trip went to someone else; that path shows a toast and
                // calls cancelBooking, so it is also counted as a refusal.
                if (Common.mTrip.getDriverUid().equals(Common.currentUser.getTel())) {
                    acceptBooking();
                } else {

                    showToastMessage("Başka Sürücü Atandı.");
                    isRequest = true;
                    cancelBooking();
                }


            }
        });


        // Loops until closeSound or closeFragment stops it, so the ringing lasts until an answer
        // or the timeout closes the fragment.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.ringtones);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();


        // The value from Common.mSetting.getKabulSuresi() is taken as seconds; for example, 30
        // becomes a 30000 ms delay.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRequest) {
                    //Cancel booking
                    cancelBooking();


                }
            }
        }, Common.mSetting.getKabulSuresi() * 1000); //1000 = 1sec


        txtAddrees.setText(Common.mTrip.getRiderLocation());
        // The pattern gives the day, the full Turkish month name, the year and a 24-hour time.
        SimpleDateFormat s = new SimpleDateFormat("dd MMMM yyyy - HH:mm", new Locale("tr"));
        txtStartTime.setText(s.format(Common.mTrip.getTripStartTime()));
        txtAddressEnd.setText(Common.mTrip.getRiderDestination());
        // Exceptions from getDoubleConverter are ignored; if the first line throws, the distance
        // view is also left as it is in the layout.
        try {
            txtTime.setText(Common.getDoubleConverter(Common.mTrip.getTripFee()) + " TL");
            txtSumYolculuk.setText(Common.getDoubleConverter(Common.mTrip.getTripDistance()) + "KM");

        } catch (Exception ex) {
        }

        // Runs asynchronously; txtDistance and the stored Trip record are filled only when the
        // response arrives.
        GetDirection(Common.mTrip.getRiderLat(), Common.mTrip.getRiderLng());

        localStorage.setString("TripActive", "");


        ((HomeActivity) getActivity()).GetDirection();

        // The broadcast's action matches the filter just registered, so the NotMessaging receiver
        // registered here gets the message.
        if (!App.isActivityVisible()) {
            receiver = new NotMessaging();
            IntentFilter intentFilter = new IntentFilter("com.dorlanex.screen.homepage.notmessage");
            getActivity().registerReceiver(receiver, intentFilter);
            Intent intent = new Intent("com.dorlanex.screen.homepage.notmessage");
            intent.putExtra("message", "Yakınlarda Yolcu Var, Çağrıya Cevap Vermelisin!");
            getActivity().sendBroadcast(intent);
        }


        return v;
    }

    /**
     * Sends the trip id from localStorage "Trip", status "0" and the rider uid to
     * DriverCall/<tel>. Only after that write succeeds does it count the refusal and close the
     * fragment.
     */
    private void cancelBooking() {

        DriverCall mDriverCall = new DriverCall(localStorage.getString("Trip", ""), "0", Common.mTrip.getRiderUid());
        try {

            driverCallRef.child(Common.currentUser.getTel())
                    .setValue(mDriverCall)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {

                                // Any exception from the toast is ignored, so the refusal count is
                                // still written.
                                try {
                                    showToastMessage("İptal Edildi");
                                } catch (Exception ex) {
                                }

                                // The key has the form <tel>/dd-MM-yyyy, so counts add up per
                                // driver per day and start again on a new day.
                                String mDate = new SimpleDateFormat("dd-MM-yyyy", new Locale("tr")).format(Calendar.getInstance().getTime());
                                // The in-memory counter is raised first and the whole object is
                                // written, so a refuse count of 2 is stored as 3.
                                Common.mDriverRefuse.setRefuse(Common.mDriverRefuse.getRefuse() + 1);
                                driverRefuseRef.child(Common.currentUser.getTel() + "/" + mDate).setValue(Common.mDriverRefuse)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                                closeFragment();
                                            }
                                        });

                            }
                        }
                    });
        } catch (Exception e) {
            showToastMessage("Hata!");
        }

    }

    private void acceptBooking() {

        try {
            ((HomeActivity) getActivity()).clearMap();

            String mDate = new SimpleDateFormat("dd-MM-yyyy", new Locale("tr")).format(Calendar.getInstance().getTime());
            // The accept count is raised the same way, in the same per-day record that
            // cancelBooking uses.
            Common.mDriverRefuse.setAccept(Common.mDriverRefuse.getAccept() + 1);
            driverRefuseRef.child(Common.currentUser.getTel() + "/" + mDate).setValue(Common.mDriverRefuse)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        // Runs whether or not the write succeeded. Because closeFragment's commit
                        // is executed later rather than at once, the fragment is still attached
                        // when startActivity runs.
                        @Override
                        public void onComplete(Task<Void> task) {


                            //Remove driver information
                            driverRef.child(Common.currentUser.getTel()).removeValue();
                            Common.isOnline = true;
                            //Open new activity
                            Intent intent = new Intent(getActivity(), DriverTrackingActivity.class);

                            closeFragment();
                            startActivity(intent);
                        }
                    });

        } catch (Exception e) {
            showToastMessage("Şuanda Bu işlemi gerçekleştiremiyoruz!");
        }

    }



    /**
     * Stops playback but keeps the player; onDestroy does the release.
     */
    public void closeSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Any exception is swallowed, for example when there is no activity, or when the commit
     * happens after the state has been saved and throws IllegalStateException.
     */
    public void closeFragment() {
        try {
            ((HomeActivity) getActivity()).clearMap();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            getFragmentManager().beginTransaction().remove(this).commit();
        } catch (Exception e) {
        }
    }



    /**
     * Builds a driving-mode Directions request with Turkish text from Common.mLastLocation to the
     * rider, sends it through mService, and reads only the first leg of the first route.
     */
    private void GetDirection(double riderLat, double riderLng) {
        //Request API
        try {
            String requestApi = Common.googleApiUrl + "maps/api/directions/json?mode=driving&transit_routing_preference=less_driving&origin=" +
                    Common.mLastLocation.getLatitude() + "," + Common.mLastLocation.getLongitude() + "&destination=" +
                    riderLat + "," + riderLng + "&language=tr" + "&key=" + getResources().getString(R.string.google_key);
            mService.getPath(requestApi)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                JSONArray routes = jsonObject.getJSONArray("routes");
                                JSONObject object = routes.getJSONObject(0);
                                JSONArray legs = object.getJSONArray("legs");
                                JSONObject legsObject = legs.getJSONObject(0);

                                //Get Distance
                                JSONObject distance = legsObject.getJSONObject("distance");
                                // The value is in metres and is divided into kilometres, so 5400
                                // becomes 5.4.
                                double distanceText = Double.parseDouble(distance.getString("value").replaceAll(",", ".")) / 1000;


                                //Get time
                                JSONObject time = legsObject.getJSONObject("duration");
                                // The value is in seconds and is divided as integers before
                                // widening, so 754 becomes 12 minutes.
                                double timeText = Integer.parseInt(time.getString("value")) / 60;
                                txtDistance.setText(Common.getDoubleConverter(distanceText) + " KM" + " - " + timeText + " DK");
                                // The rounded strings are parsed back, so the stored trip holds
                                // the same figures that txtDistance shows.
                                Common.mTrip.setRiderDistance(Double.parseDouble(Common.getDoubleConverter(distanceText)));
                                Common.mTrip.setRiderTime(Double.parseDouble(Common.getDoubleConverter(timeText)));
                                // Writes the whole of Common.mTrip over Trip/<trip id>, with the
                                // trip id taken from localStorage.
                                FirebaseDatabase.getInstance().getReference("Trip").child(localStorage.getString("Trip", "")).setValue(Common.mTrip);

                            } catch (JSONException | NullPointerException e) {
                                // also an answer without a body, such as an HTTP error
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // With DIRECTION_TRIES at 3, the first two failures raise the count to
                            // 1 and 2 and each sends again; the third reaches 3 and stops, giving
                            // three requests in all.
                            showToastMessage(t.getMessage());
                            // A failure sends the same request again, up to DIRECTION_TRIES in all.
                            if (++directionTries < DIRECTION_TRIES)
                                GetDirection(riderLat, riderLng);
                            showToastMessage(t.getMessage());
                        }
                    });
        } catch (Exception ex) {
            // Exceptions while building or sending the request, such as a missing last location,
            // use the same counter, so the two kinds of failure share one limit.
            ex.printStackTrace();
            showToastMessage(ex.getMessage());
            if (++directionTries < DIRECTION_TRIES)
                GetDirection(riderLat, riderLng);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Setting the player to null after release makes the null checks in closeSound and
     * closeFragment skip it from then on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
