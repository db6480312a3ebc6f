/*
 * Lists Etkinlik items in row_etkinlik_item rows, each showing a title and a date text taken as-is
 * from the item. A row view is inflated once and then reused through the ViewHolder stored in its
 * tag, so later binds only set text.
 */
package com.dorlanex.screen.menuactivity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlanex.R;
import com.dorlanex.screen.models.Etkinlik;

import java.util.List;

public class EtkinlikAdapter extends ArrayAdapter<Etkinlik>{

    private final LayoutInflater mLayoutInflater;

    public EtkinlikAdapter(Context context, List<Etkinlik> data) {
        super(context, R.layout.row_etkinlik_item, data);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled convertView always carries the tag set in this branch, which is why the cast
        // in the else branch holds.
        if(convertView==null){
            convertView = mLayoutInflater.inflate(R.layout.row_etkinlik_item, parent, false);

            holder = new ViewHolder();
            holder.baslik = convertView.findViewById(R.id.tvbaslik);
            holder.tarih = convertView.findViewById(R.id.tvTarih);
            convertView.setTag(holder);
        }

        else
            holder = (ViewHolder) convertView.getTag();

       Etkinlik item = getItem(position);

        holder.tarih.setText(item.getTarih());
        holder.baslik.setText(item.getBaslik());

        return convertView;
    }

    static class ViewHolder {
        TextView baslik, tarih;
    }
}
