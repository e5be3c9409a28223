package com.evvinia.xed.module.userinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the user-info tests' users do: grant permissions, finish the scan screens, save the ID card, bind a card. */
public abstract class UserInfoFlows extends AppTest {

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Camera and location allowed, and the device knows where it is. */
    protected static void allowCameraAndLocation() {
        grant(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and finishes the scan screen it opened, after fields (tag to text) are typed in. */
    protected static void scan(Activity from, int id, String... fields) throws Exception {
        from.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity sdk = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        View root = sdk.getWindow().getDecorView();
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) root.findViewWithTag(fields[i])).setText(fields[i + 1]);
        }
        root.findViewWithTag("done").performClick();
        shadowOf(from).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }

    /** The next activity of type the app starts, skipping others. */
    protected static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = nextStarted()) != null; ) {
                found[0] = next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a view guarded against double clicks, once the last guarded tap (maybe another test's) is a second past. */
    protected static void tapGuarded(View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
    }

    /** Captures the face and both sides of the card (the front read as name and number) and confirms the save. */
    protected static void saveIdCard(IdCardInfoSaveActivity activity, String name, String number) throws Exception {
        scan(activity, R.id.xtdc_user_face_iv);
        waitFor(() -> !activity.findViewById(R.id.xtdc_user_face_iv).isEnabled());
        scan(activity, R.id.xtdc_user_idcard1_iv, "name", name, "number", number);
        waitFor(() -> !activity.findViewById(R.id.xtdc_user_idcard1_iv).isEnabled());
        scan(activity, R.id.xtdc_user_idcard2_iv);
        waitFor(() -> !activity.findViewById(R.id.xtdc_user_idcard2_iv).isEnabled());
        activity.findViewById(R.id.xed_actionBar_title_save_tv).performClick();
        tapGuarded(ShadowDialog.getLatestDialog().findViewById(R.id.xtdc_apply_toast_btn));
    }

    /** Gives the seeded member an authenticated ID card on the server, as if saved before logging in. */
    protected void givePeople(String name, String idCardNo) {
        JSONObject people = new JSONObject();
        people.put("name", name);
        people.put("idCardNo", idCardNo);
        server.members.get("13800138000").put("people", people);
    }

    /** Scans the card, asks for the SMS code with the right picture code, types the code sent and binds. */
    protected void bindCard(BindBankActivity activity, String cardNo, String phone) throws Exception {
        scan(activity, R.id.xtdc_bind_bank_get_bank_num_iv, "number", cardNo);
        waitFor(() -> !text(activity, R.id.xtdc_bind_bank_name_tv).isEmpty());
        type(activity, R.id.xtdc_bind_bank_phone_et, phone);
        activity.findViewById(R.id.xtdc_bind_bank_get_phone_code_btn).performClick();
        answerPictureCode(true);
        waitFor(() -> server.smsCodes.containsKey(phone));
        type(activity, R.id.xtdc_bind_bank_phone_code_et, server.smsCodes.get(phone));
        tapGuarded(activity.findViewById(R.id.xtdc_bind_bank_btn));
    }
}
