/*
 * Tests the ID card capture and save screen. The face and both sides of the card are each taken
 * through a scan screen, and a confirm dialog then triggers the save. The tests cover the stored
 * record and its uploaded files, and the read-only view when the screen is opened again. They also
 * cover the toast naming each missing piece, a missing location, a badly formed number and a
 * double tap. Further cases are a refused upload, a capture file with the wrong extension, and a
 * denied camera. A member is logged in before each test, and the token is kept to check later
 * picture requests.
 */
package com.evvinia.xed.module.userinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.AuthSuccessResultActivity;
import com.evvinia.xed.module.userinfo.utils.LivenessUtil.LiveUtil;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IdCardInfoSaveActivityTest extends UserInfoFlows {

    /**
     * The member token from `logIn`, compared against the token in the picture fetch address.
     */
    private String token;

    @Before
    public void logInFirst() {
        token = logIn();
    }

    @Test
    public void savesTheScansAndShowsThemStoredWhenOpenedAgain() throws Exception {
        allowCameraAndLocation();
        IdCardInfoSaveActivity activity = start(IdCardInfoSaveActivity.class);
        saveIdCard(activity, "韩梅梅", "11010119900307002X");
        ImageView face = activity.findViewById(R.id.xtdc_user_face_iv);
        waitFor(() -> face.getDrawable() != null);

        assertEquals("userAuth", started(AuthSuccessResultActivity.class).getStringExtra("authType"));
        // On success the screen closes itself, after starting the success screen.
        assertTrue(activity.isFinishing());
        JSONObject people = server.members.get("13800138000").getJSONObject("people");
        assertEquals("韩梅梅", people.getString("name"));
        assertEquals("11010119900307002X", people.getString("idCardNo"));
        // The server keeps each upload under a file id, and the saved record refers to the
        // pictures by those ids.
        assertTrue(server.files.containsKey(people.getString("facePhoto")));
        assertTrue(server.files.containsKey(people.getString("idCardBack")));
        // A stat with infoType "1" marks a successful capture. The denied-camera test expects "0"
        // for a failed one.
        assertTrue(server.stats.stream().anyMatch(s -> "1".equals(s.getString("infoType"))));

        IdCardInfoSaveActivity again = start(IdCardInfoSaveActivity.class);
        waitFor(() -> "韩梅梅".equals(text(again, R.id.xtdc_user_name_tv)));
        assertEquals("11010119900307002X", text(again, R.id.xtdc_user_idcard_num_tv));
        // Opened again with stored data, the screen is read-only: the save action is hidden and
        // the face capture disabled.
        assertEquals(View.GONE, again.findViewById(R.id.xed_actionBar_title_save_tv).getVisibility());
        assertFalse(again.findViewById(R.id.xtdc_user_face_iv).isEnabled());
        // the pictures are fetched with the member's own token, not one built into the app
        waitForCall("/get?token=" + token + "&fileId=" + people.getString("idCardFront"));
    }

    @Test
    public void savingWithoutTheScansShowsWhatIsMissing() throws Exception {
        allowCameraAndLocation();
        IdCardInfoSaveActivity activity = start(IdCardInfoSaveActivity.class);
        // Save checks the pieces in order. With nothing captured it names the face; after the face
        // and the front, the back; with all three, the name.
        activity.findViewById(R.id.xed_actionBar_title_save_tv).performClick();
        assertEquals("未检测到人脸识别图片信息，无法保存", toast());
        scan(activity, R.id.xtdc_user_face_iv);
        waitFor(() -> !activity.findViewById(R.id.xtdc_user_face_iv).isEnabled());
        // The front is read with an empty name and number, which is why the last save asks to
        // confirm the name.
        scan(activity, R.id.xtdc_user_idcard1_iv, "name", "", "number", "");
        waitFor(() -> !activity.findViewById(R.id.xtdc_user_idcard1_iv).isEnabled());
        activity.findViewById(R.id.xed_actionBar_title_save_tv).performClick();
        assertEquals("未检测到身份证反面图片信息，无法保存", toast());
        scan(activity, R.id.xtdc_user_idcard2_iv);
        waitFor(() -> !activity.findViewById(R.id.xtdc_user_idcard2_iv).isEnabled());
        activity.findViewById(R.id.xed_actionBar_title_save_tv).performClick();
        assertEquals("请确认姓名信息", toast());
    }

    @Test
    public void withoutALocationOrWithABadIdNumberNothingIsStoredAndADoubleTapSavesOnce() throws Exception {
        // Only the camera is allowed. Without a location, save stops with a toast before any
        // dialog.
        grant(Manifest.permission.CAMERA);
        IdCardInfoSaveActivity activity = start(IdCardInfoSaveActivity.class);
        // "1101" is far short of an ID number. The server refuses it once location is allowed, and
        // nothing is stored.
        saveIdCard(activity, "韩梅梅", "1101");
        assertEquals("未获取到位置信息，请重试", toast());

        allowCameraAndLocation();
        activity.findViewById(R.id.xed_actionBar_title_save_tv).performClick();
        tapGuarded(ShadowDialog.getLatestDialog().findViewById(R.id.xtdc_apply_toast_btn));
        waitFor(() -> "身份证号码格式不正确".equals(toast()));
        assertNull(server.members.get("13800138000").get("people"));

        // An 18-character number the server accepts.
        type(activity, R.id.xtdc_user_idcard_num_tv, "110101199003070011");
        activity.findViewById(R.id.xed_actionBar_title_save_tv).performClick();
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.xtdc_apply_toast_btn);
        tapGuarded(ok);
        // This second tap comes at once, inside the double-tap guard. Across the test `savePeople`
        // is therefore called twice: once for the bad number and once here.
        ok.performClick();
        started(AuthSuccessResultActivity.class);
        assertEquals(2, server.calls.stream().filter(c -> c.contains("/member/savePeople")).count());
    }

    @Test
    public void aRefusedUploadIsShownAndLeavesTheCaptureToRetake() throws Exception {
        allowCameraAndLocation();
        IdCardInfoSaveActivity activity = start(IdCardInfoSaveActivity.class);
        // With every server token cleared, the face upload is refused as logged out, and the
        // capture stays enabled to be retaken.
        server.tokens.clear();
        scan(activity, R.id.xtdc_user_face_iv);
        waitFor(() -> "请先登录".equals(toast()));
        assertTrue(activity.findViewById(R.id.xtdc_user_face_iv).isEnabled());
    }

    @Test
    public void aLivenessCaptureThatLeftNoJpgAsksToRetry() {
        allowCameraAndLocation();
        IdCardInfoSaveActivity activity = start(IdCardInfoSaveActivity.class);
        activity.findViewById(R.id.xtdc_user_face_iv).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        MotionLivenessActivity sdk = start(MotionLivenessActivity.class, capture.intent);
        // The capture screen is run by hand so its result file can be changed before the result
        // goes back.
        sdk.getWindow().getDecorView().findViewWithTag("done").performClick();
        File face = new File(MotionLivenessActivity.RESULT_PATH, "face_0.jpg");
        // Renaming "face_0.jpg" to an upper-case ".JPG" leaves no lower-case ".jpg", which the
        // screen must treat as a failed capture.
        assertTrue(face.renameTo(new File(MotionLivenessActivity.RESULT_PATH, "face_0.JPG")));
        shadowOf(activity).receiveResult(capture.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals("未正确活体识别信息,请重试", toast());
        assertTrue(activity.findViewById(R.id.xtdc_user_face_iv).isEnabled());
    }

    @Test
    public void withoutTheCameraNothingIsCaptured() {
        IdCardInfoSaveActivity activity = start(IdCardInfoSaveActivity.class);
        // Opening without the camera permission asks for it at once.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.findViewById(R.id.xtdc_user_face_iv).performClick();
        // A tap then shows an alert instead of starting a capture.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // a capture backed out of
        shadowOf(activity).callOnActivityResult(LiveUtil.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("未正确活体识别信息,请重试", toast());
        // The failed capture is recorded as a stat with infoType "0".
        waitFor(() -> server.stats.stream().anyMatch(s -> "0".equals(s.getString("infoType"))));
    }
}
