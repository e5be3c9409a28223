package com.yk.faceapplication.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinia.xed.xedCommon.XedBaseTool;

/**
 * Input checks and dialogs the loan screens share.
 */
public class ActivityUtil {

    /** True when the field holds nothing but blanks. */
    public static boolean editIsNull(EditText editText) {
        return !XedBaseTool.checkStringNoNull(editText.getText().toString());
    }

    public static boolean isMobileNO(String mobile) {
        return XedBaseTool.checkPhone(mobile);
    }

    /** A password of 6 to 16 letters and digits, with at least one of each. */
    public static boolean isPassworkFormat(String pwd) {
        return XedBaseTool.checkPwd1(pwd);
    }

    /** A dialog that can't be cancelled, showing a spinner and msg; the caller shows and dismisses it. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        content.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        return dialog;
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Pixels per dp on this screen. */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** dp in pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }
}
