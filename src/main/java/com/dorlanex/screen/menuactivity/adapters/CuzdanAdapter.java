/*
 * Shows each Cuzdanim entry in a row_cuzdan row: one date written into two fields, plus net
 * earnings and a service fee, each ending in " TL". A row view is inflated only when none is
 * recycled. Otherwise the ViewHolder kept in its tag gives the four TextViews without another
 * lookup.
 */
package com.dorlanex.screen.menuactivity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlanex.R;
import com.dorlanex.screen.models.Cuzdanim;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CuzdanAdapter extends ArrayAdapter<Cuzdanim> {

    private final LayoutInflater mLayoutInflater;

    public CuzdanAdapter(Context context, List<Cuzdanim> data) {
        super(context, R.layout.row_cuzdan, data);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView==null){
            convertView = mLayoutInflater.inflate(R.layout.row_cuzdan, parent, false);

            holder = new ViewHolder();
            holder.netDate = convertView.findViewById(R.id.row_date);
            holder.netFee = convertView.findViewById(R.id.row_fee);
            holder.hizmetDate = convertView.findViewById(R.id.row_date2);
            holder.hizmetFee = convertView.findViewById(R.id.row_fee2);
            convertView.setTag(holder);
        }

        else
            holder = (ViewHolder) convertView.getTag();


        // The "tr" locale gives Turkish full month names, and HH gives 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM HH:mm", new Locale("tr"));

        Cuzdanim item = getItem(position);

        // A date of 0 counts as unset, and both date fields are cleared. Clearing matters because
        // a recycled row would otherwise keep the previous item's date.
        if (item.getDate() != 0) {
            holder.netDate.setText(format.format(item.getDate()));
            holder.hizmetDate.setText(format.format(item.getDate()));
        } else {
            holder.netDate.setText("");
            holder.hizmetDate.setText("");
        }

        // "##.##" keeps at most two fraction digits and drops trailing zeros, so 7.0 prints as "7"
        // and 12.5 as "12.5".
        DecimalFormat df = new DecimalFormat("##.##");

        // The decimal separator follows the default locale, so a Turkish locale gives "12,5", and
        // the replacement turns it into "12.5 TL". The pattern has no grouping, so any comma can
        // only be that separator.
        String netFee = df.format(item.getNetKazanc()).replaceAll(",",".") + " TL";
        String hizmetfee = df.format(item.getHizmetBedeli()).replaceAll(",",".") + " TL";

        holder.netFee.setText(netFee);
        holder.hizmetFee.setText(hizmetfee);

        return convertView;
    }

    static class ViewHolder {
        TextView netDate, netFee, hizmetDate, hizmetFee;
    }
}
