package com.evvinia.xed.module.firstTab.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the main screen's tabs: inflates the layout of setLayoutView(), then lets the tab find
 * its views (initView) and load its data (initData), both before the tab resumes.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int setLayoutView();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutView(), container, false);
        initView(view);
        initData(savedInstanceState);
        return view;
    }
}
