/*
 * Tests changing the logged-in member's password. locate grants fine location and feeds a GPS fix,
 * which the screen needs before it sends anything. submit opens the screen, fills the old, new and
 * repeated passwords and clicks. The success case checks the server's password, that no request
 * address carries the passwords, and the locally saved pwd. The other case checks the
 * missing-permission dialog, the two local checks, a wrong old password and a token the server no
 * longer knows.
 */
package com.yk.faceapplication.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdatePwdActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Location allowed and known, as on a phone with GPS on. */
    private void locate() {
        // Through Robolectric shadows the permission is granted, the GPS provider is switched on
        // and one fix is delivered, which is all the screen can read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    private UpdatePwdActivity submit(String old, String pwd, String again) {
        UpdatePwdActivity activity = start(UpdatePwdActivity.class);
        ((EditText) activity.findViewById(R.id.pwd_et)).setText(old);
        ((EditText) activity.findViewById(R.id.new_pwd_et)).setText(pwd);
        ((EditText) activity.findViewById(R.id.re_pwd_et)).setText(again);
        activity.findViewById(R.id.commit_btn).performClick();
        return activity;
    }

    @Test
    public void changesThePassword() {
        logIn();
        locate();
        UpdatePwdActivity activity = submit("abc12345", "new12345", "new12345");
        waitFor(activity::isFinishing);
        assertEquals("new12345", server.members.get("13800138000").getString("password"));
        // the passwords go in the body, never in the address
        assertTrue(server.calls.stream().anyMatch(c -> c.contains("changePwd") && !c.contains("Password=")));
        assertEquals("new12345", app.getSharedPreferences("mydata", Context.MODE_PRIVATE).getString("pwd", null));
    }

    @Test
    public void theRulesAndTheRefusals() {
        logIn();
        submit("abc12345", "new12345", "new12345");
        // locate has not run yet, so there is no location permission and a dialog shows instead of
        // a request.
        assertTrue("no location permission: the dialog", ShadowDialog.getLatestDialog().isShowing());
        locate();
        submit("abc12345", "new12345", "new1234");
        assertEquals("两次输入不一致", toast());
        // "newpassword" has no digit, so it is refused on the device as a bad format.
        submit("abc12345", "newpassword", "newpassword");
        assertEquals("密码格式不正确", toast());
        // None of the three refused submits above reached the server.
        assertFalse(server.calls.stream().anyMatch(c -> c.contains("changePwd")));

        // The old password has one extra character, so the server refuses it.
        submit("abc123456", "new12345", "new12345");
        waitFor(() -> toast().equals("原密码错误"));
        // Clearing the server's tokens makes the token the app holds unknown, so the next change
        // is refused as an expired login.
        server.tokens.clear();
        submit("abc12345", "new12345", "new12345");
        waitFor(() -> toast().equals("登录已失效，请重新登录"));
        // Neither refused change touched the stored password.
        assertEquals("abc12345", server.members.get("13800138000").getString("password"));
    }
}
