package com.evvinia.xed.module.firstTab.fragment;

import android.support.v4.app.Fragment;

/**
 * The e-shop tab's fragment. The tab host never shows it: its tab opens ThirdWebViewActivity.
 */
public class ThirdFragment extends Fragment {
}
