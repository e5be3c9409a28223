/*
 * Shows one row per LoanRecord with product icon, product name, applied amount and term, and
 * application date. getView inflates item_request for new rows, caches the child views in a
 * ViewHolder kept in the row's tag, and rebinds all four views from the list on each call. The
 * adapter takes no callback and sets no click handling.
 */
package com.yk.faceapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.yk.faceapplication.entity.LoanRecord;
import com.yk.faceapplication.util.FormatUtil;
import com.yk.faceapplication.util.ImageUtil;

import java.util.List;

public class RequestAccountAdapter extends BaseAdapter {
    private Context context = null;
    private List<LoanRecord> list = null;

    public RequestAccountAdapter(Context mContext, List<LoanRecord> list){
        this.context = mContext;
        this.list = list;
    }


    @Override
    public int getCount() {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_request, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.pro_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.pro_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.pro_content);
            viewHolder.des = (TextView) convertView.findViewById(R.id.pro_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null icon id clears the image so a recycled row does not show the previous record's
        // icon; an empty id is still passed to ImageUtil.
        if (list.get(position).getProductIconId() != null) {
            ImageUtil.displayImage(context, list.get(position).getProductIconId(), viewHolder.img);
        } else {
            viewHolder.img.setImageDrawable(null);
        }
        // A null product name shows as empty text rather than leaving the old title.
        viewHolder.title.setText(list.get(position).getLoanProductName() == null ? "" : list.get(position).getLoanProductName());
        String termStr = "";
        // The term type must be non-null for the switch; D, M and Y map to day, month and year
        // units, and any other value leaves the unit empty.
        switch (list.get(position).getTermType()){
            case "D":
                termStr = "日";
                break;
            case "M":
                termStr = "月";
                break;
            case "Y":
                termStr = "年";
                break;
        }
        // E.g. amount 5000, term 12 and type M give "申请金额:5000元    期限:12月".
        viewHolder.content.setText("申请金额:"+list.get(position).getLoanAmt()+"元    期限:"+list.get(position).getLoanTerm()+termStr);
        // The application time is rendered by FormatUtil.long2String without further trimming.
        viewHolder.des.setText("申请日期:"+ FormatUtil.long2String(list.get(position).getApplicationTime()));
        return convertView;
    }

    class ViewHolder {
        private ImageView img = null;
        private TextView title = null;
        private TextView content = null;
        private TextView des = null;
    }
}
