/*
 * Supplies the grid's cells from a list of GridChooseDaoRec entries. The grid asks getCount for
 * the number of cells and calls getView for each visible position. Cells that scroll away come
 * back as convertView and are refilled, so only a screenful of views is ever inflated.
 */
package com.evvinia.xed.module.firstTab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.dataModel.GridChooseDaoRec;

import java.util.ArrayList;

/**
 * Cells of the home tab's grids (the credit-card banks, the e-shop categories): the entry's icon
 * above its name.
 */
public class GridViewAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so later changes to the caller's list show only after the
     * grid refreshes; a null list would fail at getCount.
     */
    private final ArrayList<GridChooseDaoRec> listData;

    public GridViewAdapter(Context context, ArrayList<GridChooseDaoRec> listData) {
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with an entry only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still holds the previous entry's image and text, so both are always set
        // again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.xed_grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.xed_grid_item_iv)).setImageResource(listData.get(position).getBankLogo());
        ((TextView) convertView.findViewById(R.id.xed_grid_item_tv)).setText(listData.get(position).getBankname());
        return convertView;
    }
}
