package com.yk.faceapplication.view;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yk.faceapplication.adapter.MyPagerAdapter;
import com.yk.faceapplication.entity.Advance;
import com.yk.faceapplication.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The advert carousel: a fragment paging through the image views it is given, one dot per
 * advert below them. In cycle mode the views hold a copy of the last advert first and of the
 * first advert last, and the pager jumps from a copy to its original, so it runs round. With the
 * wheel on it turns to the next advert every "time" ms. A click on an image reports its advert.
 */
public class CycleViewPager extends Fragment {

    /** Told of a click on an advert's image. */
    public interface ImageCycleViewListener {
        void onImageClick(Advance info, int position, View imageView);
    }

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();
    private List<Advance> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;
    private int currentPosition;
    private final Handler handler = new Handler();

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && viewPager != null && imageViews.size() > 1) {
                if (isCycle && (currentPosition == 0 || currentPosition == imageViews.size() - 1)) {
                    jumpFromCopy();
                }
                viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
            }
            startWheel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ActivityUtil.dip2px(getActivity(), 8);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                showIndicator(toInfoPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(wheelRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                    startWheel();
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(wheelRunnable);
        super.onDestroyView();
    }

    /** Call before setData: the views then hold a copy of the last and of the first advert. */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /** Turns the automatic turning of the pages on or off. */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        startWheel();
    }

    /** The time in ms each page shows while the wheel is on. */
    public void setTime(int time) {
        this.time = time;
        startWheel();
    }

    /** Puts the dots in the middle under the images. */
    public void setIndicatorCenter() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    /** Shows views, whose adverts are infos, and tells listener of the clicks. */
    public void setData(List<ImageView> views, List<Advance> infos, ImageCycleViewListener listener) {
        this.infos = infos;
        this.listener = listener;
        imageViews.clear();
        imageViews.addAll(views);
        for (int i = 0; i < imageViews.size(); i++) {
            final int position = toInfoPosition(i);
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CycleViewPager.this.listener != null) {
                        CycleViewPager.this.listener.onImageClick(CycleViewPager.this.infos.get(position), position, v);
                    }
                }
            });
        }
        indicatorLayout.removeAllViews();
        indicators.clear();
        int size = ActivityUtil.dip2px(getActivity(), 8);
        int margin = ActivityUtil.dip2px(getActivity(), 3);
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }
        viewPager.setAdapter(new MyPagerAdapter(imageViews));
        currentPosition = isCycle && imageViews.size() > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        showIndicator(toInfoPosition(currentPosition));
        startWheel();
    }

    /** The advert shown at pager position; in cycle mode the copies stand for their originals. */
    private int toInfoPosition(int position) {
        if (!isCycle || imageViews.size() <= 1) {
            return position;
        }
        int count = imageViews.size() - 2;
        if (position == 0) {
            return count - 1;
        } else if (position == count + 1) {
            return 0;
        }
        return position - 1;
    }

    private void jumpFromCopy() {
        if (isCycle && imageViews.size() > 1) {
            if (currentPosition == 0) {
                viewPager.setCurrentItem(imageViews.size() - 2, false);
            } else if (currentPosition == imageViews.size() - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private void showIndicator(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.GRAY);
            indicators.get(i).setBackground(dot);
            indicators.get(i).setSelected(i == selected);
        }
    }

    private void startWheel() {
        handler.removeCallbacks(wheelRunnable);
        if (isWheel && imageViews.size() > 1) {
            handler.postDelayed(wheelRunnable, time);
        }
    }
}
