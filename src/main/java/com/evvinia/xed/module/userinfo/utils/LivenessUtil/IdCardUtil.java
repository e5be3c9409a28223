package com.evvinia.xed.module.userinfo.utils.LivenessUtil;

import android.app.Activity;
import android.content.Intent;

import com.sensetime.idcard.IDCardActivity;

/**
 * Starts the ID-card scan screen for one side: scanType 0 the front, which comes back under
 * REQUEST_FRONT with "extra_name", "extra_number" and "extra_front_result_image" (an image path);
 * any other the back, under REQUEST_BACK with "extra_back_result_image".
 */
public class IdCardUtil {
    public static final int REQUEST_FRONT = 2;
    public static final int REQUEST_BACK = 3;

    public static void obtain(Activity activity, int scanType) {
        Intent intent = new Intent(activity, IDCardActivity.class);
        intent.putExtra(IDCardActivity.EXTRA_SCAN_SIDE, scanType == 0 ? IDCardActivity.SIDE_FRONT : IDCardActivity.SIDE_BACK);
        activity.startActivityForResult(intent, scanType == 0 ? REQUEST_FRONT : REQUEST_BACK);
    }
}
