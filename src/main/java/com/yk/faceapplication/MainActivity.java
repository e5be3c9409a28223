/*
 * Shows a button that opens the liveness-check screen for a result, then shows the image it
 * returns. The Bundle extras set the check's options, and the request code ties the launch to the
 * result handling.
 */
package com.yk.faceapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.evvinia.xed.R;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so results
     * from other launches are ignored.
     */
    private final int FACE_REQUEST = 1000;
    AppCompatImageView mImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mImage = (AppCompatImageView) findViewById(R.id.m_image);
        findViewById(R.id.m_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  openLivenessActivity(MainActivity.this);
            }
        });

    }

    /**
     * The motion sequence is built by appending action names, each followed by a space; here it
     * holds only "BLINK ". Any exception while building or launching is printed and swallowed, so
     * a failed launch leaves this screen unchanged.
     */
    public void openLivenessActivity(Activity activity) {
        try {
            /**
             * 配置活体检测的动作序列
             */
            Bundle bundle = new Bundle();
            StringBuilder sBuilder = new StringBuilder();

            sBuilder.append("BLINK ");
            bundle.putString("outType","multiImg");
            bundle.putString("com.sensetime.liveness.motionSequence", sBuilder.toString());
            bundle.putBoolean("soundNotice", true);
            bundle.putString("complexity", "easy");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, LivenessActivity.class);
            activity.startActivityForResult(intent, FACE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled check or any other request code is ignored. On success the bytes under
        // "image0" are decoded whole into a Bitmap and shown.
        if (requestCode == FACE_REQUEST && resultCode == Activity.RESULT_OK) {
            byte[] img = data.getByteArrayExtra("image0");
            Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
            mImage.setImageBitmap(bitmap);
        }
    }

}
