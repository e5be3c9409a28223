package com.evvinia.xed.module.userinfo.utils.LivenessUtil;

import android.app.Activity;
import android.content.Intent;

import com.sensetime.liveness.motion.MotionLivenessActivity;

/**
 * Starts the liveness SDK's capture screen. Its result reaches the caller's onActivityResult under
 * REQUEST_CODE with the extra "protobufId"; the face images and motionLivenessResult.txt are left
 * under MotionLivenessActivity.RESULT_PATH.
 */
public class LiveUtil {
    public static final int REQUEST_CODE = 4;

    public static void obtain(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MotionLivenessActivity.class), REQUEST_CODE);
    }
}
