/*
 * Shows a list of product applications: the adapter keeps the caller's Records list and fills four
 * text views for each row from one record: the product name, the two BigDecimal amounts and the
 * apply date. The list view calls getCount, then getView for each visible row. getView reuses rows
 * through a ViewHolder kept in the view's tag.
 */
package com.evvinia.xed.module.firstTab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.dataModel.ProductApplyListDaoRec;
import com.evvinia.xed.xedCommon.XedBaseTool;

import java.util.ArrayList;

public class ProductApplyListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The constructor stores this list itself, not a copy, so later changes to it appear once the
	 * adapter is told its data changed.
	 */
	private ArrayList<ProductApplyListDaoRec.Records> listData;
	
	private LayoutInflater inflater; 
	
	public ProductApplyListAdapter(Context context, ArrayList<ProductApplyListDaoRec.Records> listData){
		this.inflater = LayoutInflater.from(context);
		this.listData = listData;
		this.mContext = context;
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
		// Ids are just positions, so an id points to a different record once the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
        if(convertView == null)
        {
        	mHolder = new ViewHolder();
            // With a null root the attach flag has no effect; the row comes back unattached and
            // the list view adds it.
            convertView = this.inflater.inflate(R.layout.xed_product_apply_list_item, null, true);
            
            mHolder.xed_product_apply_content_tv = (TextView) convertView.findViewById(R.id.xed_product_apply_content_tv);
            mHolder.xed_product_apply_limit_tv = (TextView) convertView.findViewById(R.id.xed_product_apply_limit_tv);
            mHolder.xed_product_apply_loan_tv = (TextView) convertView.findViewById(R.id.xed_product_apply_loan_tv); 
            mHolder.xed_product_apply_date_tv = (TextView) convertView.findViewById(R.id.xed_product_apply_date_tv);
            
            convertView.setTag(mHolder);
        }
        else
        {
        	mHolder = (ViewHolder)convertView.getTag();
        }
		
		mHolder.xed_product_apply_content_tv.setText(listData.get(position).getProductName());
		
		// String.valueOf uses BigDecimal.toString, which keeps the scale, so an amount of 5000.00
		// shows as "5000.00".
		mHolder.xed_product_apply_limit_tv.setText(String.valueOf(listData.get(position).getCreditAmount()));
		
		mHolder.xed_product_apply_loan_tv.setText(String.valueOf(listData.get(position).getUsedCreditAmount()));
		
		// The apply time is turned into epoch milliseconds and passed with the pattern yyyy-MM-dd
		// to the shared date helper.
		mHolder.xed_product_apply_date_tv.setText(XedBaseTool.getDateToString(listData.get(position).getApplyTime().getTime(), "yyyy-MM-dd"));
			
		return convertView;
	}
	
	class ViewHolder{  
        private TextView xed_product_apply_content_tv;
        private TextView xed_product_apply_limit_tv;
        private TextView xed_product_apply_loan_tv;
        private TextView xed_product_apply_date_tv;
    } 

}
