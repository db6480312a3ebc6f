/*
 * Shows the summary of a finished trip whose id is read from local storage under "Trip". The trip
 * is read once from the "Trip" node, and its listener fills the fee, payment method, optional
 * promotion, locations, end date and duration, and keeps the trip in Common.mTrip. For a cash trip
 * on a fresh start it also writes a wallet record and lowers the driver's wallet balance, both
 * locally and in "DriversInformation". It then reads the rider from "RidersInformation" to show
 * the name with the last name cut to its initial. The close button clears the stored trip and
 * shared trip flags and returns to MainActivity.
 */
package com.dorlanex.screen.DriverTracking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.screen.mainpage.activity.MainActivity;
import com.dorlanex.screen.models.Cuzdanim;
import com.dorlanex.screen.models.Rider;
import com.dorlanex.screen.models.Trip;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class TripFinishActivity extends BaseActivity
{
	@BindView(R.id.imgClose)
	ImageView closeButton;

	@BindView(R.id.tvStartLocation)
	TextView tvStartLocation;

	@BindView(R.id.tvEndLocation)
	TextView tvEndLocation;

	@BindView(R.id.tvTutar)
	TextView tvTutar;

	@BindView(R.id.tvPeymentMethod)
	TextView tvPeymentMethod;

	@BindView(R.id.tvDate)
	TextView tvDate;

	@BindView(R.id.tvYolcuBilgisi)
	TextView tvYolcuBilgisi;

	@BindView(R.id.tvYolculukSuresi)
	TextView tvYolculukSuresi;

	@BindView(R.id.tvPromosyon)
	TextView tvPromosyon;

	@BindView(R.id.linearPromotion)
	LinearLayout linearLayoutPromotion;

	String tripID;
	DatabaseReference tripRef, riderRef, cuzdanRef, driverRef;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_finish);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // An empty string is returned when nothing is stored under "Trip".
        tripID = localStorage.getString("Trip", "");

        tripRef = firebaseDatabase.getReference("Trip");
        riderRef = firebaseDatabase.getReference("RidersInformation");
        cuzdanRef = firebaseDatabase.getReference("Cuzdan");
        driverRef = firebaseDatabase.getReference("DriversInformation");

        // A single-value read: later changes to the trip do not update this screen.
        tripRef.child(tripID).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // getValue returns null when no trip exists at this id, and requireNonNull below
                // then throws before any view is filled.
                Trip mTrip = dataSnapshot.getValue(Trip.class);
                Common.mTrip = mTrip;

                tvTutar.setText(Objects.requireNonNull(mTrip).getTripFee() + " TL");
                tvPeymentMethod.setText(mTrip.getPeymentMethod());

                // The promotion row is made visible only for a non-null, non-empty promotion fee;
                // otherwise it keeps the visibility set in the layout.
                if(mTrip.getPromotionFee()!=null && mTrip.getPromotionFee().length()>0)
                {
                	linearLayoutPromotion.setVisibility(View.VISIBLE);
                	tvPromosyon.setText(mTrip.getPromotionFee()+" Promosyon Uygulandı");
                }

                // Any exception in this block, such as from a missing payment method, skips the
                // wallet writes, but the location, date and rider steps below still run.
                try
                {
	                // The fee is split 80/20: for a fee of 50, sharedFee is 40 and driverFee is
	                // 10.
	                double fee = mTrip.getTripFee();
	                double commission = 80;
	                double sharedFee = ((fee * commission)/100);
	                double driverFee = (fee - sharedFee);

	                // "##.##" keeps at most two decimals in the default locale, which may write a
	                // comma; the replaceAll below turns it into a dot so parseDouble accepts it,
	                // e.g. 10/3 gives "3,33" or "3.33" and then 3.33.
	                DecimalFormat decimalFormat = new DecimalFormat("##.##");

	                // Cash trips are written to the wallet and deducted from the driver's balance, once: a
	                // screen restored from its saved state has done it already
	                if (savedInstanceState == null && mTrip.getPeymentMethod().equals("Nakit"))
	                {
		                Calendar calendar = Calendar.getInstance();
		                double sharedAmount = Double.parseDouble(decimalFormat.format(sharedFee).replaceAll(",", "."));
		                double driverAmount = Double.parseDouble(decimalFormat.format(driverFee).replaceAll(",", "."));
		                // Stores the shared amount as positive, the driver amount as negative, and
		                // the current time in milliseconds; the record sits under the driver's
		                // phone and the trip id, so one record is kept per trip.
		                Cuzdanim cuzdanim = new Cuzdanim(sharedAmount, -driverAmount, calendar.getTime().getTime());
		                cuzdanRef
		                        .child(Common.currentUser.getTel())
		                        .child(tripID)
		                        .setValue(cuzdanim)
		                        .addOnCompleteListener(new OnCompleteListener<Void>()
		                        {
			                        @Override
			                        public void onComplete(Task<Void> task)
			                        {
				                        if (!task.isSuccessful())
				                        {
					                        showToastMessage("Cüzdana Eklenirken Hata OLuştu");
				                        }
			                        }
		                        })
		                        .addOnFailureListener(new OnFailureListener()
		                        {
			                        @Override
			                        public void onFailure(Exception e)
			                        {
				                        showToastMessage("Cüzdana Eklenirken Hata OLuştu");
			                        }
		                        });

		                final Map<String, Object> cuzdanUpdate = new HashMap<>();
		                // The local balance is lowered before the server write: with a balance of
		                // 100 and a driver amount of 10, 90 is written.
		                final double cuzdanHesabim = Common.currentUser.getCuzdanHesabim() - driverAmount;
		                Common.currentUser.setCuzdanHesabim(cuzdanHesabim);
		                cuzdanUpdate.put("cuzdanHesabim", cuzdanHesabim);
		                driverRef.child(Common.currentUser.getTel())
		                        .updateChildren(cuzdanUpdate)
		                        .addOnCompleteListener(new OnCompleteListener<Void>()
		                        {
			                        @Override
			                        public void onComplete(Task<Void> task)
			                        {
			                        	if (!task.isSuccessful())
			                        	{
			                        		// On a failed write the local balance gets the driver
			                        		// amount back, e.g. 90 returns to 100, so it again
			                        		// matches the unchanged server value.
			                        		Common.currentUser.setCuzdanHesabim(cuzdanHesabim + driverAmount);
			                        		showToastMessage("Cüzdan Güncellenirken Hata Oluştu");
			                        	}
			                        }
		                        });
	                }
                }
                catch (Exception ignore){}

                tvStartLocation.setText(mTrip.getRiderLocation());
                tvEndLocation.setText(mTrip.getRiderDestination());
                TwoDateBeetween(mTrip.getTripDate(), mTrip.getEndTripDate());

                riderRef
                        .child(mTrip.getRiderUid())
                        .addListenerForSingleValueEvent(new ValueEventListener()
                        {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot)
                            {
                                // Throws if no rider exists under this uid, leaving the rider
                                // field empty.
                                String extractedString = Objects.requireNonNull(dataSnapshot.getValue(Rider.class)).getAdsoyad().trim();
	                            // Shorten the last name to its initial
	                            if (extractedString.split("\\s+").length > 1)
	                            {
		                            // With more than one word, only the last word's first letter
		                            // is kept: "Ab Cd Ef" becomes "Ab Cd E.".
		                            String lastWord = extractedString.substring(extractedString.lastIndexOf(" ") + 1);
		                            lastWord = lastWord.substring(0, 1) + ".";
		                            extractedString = extractedString.substring(0, extractedString.lastIndexOf(' '));
		                            extractedString = extractedString + " " + lastWord;
	                            }
                                tvYolcuBilgisi.setText(extractedString);
                            }

                            // A cancelled rider read leaves the rider field as it was.
                            @Override
                            public void onCancelled(DatabaseError databaseError)
                            {

                            }
                        });
            }

            // A cancelled trip read leaves every field of the screen unfilled.
            @Override
            public void onCancelled(DatabaseError databaseError)
            {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the stored trip id and the shared trip state ends this trip for the
                // rest of the app.
                localStorage.setString("Trip", "");
                Common.isOnline = false;
                Common.isTripRez = false;
	            Common.mTrip = new Trip();
                Intent intent = new Intent(TripFinishActivity.this, MainActivity.class);
                // If MainActivity is already in the back stack, the activities above it are closed
                // instead of a new copy being stacked; finish then closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

	/**
	 * Both arguments are millisecond timestamps. tvDate shows the end time in Turkish as day,
	 * month name, weekday and hours:minutes, in the device's time zone.
	 */
	private void TwoDateBeetween(long timeFirst, long timeSecond)
	{

		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM EEEE HH:mm", new Locale("tr"));
		tvDate.setText(sdf.format(timeSecond));

		long difference = (timeSecond-timeFirst);
		long hours = difference / (60 * 60 * 1000);
		long minutes = difference / (60 * 1000);
		long seconds = difference / 1000;

		// The duration is formatted as a time of day from zero: 3,907,000 ms (1 h 5 m 7 s) shows
		// "01:05:07", and 125,000 ms shows "02:05".
		if(hours>0)
		{
			sdf = new SimpleDateFormat("HH:mm:ss", new Locale("tr"));
			// UTC keeps the device's zone offset from being added to the duration.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			tvYolculukSuresi.setText(sdf.format(difference));
		}
		else
		{
			sdf = new SimpleDateFormat("mm:ss", new Locale("tr"));
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			tvYolculukSuresi.setText(sdf.format(difference));
		}
	}

	/**
	 * The back button does nothing, so this screen is left only through the close button.
	 */
	@Override
    public void onBackPressed()
    {

    }
}
