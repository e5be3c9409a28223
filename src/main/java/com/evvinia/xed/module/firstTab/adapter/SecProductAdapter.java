/*
 * Shows the product list: each row takes one ProductListDaoRec and fills in its name, maximum loan
 * amount, rate text, rate period word and up to three label tags. getView inflates a row once and
 * caches its child views in a ViewHolder stored as the tag. Recycled rows keep the old values
 * until overwritten, so every field is set again, and the label views are hidden before they are
 * filled. Amounts are formatted with DecimalFormat, rates with BigDecimal, and labels are parsed
 * from a JSON array string.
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
import com.evvinia.xed.module.firstTab.dataModel.ProductListDaoRec;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONException;

public class SecProductAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference and read on every getCount and getView call.
	 */
	private ArrayList<ProductListDaoRec> listData;
	
	private LayoutInflater inflater; 
	
	public SecProductAdapter(Context context, ArrayList<ProductListDaoRec> listData){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
        if(convertView == null)
        {
        	mHolder = new ViewHolder();
            // A null root leaves the attach flag without effect; the list view attaches the
            // returned row.
            convertView = this.inflater.inflate(R.layout.xed_sec_tab_item, null, true);
            
            mHolder.mLogoIv = (ImageView)convertView.findViewById(R.id.xed_product_logo_iv);
            mHolder.mContent = (TextView)convertView.findViewById(R.id.xed_product_content_tv);
            mHolder.mStyle1 = (TextView)convertView.findViewById(R.id.xed_product_style1_tv);
            mHolder.mStyle2 = (TextView)convertView.findViewById(R.id.xed_product_style2_tv);
            mHolder.mStyle3 = (TextView)convertView.findViewById(R.id.xed_product_style3_tv);
            mHolder.mLimit = (TextView)convertView.findViewById(R.id.xed_product_limit_tv);
            mHolder.mProfit = (AutofitTextView)convertView.findViewById(R.id.xed_product_profit_tv);
            mHolder.mRateType = (TextView)convertView.findViewById(R.id.xed_sec_rate_type_tv);
            mHolder.mApplyBtn = (TextView)convertView.findViewById(R.id.xed_product_apply_btn);

            convertView.setTag(mHolder);
        }
        else
        {
        	mHolder = (ViewHolder)convertView.getTag();
        }
		
		DecimalFormat myformat = new DecimalFormat();
		// Groups thousands and keeps at most two decimals with no trailing zeros, so "50000" shows
		// as "50,000" and "1234.567" as "1,234.57".
		myformat.applyPattern("##,##0.##");
		// Rates are multiplied by 100 before the percent sign is added, so a stored 0.012 shows as
		// 1.2%.
		BigDecimal basedecimal = new BigDecimal("100");
		mHolder.mContent.setText(listData.get(position).getProductName());
		mHolder.mLimit.setText(myformat.format(Double.valueOf(listData.get(position).getMaxLoanAmt())));
		// Holds the minimum rate, or the maximum when the minimum is null; it becomes the first or
		// only number in the rate text.
		BigDecimal minRate = new BigDecimal(listData.get(position).getMinLoanRate() != null ? listData.get(position).getMinLoanRate() : listData.get(position).getMaxLoanRate());
		// A null rate shows only the other one. Otherwise the cell reads like "0.05%~0.1%".
		if(listData.get(position).getMinLoanRate() != null && listData.get(position).getMaxLoanRate() != null){
			BigDecimal maxRate = new BigDecimal(listData.get(position).getMaxLoanRate());
			// For example "0.1" times 100 is 10.0; stripTrailingZeros gives 1E+1, and
			// toPlainString prints it as "10" rather than in exponent form.
			mHolder.mProfit.setText(minRate.multiply(basedecimal).stripTrailingZeros().toPlainString()+"%~"+maxRate.multiply(basedecimal).stripTrailingZeros().toPlainString()+"%");
		}else{
			mHolder.mProfit.setText(minRate.multiply(basedecimal).stripTrailingZeros().toPlainString()+"%");
		}
		
		//计息频率
		String loanRateType = listData.get(position).getLoanRateType();
		// Maps the frequency code to the word placed before 利率: "M" gives 月利率, and any other code
		// leaves just 利率.
		String rateType = "";
		if (loanRateType.equals("Y")) {
			rateType = "年";
		} else if (loanRateType.equals("M")) {
			rateType = "月";
		} else if (loanRateType.equals("D")) {
			rateType = "日";
		}else{
			rateType = "";
		}
		mHolder.mRateType.setText(rateType+"利率");
		
		// loanLabel is a JSON array string, for example ["a","b"], whose first three entries
		// become the three tag views.
		String loanlable = listData.get(position).getLoanLabel();
		// A recycled row may show another product's labels: they are hidden first, so a product
		// whose labels are null or don't parse shows none.
		mHolder.mStyle1.setVisibility(View.GONE);
		mHolder.mStyle2.setVisibility(View.GONE);
		mHolder.mStyle3.setVisibility(View.GONE);
		//对产品标签个性化显示
		if (loanlable != null) {
			JSONArray dataArray;
			try {
				dataArray = new JSONArray(loanlable);
				// More than three entries are cut to the first three; each smaller count hides the
				// unused tag views again.
				if (dataArray.length() >= 3) {
					mHolder.mStyle1.setText(dataArray.get(0).toString());
					mHolder.mStyle2.setText(dataArray.get(1).toString());
					mHolder.mStyle3.setText(dataArray.get(2).toString());
					
					mHolder.mStyle1.setVisibility(View.VISIBLE);
					mHolder.mStyle2.setVisibility(View.VISIBLE);
					mHolder.mStyle3.setVisibility(View.VISIBLE);
				} else if(dataArray.length() == 2){
					mHolder.mStyle1.setText(dataArray.get(0).toString());
					mHolder.mStyle2.setText(dataArray.get(1).toString());
					
					mHolder.mStyle1.setVisibility(View.VISIBLE);
					mHolder.mStyle2.setVisibility(View.VISIBLE);
					mHolder.mStyle3.setVisibility(View.GONE);
				}else if(dataArray.length() == 1){
					mHolder.mStyle1.setText(dataArray.get(0).toString());
					
					mHolder.mStyle1.setVisibility(View.VISIBLE);
					mHolder.mStyle2.setVisibility(View.GONE);
					mHolder.mStyle3.setVisibility(View.GONE);
				} else {
					mHolder.mStyle1.setVisibility(View.GONE);
					mHolder.mStyle2.setVisibility(View.GONE);
					mHolder.mStyle3.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				// A label string that is not a JSON array only prints a trace; the tags stay
				// hidden and the row still renders.
				e.printStackTrace();
			}
		}

		return convertView;
	}
	
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder{
        private ImageView mLogoIv;
        private TextView mContent;
        private TextView mStyle1;
        private TextView mStyle2;
        private TextView mStyle3;
        private TextView mLimit;
        private AutofitTextView mProfit;
        private TextView mRateType;
        private TextView mApplyBtn;
    } 

}
