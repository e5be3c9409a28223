/*
 * Builds each tag as a TextView with a 1 dp rounded stroke, text in the same colour at 11 sp, and
 * 6 by 2 dp padding.
 */
package com.yk.faceapplication.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.yk.faceapplication.util.ActivityUtil;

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
        // A recycled view is reused only when it is a TextView, and all styling is reapplied
        // below, so a reused tag looks the same as a new one.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int color = context.getResources().getColor(R.color.xed_txt_color8);
        // Each tag gets its own GradientDrawable, so no two tags share one background's state.
        GradientDrawable frame = new GradientDrawable();
        // dip2px rounds to whole pixels: at density 2 the stroke is 2 px and the corner radius 6
        // px.
        frame.setStroke(ActivityUtil.dip2px(context, 1), color);
        frame.setCornerRadius(ActivityUtil.dip2px(context, 3));
        tag.setBackground(frame);
        tag.setTextColor(color);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int horizontal = ActivityUtil.dip2px(context, 6);
        int vertical = ActivityUtil.dip2px(context, 2);
        tag.setPadding(horizontal, vertical, horizontal, vertical);
        tag.setText(list.get(position));
        return tag;
    }
}
