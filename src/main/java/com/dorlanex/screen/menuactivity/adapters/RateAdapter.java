/*
 * Fills row_comment_star rows from Rate items with a comment text and a rating text. Each row view
 * is inflated once, and later binds reuse the ViewHolder from its tag, so a bind only runs the two
 * setText calls.
 */
package com.dorlanex.screen.menuactivity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlanex.R;
import com.dorlanex.screen.models.Rate;

import java.util.List;

public class RateAdapter extends ArrayAdapter<Rate> {

    private final LayoutInflater mLayoutInflater;

    public RateAdapter(Context context, List<Rate> data) {
        super(context, R.layout.row_comment_star, data);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView==null){
            convertView = mLayoutInflater.inflate(R.layout.row_comment_star, parent, false);

            holder = new ViewHolder();
            holder.comment = convertView.findViewById(R.id.row_comment);
            holder.rate = convertView.findViewById(R.id.row_rate_puan);
            convertView.setTag(holder);
        }

        else
            holder = (ViewHolder) convertView.getTag();

        // Both fields are overwritten on every bind, so a recycled row never shows the previous
        // item's text.
        Rate item = getItem(position);

        holder.comment.setText(item.getComment());

        holder.rate.setText(item.getRate());

        return convertView;
    }

    static class ViewHolder {
        TextView comment, rate;
    }
}
