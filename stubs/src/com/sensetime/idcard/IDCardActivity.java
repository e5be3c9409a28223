// Stand-in for the SenseTime ID-card OCR SDK's scan screen (a camera SDK that can't be had here).
package com.sensetime.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scans one side of an ID card (extra EXTRA_SCAN_SIDE). What the scan reads is what the user types
 * here: on the front the name and number, returned as "extra_name" and "extra_number" with the
 * card image's path in "extra_front_result_image"; on the back the image's path in
 * "extra_back_result_image". The image is a placeholder of one solid card shape. Backing out
 * returns no data.
 */
public class IDCardActivity extends Activity {
    public static final String EXTRA_SCAN_SIDE = "extra_scan_side";
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    private boolean front;
    private EditText name;
    private EditText number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        front = getIntent().getIntExtra(EXTRA_SCAN_SIDE, SIDE_FRONT) == SIDE_FRONT;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView tip = new TextView(this);
        tip.setText(front ? "请将身份证正面放入框内" : "请将身份证反面放入框内");
        layout.addView(tip);
        if (front) {
            name = field(layout, "name", "姓名");
            number = field(layout, "number", "身份证号");
        }
        Button done = new Button(this);
        done.setText("完成扫描");
        done.setTag("done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishScan();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String tag, String hint) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        layout.addView(field);
        return field;
    }

    private void finishScan() {
        File image = new File(getFilesDir(), front ? "idcard_front.jpg" : "idcard_back.jpg");
        try {
            Bitmap card = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
            card.eraseColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(front ? 0xFF90CAF9 : 0xFFA5D6A7);
            new Canvas(card).drawRoundRect(new RectF(10, 10, 418, 260), 24, 24, paint);
            try (FileOutputStream out = new FileOutputStream(image)) {
                card.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        if (front) {
            data.putExtra("extra_name", name.getText().toString().trim());
            data.putExtra("extra_number", number.getText().toString().trim());
            data.putExtra("extra_front_result_image", image.getAbsolutePath());
        } else {
            data.putExtra("extra_back_result_image", image.getAbsolutePath());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
