package com.yk.faceapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of a pager page (the bills page): its owner watches its touches to load the
 * next page of the list when it is scrolled to the bottom.
 */
public class PagerScrollView extends ScrollView {

    public PagerScrollView(Context context) {
        super(context);
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
