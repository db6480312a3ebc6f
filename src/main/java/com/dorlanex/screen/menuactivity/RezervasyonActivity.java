/*
 * Lists the current user's reserved, unfinished trips from the "Trip" node of the Firebase
 * database. Child records are queried by driverUid equal to the user's phone number. Each one
 * arrives in onChildAdded, where matches are tagged with their key and appended to tripsList. That
 * list is the same one the adapter shows. Tapping a row opens TripFinishDetail with that Trip, and
 * onDestroy detaches the listener.
 */
package com.dorlanex.screen.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.screen.menuactivity.adapters.RezervasyonAdapter;
import com.dorlanex.screen.models.Trip;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

public class RezervasyonActivity extends BaseActivity {

    /**
     * The query and listener are kept as fields so onDestroy can detach exactly the listener that
     * was attached.
     */
    DatabaseReference trips;
    Query tripsQuery;
    ChildEventListener tripsListener;

    @BindView(R.id.imgClose)
    ImageView imgClose;

    @BindView(R.id.tripsListview)
    ListView listView;

    /**
     * The adapter is built on this same list instance, so rows appear once items are appended and
     * notifyDataSetChanged is called.
     */
    List<Trip> tripsList;
    RezervasyonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rezervasyon);
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tripsList = new ArrayList<>();
        adapter = new RezervasyonAdapter(RezervasyonActivity.this, tripsList);
        listView.setAdapter(adapter);

        // Clears the shared Common.isTripRez flag each time this screen is created.
        Common.isTripRez = false;

        // List this driver's reserved trips that are not finished yet
        trips = firebaseDatabase.getReference("Trip");
        // equalTo matches the exact value only, and Common.currentUser must already be set or this
        // line throws.
        tripsQuery = trips.orderByChild("driverUid").equalTo(Common.currentUser.getTel());
        // Firebase first delivers every existing matching child to onChildAdded one at a time,
        // then any child added later.
        tripsListener = tripsQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Trip trip = dataSnapshot.getValue(Trip.class);
                // Trips that are not reservations, or that are already finished, are skipped and
                // never listed.
                if (trip.isTripReservation() && !trip.isTripFinish()) {
                    // The record's database key is stored in the Trip so it travels with the
                    // object to the detail screen.
                    trip.setKeyne(dataSnapshot.getKey());
                    tripsList.add(trip);
                    adapter.notifyDataSetChanged();
                }
            }

            // Changes and removals are ignored, so the list keeps each trip as first delivered
            // until the screen is opened again.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(RezervasyonActivity.this, TripFinishDetail.class);
                intent.putExtra("trip", tripsList.get(i));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops callbacks from appending to the list of a destroyed activity.
        tripsQuery.removeEventListener(tripsListener);
    }
}
