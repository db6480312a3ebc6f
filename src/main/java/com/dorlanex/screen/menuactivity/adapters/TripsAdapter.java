/*
 * Shows Trip items in row_trips_item rows with the end date, the rider's start and destination
 * texts, and the fee followed by " TL". Binding follows the same pattern as the other adapters: a
 * row is inflated once, and its tagged ViewHolder is reused afterwards. This list has no click
 * handling.
 */
package com.dorlanex.screen.menuactivity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlanex.R;
import com.dorlanex.screen.models.Trip;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TripsAdapter extends ArrayAdapter<Trip> {

    private final LayoutInflater mLayoutInflater;

    public TripsAdapter(Context context, List<Trip> data) {
        super(context, R.layout.row_trips_item, data);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The item is read before the recycling check, and every field is set on each bind, so a
        // recycled row shows only the current trip.
        final Trip mItem = getItem(position);

        if(convertView==null){
            convertView = mLayoutInflater.inflate(R.layout.row_trips_item, parent, false);

            holder = new ViewHolder();

            holder.tripDate = convertView.findViewById(R.id.tvTripDate);
            holder.tripFee = convertView.findViewById(R.id.tvTripFee);
            holder.tripStartLoc = convertView.findViewById(R.id.tvTripStartLoc);
            holder.tripEndLoc = convertView.findViewById(R.id.tvTripEndLoc);

            convertView.setTag(holder);
        }

        else
            holder = (ViewHolder) convertView.getTag();

        // Unlike the reservation rows, which format the start time, these rows format the end
        // date, with Turkish month names.
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM - HH:mm", new Locale("tr"));

        holder.tripDate.setText(format.format(mItem.getEndTripDate()));
        holder.tripStartLoc.setText(mItem.getRiderLocation());
        holder.tripEndLoc.setText(mItem.getRiderDestination());

        // The fee is concatenated exactly as the item returns it. No DecimalFormat is applied
        // here, unlike in the wallet rows.
        holder.tripFee.setText(mItem.getTripFee() + " TL");

        return convertView;
    }

    static class ViewHolder {

        TextView tripFee, tripStartLoc, tripEndLoc, tripDate;
    }
}
