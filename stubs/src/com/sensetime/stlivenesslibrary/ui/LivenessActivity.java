// Stand-in for the SenseTime liveness SDK's LivenessActivity (stlivenesslibrary), a device SDK that can't be had here.
package com.sensetime.stlivenesslibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the motions asked for (extra "com.sensetime.liveness.motionSequence") and a button that
 * ends the check: it then writes the check's record to /sdcard/liveness/livenessResult (the
 * external storage folder) and returns RESULT_OK with the captured face as JPEG bytes in "image0".
 * Back cancels.
 */
public class LivenessActivity extends Activity {
    public static final String EXTRA_MOTION_SEQUENCE = "com.sensetime.liveness.motionSequence";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView motions = new TextView(this);
        motions.setText("请依次完成动作: " + getIntent().getStringExtra(EXTRA_MOTION_SEQUENCE));
        content.addView(motions);
        Button done = new Button(this);
        done.setText("完成检测");
        done.setOnClickListener(v -> finishCheck());
        content.addView(done);
        setContentView(content);
    }

    private void finishCheck() {
        Bitmap face = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(face);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xF2, 0xC0, 0x9A));
        canvas.drawCircle(120, 120, 100, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        File result = new File(Environment.getExternalStorageDirectory(), "liveness/livenessResult");
        result.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(result)) {
            String record = "motionSequence=" + getIntent().getStringExtra(EXTRA_MOTION_SEQUENCE)
                    + "\ncomplexity=" + getIntent().getStringExtra("complexity")
                    + "\noutType=" + getIntent().getStringExtra("outType")
                    + "\npassed=true\ntime=" + System.currentTimeMillis() + "\n";
            out.write(record.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent().putExtra("image0", jpeg.toByteArray()));
        finish();
    }
}
