/*
 * Shows each element of a list as text in one grid cell, with at most one cell drawn as selected.
 * The caller sets a selected index with setSelection; each later getView call compares the cell's
 * position with that index and picks either the selected or the default background and text
 * colour. Cells are recycled through a ViewHolder kept in each view's tag, so list lookups happen
 * only when a cell is first inflated.
 */
package com.evvinia.xed.module.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.xed.R;

import java.util.ArrayList;

/**
 * 功能描述：筛选条件弹窗中的自定义Gridview适配器
 */
public class GridViewAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据
     */
    private ArrayList listData;
    /**
     * 布局
     */
    private LayoutInflater inflater;
    /**
     * 筛选项类型
     */
    private String screenType="";
    /**
     * 记录被选中的位置
     */
    private int selectPosition = -1;

    /**
     * 构造函数
     * @param context  上下文
     * @param listData  数据
     */
    public GridViewAdapter(Context context , ArrayList listData) {
        this.mContext = context;
        // The list is kept by reference, so changes the caller makes to it show up in getCount and
        // getView on the next redraw.
        this.listData = listData;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置类型
     * @param screenType
     */
    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    /**
     * 设置被选中的Item位置
     * @param position
     */
    public void setSelection(int position) {
        // This only stores the index; cells change look on their next getView pass. The default of
        // -1, or any index outside 0 to count-1, matches no cell, so every cell shows the default
        // style.
        selectPosition = position;
    }

    /**
     * 获取Item的数量
     * @return
     */
    @Override
    public int getCount() {
        return listData.size();
    }

    /**
     * 获取Item的对象
     * @return
     */
    public Object getItem(int position) {
        // Returns the boxed index itself, not the list element, so a caller that reads getItem
        // gets back the position it passed in.
        return position;
    }

    /**
     * 获取Item的id
     * @return
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取自定义GridView
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // two child views are looked up once and saved in a holder set as the view's tag.
        if (convertView == null) {
            viewHodler = new ViewHolder();
            convertView = inflater.inflate(R.layout.xed_mark_list_screen_gridview_item_dlg, null);
            viewHodler.xed_screen_content_tv = (TextView) convertView.findViewById(R.id.xed_screen_content_tv);
            viewHodler.xed_screen_content_ll = (LinearLayout) convertView.findViewById(R.id.xed_screen_content_ll);
            convertView.setTag(viewHodler);
        }else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        //设置Item的text
        viewHodler.xed_screen_content_tv.setText(listData.get(position).toString());

        //被选中后显示选中时的布局，其余的为默认布局
        if (selectPosition == position){
            viewHodler.xed_screen_content_ll.setBackgroundResource(R.drawable.xed_shape_selected_bg);
            viewHodler.xed_screen_content_tv.setTextColor(mContext.getResources().getColor(R.color.xed_txt_color8));

        }else {
            viewHodler.xed_screen_content_ll.setBackgroundResource(R.drawable.xtdc_shape_get_msg_code_btn);
            viewHodler.xed_screen_content_tv.setTextColor(mContext.getResources().getColor(R.color.xed_txt_color1));

        }
        return convertView;
    }

    /**
     * 自定义控件集合
     */
    class ViewHolder {
        private LinearLayout xed_screen_content_ll;
        private TextView xed_screen_content_tv;
    }

}
