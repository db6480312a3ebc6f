/*
 * Builds a weekly trip report for the signed-in driver. A query on Trip ordered by tripDate runs
 * from Sunday midnight of the current week up to the moment the screen opened, and delivers each
 * trip to onChildAdded. Trips whose driverUid equals the driver's phone number become Rapor rows
 * in the list. Each such row is also passed to GetDataStatistic, which counts it into one of seven
 * day buckets by its end date and resizes seven bars to each day's share. The counters live in
 * fields and only grow while the activity lives, and onDestroy detaches the query listener.
 */
package com.dorlanex.screen.menuactivity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.presentation.widget.MyListView;
import com.dorlanex.screen.menuactivity.adapters.RaporAdapter;
import com.dorlanex.screen.models.Rapor;
import com.dorlanex.screen.models.Trip;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DriverRaporActivity extends BaseActivity {


    RaporAdapter adapter;
    //Widgets
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.lvRapor)
    MyListView lvRapor;
    @BindView(R.id.view1)
    LinearLayout view1;
    @BindView(R.id.view2)
    LinearLayout view2;
    @BindView(R.id.view3)
    LinearLayout view3;
    @BindView(R.id.view4)
    LinearLayout view4;
    @BindView(R.id.view5)
    LinearLayout view5;
    @BindView(R.id.view6)
    LinearLayout view6;
    @BindView(R.id.view7)
    LinearLayout view7;
    //Firebase
    DatabaseReference rateDetail;
    DatabaseReference tripDetailRef;
    Query weekQuery;
    ChildEventListener weekListener;
    String tripID;
    //Liste
    List<Rapor> raporList;


    /**
     * Divisor for the bar heights. It is recomputed from the seven counters on every call.
     */
    int toplamVeri = 0;
    /**
     * Per-day trip counts: veri1 is today, veri2 is yesterday, and so on to veri7 for six days
     * back. Each counter is paired with view1 to view7 in that order.
     */
    int veri1 = 0;
    int veri2 = 0;
    int veri3 = 0;
    int veri4 = 0;
    int veri5 = 0;
    int veri6 = 0;
    int veri7 = 0;

    int first;
    int last;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapor);
        ButterKnife.bind(this);
        //Ekranın Kapanmaması İçin
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        raporList = new ArrayList<>();
        adapter = new RaporAdapter(getApplicationContext(), raporList);
        lvRapor.setAdapter(adapter);

        rateDetail = firebaseDatabase.getReference("RateDetails");
        tripDetailRef = firebaseDatabase.getReference("Trip");


        // First day of the current week
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so on a Wednesday (4) this steps back
        // 3 days to Sunday. The range starts at midnight on that Sunday.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)-1;
        cal.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // The bounds are epoch milliseconds, so tripDate is compared as a number. endAt is fixed
        // to this moment, so a trip with a later tripDate falls outside the query even though the
        // listener stays attached.
        weekQuery = tripDetailRef.orderByChild("tripDate").startAt(cal.getTime().getTime()).endAt(Calendar.getInstance().getTime().getTime());
        weekListener = weekQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {


                // Every trip in the date range arrives here, including other drivers' trips, and
                // the check below keeps only this driver's.
                Trip trip = snapshot.getValue(Trip.class);

                // The driver is identified by phone number, the same key DriverPerformanceActivity
                // uses for DriverRefuse and RateDetails.
                if (trip.getDriverUid().equals(Common.currentUser.getTel())) {

                    // With the Turkish locale, the label reads the day number, the full month name
                    // and the full weekday name in Turkish.
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM EEEE", new Locale("tr"));
                    Date resultDate = new Date(trip.getTripDate());


                    Rapor rapor = new Rapor();
                    rapor.setTripDate(sdf2.format(resultDate));
                    rapor.setTripDistance(trip.getTripDistance());
                    rapor.setTripFee(trip.getTripFee());
                    // The row's label comes from tripDate, but the day counting uses this end
                    // date. A trip that starts late one day and ends the next is therefore counted
                    // on the later day.
                    rapor.setDate(trip.getEndTripDate());


                    //Gösterilecek Liste Rapor'a Ekleniyor
                    raporList.add(rapor);
                    // Trips arrive one callback at a time, so the list is refreshed after each
                    // one.
                    adapter.notifyDataSetChanged();

                    //İstatistik için
                    GetDataStatistic(rapor);

                }


            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

            }

            @Override
            public void onCancelled(DatabaseError error) {
                showToastMessage(error.getMessage());
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops further callbacks from updating the counters and views after the
        // activity is destroyed.
        weekQuery.removeEventListener(weekListener);
    }


    //****************************************************************************************************************
    //**************************************   OnCreate Sonu   *******************************************************
    //***************************************************************************************************************

    //**************************************   İstatistik Verileri Alınır   ****************************************************************

    void GetDataStatistic(Rapor rapor) {
        // Counts one report into a day bucket and then redraws all seven bars, and a null report
        // changes nothing. Dates are compared as dd-MM-yyyy strings, so only the calendar day
        // matters and the time of day is ignored.
        if (rapor != null) {


            Calendar rightNow = Calendar.getInstance();



            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", new Locale("tr"));
            String tarih2 = sdf2.format(rapor.getDate());

            // Each level of the chain steps rightNow back one more day and stops at the first
            // match. For example, a trip that ended two days ago fails the first two checks and
            // raises veri3. An end date older than six days, or one in the future, matches no
            // bucket and is not counted.
            if (tarih2.equals(sdf2.format(Calendar.getInstance().getTime()))) {

                veri1++;



            } else {

                rightNow.add(Calendar.DATE, -1);


                if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                    veri2++;


                } else {

                    rightNow.add(Calendar.DATE, -1);

                    if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                        veri3++;


                    } else {

                        rightNow.add(Calendar.DATE, -1);

                        if (tarih2.equals(sdf2.format(rightNow.getTime()))) {


                            veri4++;


                        } else {

                            rightNow.add(Calendar.DATE, -1);

                            if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                                veri5++;

                            } else {

                                rightNow.add(Calendar.DATE, -1);

                                if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                                    veri6++;


                                } else {

                                    rightNow.add(Calendar.DATE, -1);

                                    if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                                        veri7++;

                                    }


                                }


                            }

                        }


                    }
                }
            }

            // Once the trip is counted, every bar is set from the current counts: 200 px for all
            // of the week's counted trips, each day its share of that.
            toplamVeri = veri1 + veri2 + veri3 + veri4 + veri5 + veri6 + veri7;
            // Keeps the division from being by zero when the trip fell in no bar.
            if (toplamVeri == 0) {
                toplamVeri = 1;
            }
            int[] veriler = {veri1, veri2, veri3, veri4, veri5, veri6, veri7};
            LinearLayout[] views = {view1, view2, view3, view4, view5, view6, view7};
            for (int i = 0; i < views.length; i++) {
                ViewGroup.LayoutParams params = views[i].getLayoutParams();
                // Example: counts of 3 and 1 with the rest zero give a total of 4, so view1 gets
                // 600 / 4 = 150 and view2 gets 200 / 4 = 50. Integer division rounds down, so the
                // heights can add up to less than 200.
                params.height = (200 * veriler[i]) / toplamVeri;
                views[i].setLayoutParams(params);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
