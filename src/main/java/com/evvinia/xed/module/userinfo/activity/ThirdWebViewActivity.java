package com.evvinia.xed.module.userinfo.activity;

import com.yk.faceapplication.activity.WebviewActivity;

/**
 * Shows an outside page (the e-shop, an advert's link) of the "url" extra in a web view; its
 * layout is loan_thirdwebview.
 */
public class ThirdWebViewActivity extends WebviewActivity {
}
