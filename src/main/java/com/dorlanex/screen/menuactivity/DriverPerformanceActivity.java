/*
 * Shows the signed-in driver's performance. The stored rating string from Common.currentUser fills
 * the rating bar and three text views. A one-time read of DriverRefuse under the driver's phone
 * number gives accept and refuse percentages. A live query on RateDetails fills the list with the
 * rates that carry a comment. The two Firebase reads run independently and each updates only its
 * own views. The rate listener is kept in fields so onDestroy can detach it, while the
 * single-value read removes itself after it fires once.
 */
package com.dorlanex.screen.menuactivity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.presentation.widget.MyListView;
import com.dorlanex.screen.menuactivity.adapters.RateAdapter;
import com.dorlanex.screen.models.DriverRefuse;
import com.dorlanex.screen.models.Rate;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DriverPerformanceActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tvPerOrtStatu)
    TextView tvPerOrtStatu;
    @BindView(R.id.tvPerOrt)
    TextView tvPerOrt;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.tvPerKulPuan)
    TextView tvPerKulPuan;
    @BindView(R.id.tvPerKabulOrani)
    TextView tvPerKabulOrani;
    @BindView(R.id.tvPerIptalOran)
    TextView tvPerIptalOran;
    @BindView(R.id.lvPerMyLv)
    MyListView lvPerMyLv;
    DatabaseReference driverRefuseRef;
    DatabaseReference rateDetail;
    Query rateQuery;
    ChildEventListener rateListener;
    String tripID;
    RateAdapter adapter;
    List<Rate> rateList;
    /**
     * Running totals summed over every DriverRefuse child. They start at zero and are only added
     * to, inside the one-time read.
     */
    int topKabul = 0;
    int topRed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_performance);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The rating is stored as text that may use a comma as the decimal mark, so "4,5" becomes
        // "4.5" and parses to 4.5 before it reaches the bar.
        ratingBar.setRating(Float.parseFloat(Common.currentUser.getRates().replaceAll(",", ".")));
        // Indicator mode makes the bar display-only, so touching it cannot change the shown
        // rating.
        ratingBar.setIsIndicator(true);

        tvPerOrt.setText(Common.currentUser.getRates());
        tvPerOrtStatu.setText(Common.currentUser.getRates() + " Yıldız Yolculuk");
        tvPerKulPuan.setText(Common.currentUser.getRates());

        driverRefuseRef = firebaseDatabase.getReference("DriverRefuse");
        driverRefuseRef.child(Common.currentUser.getTel()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each child under the driver's number holds an accept count and a refuse count,
                // and all of them are added together.
                for (DataSnapshot refuseSnap : snapshot.getChildren()) {
                    DriverRefuse refuse = refuseSnap.getValue(DriverRefuse.class);
                    topKabul = topKabul + refuse.getAccept();
                    topRed = topRed + refuse.getRefuse();
                }
                // When there are no records, or every count is zero, the two rate views keep their
                // layout text instead of dividing by zero.
                if (topKabul + topRed != 0) {

                    // Worked example: 3 accepted and 1 refused give 300 / 4 = 75 and 100 / 4 = 25.
                    // They show as "%75.0" and "%25.0" because the int result is widened to double
                    // before it is turned into text.
                    double oranKabul = (topKabul * 100) / (topKabul + topRed);
                    double oranRed = (topRed * 100) / (topKabul + topRed);

                    tvPerKabulOrani.setText("%" + oranKabul);
                    tvPerIptalOran.setText("%" + oranRed);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                showToastMessage(error.getMessage());
            }
        });


        // The list view's adapter is built on this same list object, so adding to the list and
        // calling notifyDataSetChanged is how the view refreshes.
        rateList = new ArrayList<>();
        adapter = new RateAdapter(getApplicationContext(), rateList);
        lvPerMyLv.setAdapter(adapter);

        rateDetail = firebaseDatabase.getReference("RateDetails");

        // Matching the key against the phone number selects only the one RateDetails child
        // belonging to this driver. onChildAdded receives that child with all of its rates as its
        // own children.
        rateQuery = rateDetail.orderByKey().equalTo(Common.currentUser.getTel());
        rateListener = rateQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {

                for (DataSnapshot snpInside : snapshot.getChildren()) {

                    if (snpInside.exists()) {
                        Rate rate = snpInside.getValue(Rate.class);


                        // Rates with an empty comment are left out, so the list shows only written
                        // comments.
                        if (rate.getComment().length() > 0) {
                            rateList.add(rate);

                        }


                    }
                }
                // The list is refreshed once, after the whole batch of rates has been added,
                // rather than once per rate.
                adapter.notifyDataSetChanged();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops rates from arriving for an activity that is gone. rateQuery and
        // rateListener are set in onCreate, which runs before this.
        rateQuery.removeEventListener(rateListener);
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
