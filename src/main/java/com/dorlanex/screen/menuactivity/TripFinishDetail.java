/*
 * Fills five text views from a Trip carried in the starting Intent and closes when the close icon
 * is tapped. The Trip arrives as a Serializable extra in the form TripsActivity sends it. Each
 * value is written once in onCreate, and nothing is read from the database.
 */
package com.dorlanex.screen.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.screen.models.Trip;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows the trip passed as the "trip" extra: addresses, date, fee and payment method.
 */
public class TripFinishDetail extends BaseActivity {

    @BindView(R.id.imgClose)
    ImageView closeButton;
    @BindView(R.id.tvStartLocation)
    TextView tvStartLocation;
    @BindView(R.id.tvEndLocation)
    TextView tvEndLocation;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTutar)
    TextView tvTutar;
    @BindView(R.id.tvPeymentMethod)
    TextView tvPeymentMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_finish_detail);
        ButterKnife.bind(this);

        // Requires the extra. The cast expects the Serializable Trip that TripsActivity's row
        // click puts there.
        Trip trip = (Trip) getIntent().getSerializableExtra("trip");
        tvStartLocation.setText(trip.getRiderLocation());
        tvEndLocation.setText(trip.getRiderDestination());
        // The Turkish locale gives Turkish month names. format takes the start time as a
        // millisecond number.
        tvDate.setText(new SimpleDateFormat("dd MMMM yyyy - HH:mm", new Locale("tr")).format(trip.getTripStartTime()));
        // The fee is concatenated as it is, so a fee of 150.0 shows as "150.0 TL".
        tvTutar.setText(trip.getTripFee() + " TL");
        tvPeymentMethod.setText(trip.getPeymentMethod());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
