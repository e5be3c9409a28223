/*
 * Feeds a list view with one row per Bill, filling a reused row layout with product icon, names,
 * amount and repayment date. getView inflates item_account only for new rows, caches the child
 * views in a ViewHolder stored as the row's tag, and rebinds them from the list on every call. For
 * bills whose account status is "1" it shows a button that hands that bill to the
 * UpdateBillStatusCallback given at construction. The list and callback are held by reference and
 * read at bind and click time.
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
import com.yk.faceapplication.callback.UpdateBillStatusCallback;
import com.yk.faceapplication.entity.Bill;
import com.yk.faceapplication.util.FormatUtil;
import com.yk.faceapplication.util.ImageUtil;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

    private Context context = null;
    private List<Bill> list = null;
    private UpdateBillStatusCallback callback;

    public AccountAdapter(Context mContext, List<Bill> list, UpdateBillStatusCallback callback){
        this.context = mContext;
        this.list = list;
        this.callback = callback;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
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
        // Only a fresh row is inflated and looked up; a recycled convertView already carries its
        // ViewHolder in its tag, which saves findViewById calls on each scroll.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account,
                    null);
            viewHolder.prdIconIV = (ImageView) convertView.findViewById(R.id.prd_icon_img);
            viewHolder.prdName = (TextView) convertView.findViewById(R.id.prd_name_tv);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.amountTV = (TextView) convertView.findViewById(R.id.amount_tv);
            viewHolder.timeTV = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.settingBtn = (Button) convertView.findViewById(R.id.setting_btn);
            viewHolder.timeFlatTV = (TextView) convertView.findViewById(R.id.time_flag_tv);
            viewHolder.accountNameTV = (TextView) convertView.findViewById(R.id.account_name_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An icon id that is null or empty falls back to the bundled u62 drawable, which also
        // overwrites any icon left on a recycled row.
        if (list.get(position).getProductIconId() != null
                && !list.get(position).getProductIconId().equals("")) {
            ImageUtil.displayImage(context, list.get(position).getProductIconId(), viewHolder.prdIconIV);
        } else {
            viewHolder.prdIconIV.setImageResource(R.drawable.u62);
        }
        viewHolder.prdName.setText(list.get(position).getLoanProductName());
        viewHolder.userName.setText(list.get(position).getAccountName());
        viewHolder.amountTV.setText(list.get(position).getLoanAmt());
        viewHolder.timeFlatTV.setText("还款日");
        viewHolder.timeTV.setTextColor(context.getResources().getColor(R.color.textBlack));
        // A null repayment date blanks the field so a recycled row cannot keep the previous bill's
        // date; otherwise the long value goes through FormatUtil.long2String and then getYMD.
        if (list.get(position).getRepaymentDate() == null) {
            viewHolder.timeTV.setText("");
        } else {
            viewHolder.timeTV.setText(FormatUtil.getYMD(FormatUtil.long2String(list
                    .get(position).getRepaymentDate())));
        }
        // Only status "1" shows the button; any other value, null included, hides it. The listener
        // is replaced on every bind and reads list.get(position) when tapped, so it reports
        // whatever bill sits at that position at click time.
        if ("1".equals(list.get(position).getAccountStatus())) {// 待还
            viewHolder.settingBtn.setVisibility(View.VISIBLE);
            viewHolder.settingBtn.setText("设为已还");
            viewHolder.settingBtn.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.settingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.updateStatus(list.get(position));
                }
            });
        } else {
            viewHolder.settingBtn.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's looked-up child views; one instance lives in each row's tag for as long as
     * that row view is reused.
     */
    class ViewHolder {
        private ImageView prdIconIV = null;
        private TextView prdName = null;
        private TextView userName = null;
        private TextView amountTV = null;
        private TextView timeTV = null;
        private Button settingBtn = null;
        private TextView timeFlatTV = null;
        private TextView accountNameTV = null;
    }
}
