/*
 * Screen that declares nothing of its own and runs wholly on behaviour inherited from
 * BaseActivity.
 */
package com.yk.faceapplication.activity;

public class AboutActivity extends BaseActivity {

}
