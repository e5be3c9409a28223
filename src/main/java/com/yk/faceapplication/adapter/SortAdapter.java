package com.yk.faceapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.yk.faceapplication.callback.ProductCallback;
import com.yk.faceapplication.entity.SortModel;
import com.yk.faceapplication.util.ImageUtil;

import java.util.List;

/**
 * Products sorted by letter: each row shows the icon and name, the first row of a letter shows
 * the letter above it; tapping a row hands its SortModel to the callback. The list is read as it
 * is now each time the view asks, so changing it and notifying is enough.
 */
public class SortAdapter extends BaseAdapter {
    private final Context context;
    private final List<SortModel> list;
    private final ProductCallback callback;

    public SortAdapter(Context context, List<SortModel> list, ProductCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_product, parent, false);
        }
        final SortModel model = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.catalog);
        boolean first = position == 0 || !model.getSortLetters().equals(list.get(position - 1).getSortLetters());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortLetters());
        ((TextView) convertView.findViewById(R.id.sort_name)).setText(model.getName());
        ImageUtil.displayImage(context, model.getIcon(), (ImageView) convertView.findViewById(R.id.sort_icon));
        convertView.findViewById(R.id.sort_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.clickItem(model);
            }
        });
        return convertView;
    }
}
