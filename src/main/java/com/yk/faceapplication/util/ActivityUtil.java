package com.yk.faceapplication.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinia.xed.xedCommon.XedBaseTool;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.callback.LoanPurposeCallback;
import com.yk.faceapplication.callback.OptionCallback;
import com.yk.faceapplication.callback.TakePicCallback;
import com.yk.faceapplication.entity.Member;
import com.yk.faceapplication.entity.Purpose;
import com.yk.faceapplication.entity.StudyInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Input checks, dialogs, the member's gates and photo files the loan screens share.
 */
public class ActivityUtil {
    /** Longest side, in pixels, of a photo saved for upload. */
    private static final int MAX_PHOTO_SIDE = 1280;

    /** True when the field holds nothing but blanks. */
    public static boolean editIsNull(EditText editText) {
        return !XedBaseTool.checkStringNoNull(editText.getText().toString());
    }

    public static boolean isMobileNO(String mobile) {
        return XedBaseTool.checkPhone(mobile);
    }

    /** A password of 6 to 16 letters and digits, with at least one of each. */
    public static boolean isPassworkFormat(String pwd) {
        return XedBaseTool.checkPwd(pwd);
    }

    /** A dialog that can't be cancelled, showing a spinner and msg; the caller shows and dismisses it. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dip2px(context, 24);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        content.addView(text);
        Dialog dialog = newDialog(content);
        dialog.setCancelable(false);
        return dialog;
    }

    /** True when the view shows nothing but blanks. */
    public static boolean textIsNull(TextView textView) {
        return !XedBaseTool.checkStringNoNull(textView.getText().toString());
    }

    /** True when the logged-in member has opened (authorized) the platform's loan service. */
    public static boolean isAuth(Context context) {
        Member member = ((MyApplication) context.getApplicationContext()).getMember();
        return member != null && member.getSubs() != null && !member.getSubs().isEmpty();
    }

    /** True when the logged-in member's ID and face data are saved. */
    public static boolean isFace(Context context) {
        Member member = ((MyApplication) context.getApplicationContext()).getMember();
        return member != null && member.getPeople() != null;
    }

    /** The folder of the liveness check's result and of the photos saved for upload (/sdcard/liveness on a device). */
    public static File livenessDir() {
        return new File(Environment.getExternalStorageDirectory(), "liveness");
    }

    /** Saves the picture at srcPath, scaled down, as JPEG img/fileName in livenessDir(). */
    public static void compressImageToFile(String srcPath, String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PHOTO_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            LogDebugger.info("not a picture: " + srcPath);
            return;
        }
        compressImageToFile(bitmap, fileName);
    }

    /** Saves bitmap as JPEG img/fileName in livenessDir(). */
    public static void compressImageToFile(Bitmap bitmap, String fileName) {
        File dir = new File(livenessDir(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogDebugger.info("can't save " + fileName + ": " + e);
        }
    }

    /** A sheet with 拍照 / 从相册选择 / 取消 that calls the matching member of callback. */
    public static Dialog createTakePicDialog(Context context, final TakePicCallback callback) {
        LinearLayout content = newSheet(context);
        addChoice(content, "拍照", v -> callback.takePhoto());
        addChoice(content, "从相册选择", v -> callback.takeImg());
        addChoice(content, "取消", v -> callback.cancel());
        return newDialog(content);
    }

    /**
     * A picker of a dictionary tree: an entry with children opens them, one without is handed to
     * callback.success; 取消 calls callback.cancel. It opens on the top level each time it shows.
     */
    public static Dialog createLoanPurposeDialog(Context context, final List<Purpose> purposes, final LoanPurposeCallback callback) {
        LinearLayout content = newSheet(context);
        final List<Purpose> shown = new ArrayList<>();
        final List<String> values = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, values);
        ListView list = addList(content, adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Purpose purpose = shown.get(position);
                if (purpose.getChildren() != null && !purpose.getChildren().isEmpty()) {
                    showPurposes(purpose.getChildren(), shown, values, adapter);
                } else {
                    callback.success(purpose);
                }
            }
        });
        addChoice(content, "取消", v -> callback.cancel());
        Dialog dialog = newDialog(content);
        dialog.setOnShowListener(d -> showPurposes(purposes, shown, values, adapter));
        showPurposes(purposes, shown, values, adapter);
        return dialog;
    }

    /** A picker of a dictionary list: the entry picked goes to callback.success; 取消 calls callback.cancel. */
    public static Dialog createLoanTermDialog(Context context, final List<StudyInfo> terms, final OptionCallback callback) {
        LinearLayout content = newSheet(context);
        List<String> values = new ArrayList<>();
        for (StudyInfo term : terms) {
            values.add(term.getValue());
        }
        ListView list = addList(content, new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, values));
        list.setOnItemClickListener((parent, view, position, id) -> callback.success(terms.get(position)));
        addChoice(content, "取消", v -> callback.cancel());
        return newDialog(content);
    }

    private static void showPurposes(List<Purpose> level, List<Purpose> shown, List<String> values, ArrayAdapter<String> adapter) {
        shown.clear();
        shown.addAll(level);
        values.clear();
        for (Purpose purpose : level) {
            values.add(purpose.getValue());
        }
        adapter.notifyDataSetChanged();
    }

    /** An empty white vertical layout, the content of a choice dialog. */
    private static LinearLayout newSheet(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        return content;
    }

    private static Dialog newDialog(LinearLayout content) {
        Dialog dialog = new Dialog(content.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        return dialog;
    }

    private static ListView addList(LinearLayout content, ArrayAdapter<String> adapter) {
        ListView list = new ListView(content.getContext());
        list.setAdapter(adapter);
        content.addView(list);
        return list;
    }

    private static void addChoice(LinearLayout content, String text, View.OnClickListener listener) {
        TextView choice = new TextView(content.getContext());
        choice.setText(text);
        choice.setTextSize(16);
        choice.setGravity(Gravity.CENTER);
        int padding = dip2px(content.getContext(), 14);
        choice.setPadding(padding, padding, padding, padding);
        choice.setOnClickListener(listener);
        content.addView(choice, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
