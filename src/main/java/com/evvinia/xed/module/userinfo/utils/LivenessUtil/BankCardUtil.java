package com.evvinia.xed.module.userinfo.utils.LivenessUtil;

import android.app.Activity;
import android.content.Intent;

import com.sensetime.bankcard.BankCardActivity;

/**
 * Starts the bank-card scan screen; the card number comes back under REQUEST_CODE as the extra
 * "extra_card_number".
 */
public class BankCardUtil {
    public static final int REQUEST_CODE = 1;

    public static void obtain(Activity activity) {
        activity.startActivityForResult(new Intent(activity, BankCardActivity.class), REQUEST_CODE);
    }
}
