/*
 * Lists events read once from the Etkinlikler node and opens EtkinlikDetail for the tapped one.
 * The whole node is read with a single-value listener. Each child is converted to an Etkinlik and
 * appended to the list the adapter was built on. A tap passes the object at that position as the
 * "etkinlik" extra.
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
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.screen.menuactivity.adapters.EtkinlikAdapter;
import com.dorlanex.screen.models.Etkinlik;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class EtkinlikActivity extends BaseActivity {

    EtkinlikAdapter adapter;
    List<Etkinlik> etkinlikList;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.tripsListview)
    ListView listView;

    DatabaseReference etkinlikRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etkinlik);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etkinlikList = new ArrayList<>();
        adapter = new EtkinlikAdapter(getBaseContext(), etkinlikList);
        listView.setAdapter(adapter);


        etkinlikRef = firebaseDatabase.getReference("Etkinlikler");

        etkinlikRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Children are appended in the order the snapshot returns them, which is by key,
                // and the adapter is refreshed after each one.
                for (DataSnapshot etkinlikSnap : snapshot.getChildren()) {
                    Etkinlik etkinlik = etkinlikSnap.getValue(Etkinlik.class);
                    etkinlikList.add(etkinlik);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // When the read fails, the list stays empty and a toast shows the error message.
                showToastMessage(error.getMessage());
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EtkinlikActivity.this, EtkinlikDetail.class);
                // The position indexes etkinlikList directly, because the adapter was built on
                // that same list.
                intent.putExtra("etkinlik", etkinlikList.get(position));
                startActivity(intent);
            }
        });
    }
}
