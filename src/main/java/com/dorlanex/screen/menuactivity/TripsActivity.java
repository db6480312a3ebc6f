/*
 * Keeps a live list of the signed-in driver's finished trips and opens a detail screen for a
 * tapped row. onCreate queries Trip for the driver's phone number and keeps both the query and the
 * child listener in fields. Each finished trip is appended to the list the adapter shares.
 * onDestroy removes that listener, so no callback reaches the closed screen. A tapped row's Trip
 * object is passed whole to TripFinishDetail.
 */
package com.dorlanex.screen.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.screen.menuactivity.adapters.TripsAdapter;
import com.dorlanex.screen.models.Trip;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current driver's finished trips. Tapping a row opens TripFinishDetail for that trip.
 */
public class TripsActivity extends BaseActivity {

    @BindView(R.id.imgClose)
    ImageView imgClose;

    @BindView(R.id.tripsListview)
    ListView listView;

    List<Trip> tripsList;
    TripsAdapter adapter;
    /**
     * Kept with tripsListener so that onDestroy can detach exactly the listener added here.
     */
    Query tripsQuery;
    ChildEventListener tripsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips);
        ButterKnife.bind(this);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tripsList = new ArrayList<>();
        adapter = new TripsAdapter(TripsActivity.this, tripsList);
        listView.setAdapter(adapter);

        // Trips match when driverUid equals the driver's phone number. Common.currentUser must be
        // set first.
        tripsQuery = firebaseDatabase.getReference("Trip").orderByChild("driverUid").equalTo(Common.currentUser.getTel());
        // The listener first receives every matching trip already stored, one onChildAdded call
        // each, and then trips added later.
        tripsListener = tripsQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Trip trip = dataSnapshot.getValue(Trip.class);
                // Trips not yet finished when delivered are skipped. Because onChildChanged does
                // nothing, a trip that finishes later appears only after the screen is reopened.
                if (trip.isTripFinish()) {
                    // The database key is not part of the stored value, so it is copied into the
                    // Trip here.
                    trip.setKeyne(dataSnapshot.getKey());
                    tripsList.add(trip);
                    // Redraws once per added trip, so rows appear as trips arrive.
                    adapter.notifyDataSetChanged();
                }
            }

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

        // Position i indexes tripsList directly. This holds because the adapter shows that same
        // list in the same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TripsActivity.this, TripFinishDetail.class);
                intent.putExtra("trip", tripsList.get(i));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this the query would keep adding trips to the list of a destroyed activity.
        super.onDestroy();
        tripsQuery.removeEventListener(tripsListener);
    }
}
