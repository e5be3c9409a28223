// Stand-in for the SenseTime motion-liveness SDK's capture screen (a camera SDK that can't be had here).
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The liveness capture: the user goes through the motions and taps to finish. The result is left
 * under RESULT_PATH (a face image, here a placeholder of one solid circle, and
 * motionLivenessResult.txt) and its id comes back as the extra "protobufId". Backing out returns
 * no data.
 */
public class MotionLivenessActivity extends Activity {
    public static final String RESULT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sensetime/motion/";
    private static final String MOTIONS = "BLINK MOUTH NOD YAW";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView tip = new TextView(this);
        tip.setText("请正对屏幕，依次眨眼、张嘴、点头、摇头");
        layout.addView(tip);
        Button done = new Button(this);
        done.setText("完成检测");
        done.setTag("done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCapture();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }

    private void finishCapture() {
        File dir = new File(RESULT_PATH);
        dir.mkdirs();
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        String protobufId = UUID.randomUUID().toString().replace("-", "");
        try {
            Bitmap face = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
            face.eraseColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE0A060);
            new Canvas(face).drawCircle(120, 160, 100, paint);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "face_0.jpg"))) {
                face.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            String result = "protobufId=" + protobufId + "\nmotions=" + MOTIONS + "\ntime=" + System.currentTimeMillis() + "\n";
            try (FileOutputStream out = new FileOutputStream(new File(dir, "motionLivenessResult.txt"))) {
                out.write(result.getBytes(StandardCharsets.UTF_8));
            }
            setResult(RESULT_OK, new Intent().putExtra("protobufId", protobufId));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
