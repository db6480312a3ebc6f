/*
 * Shows Rapor entries in row_rapor rows with the trip date, a distance labelled "Mesafe … Km" and
 * an amount labelled "Tutar". Each row view is inflated once, and later binds reuse the ViewHolder
 * kept in its tag, so the lookups run only on the first bind.
 */
package com.dorlanex.screen.menuactivity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlanex.R;
import com.dorlanex.screen.models.Rapor;

import java.util.List;

public class RaporAdapter extends ArrayAdapter<Rapor> {

    private final LayoutInflater mLayoutInflater;

    public RaporAdapter(Context context, List<Rapor> data) {
        super(context, R.layout.row_rapor, data);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView==null){
            convertView = mLayoutInflater.inflate(R.layout.row_rapor, parent, false);

            holder = new ViewHolder();
            holder.date = convertView.findViewById(R.id.row_date);
            holder.fee = convertView.findViewById(R.id.row_tutar);
            holder.distance = convertView.findViewById(R.id.row_distance);
            holder.rate = convertView.findViewById(R.id.row_rate_puan);
            convertView.setTag(holder);
        }

        else
            holder = (ViewHolder) convertView.getTag();

        Rapor item = getItem(position);

        holder.date.setText(item.getTripDate());
        // The distance and fee are concatenated exactly as the item returns them, with no rounding
        // or formatting applied.
        holder.distance.setText("Mesafe " + item.getTripDistance() + " Km");

        holder.fee.setText("Tutar " + item.getTripFee());

        return convertView;
    }

    static class ViewHolder {
        TextView date, fee, distance, rate;
    }
}
