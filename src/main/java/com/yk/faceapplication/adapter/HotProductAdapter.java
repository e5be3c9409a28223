/*
 * Builds list rows for BillProduct entries, showing icon, product name, loan amount range, rate
 * range with its period, a tag cloud of labels and a loan button. getView inflates
 * item_hot_product for new rows, keeps the child views in a ViewHolder stored as the row's tag,
 * and rebinds every shown field from the list on each call. Tapping the loan button wraps the
 * product's loan show id in a SortModel and passes it to the ProductCallback given at
 * construction.
 */
package com.yk.faceapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.yk.faceapplication.callback.ProductCallback;
import com.yk.faceapplication.entity.BillProduct;
import com.yk.faceapplication.entity.SortModel;
import com.yk.faceapplication.util.ImageUtil;
import com.yk.faceapplication.view.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class HotProductAdapter extends BaseAdapter {

    private Context context = null;
    private List<BillProduct> list = null;
    private ProductCallback callback;

    public HotProductAdapter(Context mContext, List<BillProduct> list, ProductCallback mCallback){
        this.context = mContext;
        this.list = list;
        this.callback = mCallback;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows.
        return (list != null ? list.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // New rows are inflated once; recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_product,
                    null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.pro_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.pro_title);
            viewHolder.lable = (TextView) convertView.findViewById(R.id.pro_lab);
            viewHolder.content = (TextView) convertView.findViewById(R.id.pro_content);
            viewHolder.des = (TextView) convertView.findViewById(R.id.pro_des);
            viewHolder.tagLayout = (TagCloudLayout) convertView.findViewById(R.id.container);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount_tv);
            viewHolder.rate = (TextView) convertView.findViewById(R.id.rate_tv);
            viewHolder.rateTag = (TextView) convertView.findViewById(R.id.rate);
            viewHolder.loanBtn = (Button) convertView.findViewById(R.id.loan_btn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageUtil.displayImage(context, list.get(position).getProductIconId(), viewHolder.img);
        viewHolder.title.setText(list.get(position).getBaseProduct().getProductName());
        // Only the part before the first dot of each bound is shown, e.g. min "1000.00" and max
        // "5000.50" give "1000-5000"; both bounds must be non-null, since split is called on them.
        viewHolder.amount.setText(list.get(position).getMinLoanAmt().split("\\.")[0]+"-"+list.get(position).getMaxLoanAmt().split("\\.")[0]);
        // E.g. rates 0.05 and 0.1 display as "0.05%-0.1%".
        viewHolder.rate.setText(list.get(position).getMinLoanRate()+"%-"+list.get(position).getMaxLoanRate()+"%");
        String rateTagStr = "利率范围";
        // The rate type must be non-null, because a switch on a null String throws; D, M and Y add
        // a daily, monthly or annualised suffix, and any other value leaves the plain label.
        switch (list.get(position).getLoanRateType()) {
            case "D":
                rateTagStr += "(日息)";
                break;
            case "M":
                rateTagStr += "(月息)";
                break;
            case "Y":
                rateTagStr += "(年化)";
                break;
        }
        viewHolder.rateTag.setText(rateTagStr);
        // Labels arrive as one string split on the pipe, e.g. "fast|low" gives two tags. The pipe
        // is escaped because split takes a regex, where a bare | would split between every
        // character. A fresh TagBaseAdapter is set on every bind.
        if (list.get(position).getLoanLabel() != null) {
            List<String> mList = new ArrayList<>();
            for (String str : list.get(position).getLoanLabel().split("\\|")) {
                mList.add(str);
            }
            TagBaseAdapter mAdapter = new TagBaseAdapter(context, mList);
            viewHolder.tagLayout.setAdapter(mAdapter);
        } else {
            // A recycled row must not keep the tags of the product it showed before.
            viewHolder.tagLayout.removeAllViews();
        }
        // A new listener replaces the old one on every bind and reads list.get(position) when
        // tapped, so it uses the product at that position at click time.
        viewHolder.loanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the uid is set; the callback gets no other product data in the SortModel.
                SortModel sortModel = new SortModel();
                sortModel.setUid(list.get(position).getLoanShowId());
                callback.clickItem(sortModel);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views so rebinding skips the lookups.
     */
    class ViewHolder {
        private ImageView img = null;
        private TextView title = null;
        private TextView lable = null;
        private TextView content = null;
        private TagCloudLayout tagLayout = null;
        private TextView des = null;
        private TextView rate = null;
        private TextView amount = null;
        private TextView rateTag = null;
        private Button loanBtn = null;
    }
}
