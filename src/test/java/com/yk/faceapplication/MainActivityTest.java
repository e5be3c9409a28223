/*
 * Tests the face check demo screen: its button starts a liveness capture asking for a blink alone,
 * and the passed face is shown as a bitmap 240 pixels wide.
 */
package com.yk.faceapplication;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

    @Test
    public void theCheckedFaceShows() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.m_btn).performClick();
        assertEquals("BLINK ", passLiveness(main).getStringExtra("com.sensetime.liveness.motionSequence"));
        ImageView image = main.findViewById(R.id.m_image);
        assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
