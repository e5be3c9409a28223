/*
 * Tests the forgotten-password flow. withSmsCode types the registered phone, requests an SMS code,
 * answers the picture code and copies the code the server recorded into the form. The password is
 * then set in two steps (validation, then SetPwdActivity started for a result) or in one submit
 * that carries the new password. refusedCodes checks that a wrong picture code, an unregistered
 * phone and a wrong SMS code on both paths leave the stored password at abc12345.
 */
package com.yk.faceapplication.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RePwdActivityTest extends AppTest {
    /**
     * A phone the test server already has as a member, so sending a forgotten-password code to it
     * succeeds.
     */
    private static final String MOBILE = "13800138000";

    /** Forgot-password screen with the phone typed and the SMS code the server sent to it. */
    private RePwdActivity withSmsCode() {
        RePwdActivity activity = start(RePwdActivity.class);
        ((EditText) activity.findViewById(R.id.phone_et)).setText(MOBILE);
        activity.findViewById(R.id.get_code_btn).performClick();
        answerPictureCode(true);
        // Waiting for the success toast makes sure server.smsCodes holds the code before the next
        // line reads it.
        waitFor(() -> toast().equals("验证码发送成功"));
        ((EditText) activity.findViewById(R.id.code_et)).setText(server.smsCodes.get(MOBILE));
        return activity;
    }

    @Test
    public void validatesTheCodeThenSetsTheNewPassword() {
        RePwdActivity activity = withSmsCode();
        activity.findViewById(R.id.next_btn).performClick();
        // The next screen is started for a result, so the check only peeks, which leaves the
        // intent in place for the following line to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MOBILE, next.getStringExtra("mobile"));

        // Robolectric does not launch started activities by itself, so SetPwdActivity is started
        // by hand with the captured intent.
        SetPwdActivity setPwd = start(SetPwdActivity.class, next);
        ((EditText) setPwd.findViewById(R.id.pwd_et)).setText("new12345");
        ((EditText) setPwd.findViewById(R.id.pwd_again_et)).setText("new1234");
        // The two passwords differ by one character, so the commit button must stay disabled.
        assertTrue(!setPwd.findViewById(R.id.commit_btn).isEnabled());
        ((EditText) setPwd.findViewById(R.id.pwd_again_et)).setText("new12345");
        setPwd.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> toast().equals("密码设置成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());
        assertEquals("new12345", server.members.get(MOBILE).getString("password"));

        // Handing RESULT_OK back to the first screen as the answer to that intent makes it finish,
        // which ends the flow.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetsByTheCodeInOneStep() {
        RePwdActivity activity = withSmsCode();
        ((EditText) activity.findViewById(R.id.xed_pwd_et)).setText("new12345");
        // This path sends the SMS code together with the new password and skips the separate
        // validation step.
        activity.findViewById(R.id.xed_pic_msg_code_submit_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals("new12345", server.members.get(MOBILE).getString("password"));
    }

    @Test
    public void refusedCodes() {
        RePwdActivity activity = start(RePwdActivity.class);
        ((EditText) activity.findViewById(R.id.phone_et)).setText(MOBILE);
        activity.findViewById(R.id.get_code_btn).performClick();
        answerPictureCode(false);
        waitFor(() -> toast().equals("图形验证码错误"));

        ((EditText) activity.findViewById(R.id.phone_et)).setText("13700137000");
        activity.findViewById(R.id.get_code_btn).performClick();
        answerPictureCode(true);
        waitFor(() -> toast().equals("该手机号未注册"));
        assertTrue(server.smsCodes.isEmpty());

        ((EditText) activity.findViewById(R.id.phone_et)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.code_et)).setText("000000");
        activity.findViewById(R.id.next_btn).performClick();
        // The loading dialog is taken right after the click, and its closing marks that the answer
        // has come back. The toast is checked only after that.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("短信验证码错误", toast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The expected toast has the same text as the previous one, so toasts are cleared first;
        // otherwise the wait below would pass on the old one.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.xed_pwd_et)).setText("new12345");
        activity.findViewById(R.id.xed_pic_msg_code_submit_btn).performClick();
        waitFor(() -> toast().equals("短信验证码错误"));
        assertEquals("abc12345", server.members.get(MOBILE).getString("password"));
    }
}
