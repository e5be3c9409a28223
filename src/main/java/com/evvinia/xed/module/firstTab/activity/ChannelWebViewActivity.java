package com.evvinia.xed.module.firstTab.activity;

import com.yk.faceapplication.activity.WebviewActivity;

/**
 * Shows the page of the "url" extra (agreements, channel and bank pages) in a web view.
 */
public class ChannelWebViewActivity extends WebviewActivity {
}
