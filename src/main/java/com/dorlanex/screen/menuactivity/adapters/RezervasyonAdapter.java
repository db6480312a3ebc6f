/*
 * Lists reserved trips in row_rez_item rows and gives each row three buttons: cancel, show on map
 * and start. Cancel asks for confirmation, updates the trip's driverUid under "Trip", and returns
 * to HomeActivity on success. Start shows a warning while the trip is two or more whole hours
 * away. Otherwise it sets the trip as Common.mTrip, raises the accept counter, pushes a notice to
 * the rider, writes the counter under DriverRefuse and then opens DriverTrackingActivity. The trip
 * key goes both to local storage under "Trip" and to the tracking screen as an extra.
 */
package com.dorlanex.screen.menuactivity.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlanex.R;
import com.dorlanex.ShowMapsActivity;
import com.dorlanex.infrastructure.Common.Common;
import com.dorlanex.infrastructure.localstroage.LocalStorage;
import com.dorlanex.infrastructure.localstroage.LocalStorageFactory;
import com.dorlanex.screen.DriverTracking.DriverTrackingActivity;
import com.dorlanex.screen.homepage.HomeActivity;
import com.dorlanex.screen.models.Trip;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RezervasyonAdapter extends ArrayAdapter<Trip> {

    /**
     * The start flow writes the chosen trip's key here under "Trip".
     */
    protected final LocalStorage localStorage = LocalStorageFactory.getInstance();
    private final LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Both references are reassigned on every getView call. The start flow records the counter
     * through driverRefuseRef and removes this driver's node through driverRef.
     */
    DatabaseReference driverRef, driverRefuseRef;

    public RezervasyonAdapter(Context context, List<Trip> data) {
        super(context, R.layout.row_rez_item, data);

        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        driverRef = FirebaseDatabase.getInstance().getReference("Drivers");
        driverRefuseRef = FirebaseDatabase.getInstance().getReference("DriverRefuse");

        final ViewHolder holder;

        // The item is read before the recycling check and captured as final by the click listeners
        // below.
        final Trip mItem = getItem(position);

        if(convertView==null){
            convertView = mLayoutInflater.inflate(R.layout.row_rez_item, parent, false);

            holder = new ViewHolder();

            holder.tripDate = convertView.findViewById(R.id.tvTripDate);
            holder.tripFee = convertView.findViewById(R.id.tvTripFee);
            holder.tripStartLoc = convertView.findViewById(R.id.tvTripStartLoc);
            holder.tripEndLoc = convertView.findViewById(R.id.tvTripEndLoc);
            holder.iptalEt = convertView.findViewById(R.id.iptalEt);
            holder.konumuGor = convertView.findViewById(R.id.konumuGor);
            holder.baslat = convertView.findViewById(R.id.baslat);



            convertView.setTag(holder);
        }

        else
            holder = (ViewHolder) convertView.getTag();



        SimpleDateFormat format = new SimpleDateFormat("dd MMMM - HH:mm", new Locale("tr"));




        holder.tripDate.setText(format.format(mItem.getTripStartTime()));


        holder.tripStartLoc.setText(mItem.getRiderLocation());
        holder.tripEndLoc.setText(mItem.getRiderDestination());


        holder.tripFee.setText(mItem.getTripFee() + " TL");

        // Listeners are set on every bind, not only when the row is created, so a recycled row's
        // buttons act on the trip it now shows.
        holder.iptalEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Yolculuğu iptal etmek istediğinize emin misiniz?");

                builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Only driverUid is written. updateChildren leaves the trip's other fields
                        // untouched.
                        final Map<String, Object> updatedmTrip = new HashMap<>();
                        updatedmTrip.put("driverUid","5550000000");

                        FirebaseDatabase.getInstance()
                                .getReference("Trip")
                                .child(mItem.getKeyne()).updateChildren(updatedmTrip)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        // Home opens only when the write succeeds. On failure the
                                        // user stays on this screen and is told so below.
                                        if (task.isSuccessful()) {

                                            Intent intent = new Intent(getContext().getApplicationContext(), HomeActivity.class);
                                            getContext().startActivity(intent);

                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Toast.makeText(getContext(), "İptal Edilemedi, Tekrar Deneyin!", Toast.LENGTH_SHORT).show();

                                    }
                                });
                    }
                });

                // "Hayır" only closes the dialog and makes no database change.
                builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });


                builder.show();

            }
        });

        holder.konumuGor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext().getApplicationContext(), ShowMapsActivity.class);
                intent.putExtra("riderlat",mItem.getRiderLat());
                intent.putExtra("riderlong",mItem.getRiderLng());
                intent.putExtra("riderdeslat",mItem.getRiderDestLat());
                intent.putExtra("riderdeslong",mItem.getRiderDestLng());

                getContext().startActivity(intent);
            }
        });

        holder.baslat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar calendar= Calendar.getInstance();
                // Integer division by 3,600,000 truncates the gap to whole hours. A start 2 h 30
                // min away gives 9,000,000 / 3,600,000 = 2, 1 h 59 min away gives 1, and a start
                // already passed gives 0 or less.
                long difference = (mItem.getTripStartTime()-calendar.getTime().getTime()) / (60 * 60 * 1000);

                Log.d("fark11", String.valueOf(calendar.getTime().getTime()));
                Log.d("fark22", String.valueOf(mItem.getTripStartTime()));
                Log.d("fark33", String.valueOf(difference));


                // Only a gap of two or more whole hours shows the warning. Anything closer,
                // including an overdue trip, goes on to the confirmation dialog.
                if (difference > 1){


                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                    mBuilder.setTitle("Dikkat");
                    mBuilder.setMessage("Lütfen yola çıktığınızda yolculuğu başlatınız.");
                    mBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mBuilder.show();


                } else {

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
                    mBuilder.setTitle("Yolculuğu başlatmak istediğinize emin misiniz?");
                    mBuilder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {



                            // The chosen trip becomes the shared current trip, and SendPush below
                            // reads the rider uid from it.
                            Common.mTrip = mItem;

            Calendar c= Calendar.getInstance();

            // The day key uses the dd-MM-yyyy pattern and the device clock, and setValue
            // overwrites that path, so each driver has one DriverRefuse record per day.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", new Locale("tr"));
            String strDate = sdf.format(c.getTime());

            // The counter is raised in memory first, and the whole Common.mDriverRefuse object
            // then replaces the day's record.
            Common.mDriverRefuse.setAccept(Common.mDriverRefuse.getAccept() + 1);


            // The push is only enqueued, so it neither waits on nor affects the database write
            // below.
            SendPush(Common.mTrip.getRiderUid(),"DriverRezStart");


        driverRefuseRef.child(Common.currentUser.getTel()+"/"+strDate).setValue(Common.mDriverRefuse)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {


                        // This runs once the write completes, whether it succeeded or failed.
                        localStorage.setString("Trip", mItem.getKeyne());

                        // The driver's node under Drivers, keyed by Common.currentUser.getTel(),
                        // is removed before the tracking screen opens.
                        driverRef.child(Common.currentUser.getTel()).removeValue();

                        Intent intent = new Intent(getContext(), DriverTrackingActivity.class);

                        intent.putExtra("tripkeyi", mItem.getKeyne());
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, which is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Common.isTripRez =true;
                        getContext().getApplicationContext().startActivity(intent);

                    }
                });




                            // The dialog closes right after the write is started, without waiting
                            // for it to finish.
                            dialog.dismiss();
                        }
                    });
                    mBuilder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mBuilder.show();

                }
            }
        });

        return convertView;
    }


    /**
     * Sends a reservation push through Common's service with Retrofit's asynchronous enqueue. In
     * this class the token argument is the rider uid. The response is only logged, and the failure
     * callback does nothing.
     */
    private void SendPush(String token, String message) {

        Common.getAlfyRezService().sendRezPush(token,message).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("pushcevap", String.valueOf(response));

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    static class ViewHolder {

        TextView tripFee, tripStartLoc, tripEndLoc, tripDate;
        Button iptalEt, konumuGor, baslat;
    }
}
