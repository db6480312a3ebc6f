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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the current driver's trips since the start of this week and draws a seven-bar chart of
 * trips per day, today first.
 */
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
    String tripID;
    //Liste
    List<Rapor> raporList;


    int toplamVeri = 0;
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

        // tripDate is compared as epoch milliseconds. The end of the range is fixed when the
        // listener is registered. Trips of other drivers are filtered out below.
        tripDetailRef.orderByChild("tripDate").startAt(cal.getTime().getTime()).endAt(Calendar.getInstance().getTime().getTime()).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {


                Trip trip = snapshot.getValue(Trip.class);

                if (trip.getDriverUid().equals(Common.currentUser.getTel())) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("tr"));
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM EEEE", new Locale("tr"));
                    // tripDate holds epoch milliseconds. The list label uses this start date,
                    // while setDate below stores the end date, which is what GetDataStatistic
                    // buckets by.
                    Date resultDate = new Date(Long.valueOf(trip.getTripDate()));


                    Rapor rapor = new Rapor();
                    rapor.setTripDate(sdf2.format(resultDate));
                    rapor.setTripDistance(trip.getTripDistance());
                    rapor.setTripFee(trip.getTripFee());
                    rapor.setDate(trip.getEndTripDate());


                    //Gösterilecek Liste Rapor'a Ekleniyor
                    raporList.add(rapor);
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

            }
        });


    }


    //****************************************************************************************************************
    //**************************************   OnCreate Sonu   *******************************************************
    //***************************************************************************************************************

    //**************************************   İstatistik Verileri Alınır   ****************************************************************

    void GetDataStatistic(Rapor rapor) {
        // Puts the trip into a bar by its end date: view1 is today, view2 yesterday, down to view7
        // six days ago. Older trips are not counted.
        if (rapor != null) {


            // The total is taken before this trip is counted. First trip today: total 0 becomes 1,
            // veri1 becomes 1, height 200 * 1 / 1 = 200 px. A second trip today then gives 200 * 2
            // / 1 = 400.
            toplamVeri = veri1 + veri2 + veri3 + veri4 + veri5 + veri6 + veri7;
            // Keeps the first division from being by zero.
            if (toplamVeri == 0) {
                toplamVeri = 1;
            }

            Calendar rightNow = Calendar.getInstance();



            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", new Locale("tr"));
            // Dates are compared as dd-MM-yyyy strings, so only the calendar day matters, not the
            // hour.
            String tarih2 = sdf2.format(Long.valueOf(rapor.getDate()));

            if (tarih2.equals(sdf2.format(Calendar.getInstance().getTime()))) {

                veri1++;
                int result = ((200 * veri1) / toplamVeri);

                ViewGroup.LayoutParams params = view1.getLayoutParams();
                // Only the bar that changed is resized. The other bars keep the height from their
                // last update.
                params.height = result;
                view1.setLayoutParams(params);


            } else {

                // rightNow moves back one more day at every level, so each nested branch checks
                // one day earlier than the branch above it.
                rightNow.add(Calendar.DATE, -1);


                if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                    veri2++;
                    int result = ((200 * veri2) / toplamVeri);
                    ViewGroup.LayoutParams params = view2.getLayoutParams();
                    params.height = result;
                    view2.setLayoutParams(params);


                } else {

                    rightNow.add(Calendar.DATE, -1);

                    if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                        veri3++;
                        int result = ((200 * veri3) / toplamVeri);
                        ViewGroup.LayoutParams params = view3.getLayoutParams();
                        params.height = result;
                        view3.setLayoutParams(params);


                    } else {

                        rightNow.add(Calendar.DATE, -1);

                        if (tarih2.equals(sdf2.format(rightNow.getTime()))) {


                            veri4++;
                            int result = ((200 * veri4) / toplamVeri);
                            ViewGroup.LayoutParams params = view4.getLayoutParams();
                            params.height = result;
                            view4.setLayoutParams(params);


                        } else {

                            rightNow.add(Calendar.DATE, -1);

                            if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                                veri5++;
                                int result = ((200 * veri5) / toplamVeri);
                                ViewGroup.LayoutParams params = view5.getLayoutParams();
                                params.height = result;
                                view5.setLayoutParams(params);

                            } else {

                                rightNow.add(Calendar.DATE, -1);

                                if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                                    veri6++;
                                    int result = ((200 * veri6) / toplamVeri);
                                    ViewGroup.LayoutParams params = view6.getLayoutParams();
                                    params.height = result;
                                    view6.setLayoutParams(params);


                                } else {

                                    rightNow.add(Calendar.DATE, -1);

                                    if (tarih2.equals(sdf2.format(rightNow.getTime()))) {

                                        veri7++;
                                        int result = ((200 * veri7) / toplamVeri);
                                        ViewGroup.LayoutParams params = view7.getLayoutParams();
                                        params.height = result;
                                        view7.setLayoutParams(params);

                                    }


                                }


                            }

                        }


                    }
                }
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

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
