package com.yk.faceapplication.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.xed.R;

import java.util.List;

/** The tags of a TagCloudLayout: each text in a small framed label. */
public class TagBaseAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public TagBaseAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int color = context.getResources().getColor(R.color.xed_txt_color8);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) density, color);
        frame.setCornerRadius(3 * density);
        tag.setBackground(frame);
        tag.setTextColor(color);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tag.setPadding((int) (6 * density), (int) (2 * density), (int) (6 * density), (int) (2 * density));
        tag.setText(list.get(position));
        return tag;
    }
}
