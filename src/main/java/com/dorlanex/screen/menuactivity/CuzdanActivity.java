/*
 * Shows the signed-in driver's wallet entries as list rows. onCreate binds the views and hands one
 * ArrayList to a CuzdanAdapter. It then reads the driver's node once from Firebase, appends every
 * child as a Cuzdanim, and tells the adapter to redraw. Common.currentUser must be set before the
 * screen opens, since its phone number forms the path.
 */
package com.dorlanex.screen.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.screen.menuactivity.adapters.CuzdanAdapter;
import com.dorlanex.screen.models.Cuzdanim;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current driver's wallet entries under Cuzdan/<tel>.
 */
public class CuzdanActivity extends BaseActivity {

    @BindView(R.id.imgClose)
    ImageView imgClose;

    @BindView(R.id.tripsListview)
    ListView listView;

    /**
     * Shared with the adapter. Items are added to this same instance and it is never replaced, so
     * the adapter sees them.
     */
    List<Cuzdanim> cuzdanList;
    CuzdanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuzdan);
        ButterKnife.bind(this);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        cuzdanList = new ArrayList<>();
        adapter = new CuzdanAdapter(CuzdanActivity.this, cuzdanList);
        listView.setAdapter(adapter);

        // A single read, not a live listener: entries written after the screen opens appear only
        // when it is opened again.
        firebaseDatabase.getReference("Cuzdan").child(Common.currentUser.getTel()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Without a query ordering, Firebase hands the children over in key order, and
                // each becomes one row.
                for (DataSnapshot cuzdanSnap : snapshot.getChildren()) {
                    cuzdanList.add(cuzdanSnap.getValue(Cuzdanim.class));
                }
                // One redraw after the loop. With no entries the list stays empty.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }
}
