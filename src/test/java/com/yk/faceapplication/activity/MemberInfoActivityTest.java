/*
 * Tests the member info form. A face photo from the liveness step and both ID-card photos are
 * uploaded, and the text fields and pickers are filled. Saving must then finish the screen with
 * RESULT_OK. The member read back from the server must fill a new screen with the save button
 * hidden. A second test checks that a refused upload stores no file and leaves the form
 * unsaveable.
 */
package com.yk.faceapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.BankInfo;
import com.yk.faceapplication.entity.Member;
import com.yk.faceapplication.entity.Purpose;
import com.yk.faceapplication.entity.StudyInfo;
import com.yk.faceapplication.util.RequestUtil;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import java.util.HashMap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberInfoActivityTest extends AppTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** The dictionaries the home screen keeps for the app, and the permissions the screen asks for. */
    @Before
    public void homeLoadedTheDictionaries() {
        // Each list is parsed from the server's own data, so the positions picked below match
        // entries the server knows.
        app.setBanks(JSON.parseArray(server.data.getString("banks"), BankInfo.class));
        app.setStudyInfos(JSON.parseArray(server.data.getJSONObject("dictionaries").getString("education"), StudyInfo.class));
        app.setWorks(JSON.parseArray(server.data.getJSONObject("dictionaryTrees").getString("career"), Purpose.class));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void savesThePhotosAndInfoAndReadsThemBack() {
        String token = logIn();
        MemberInfoActivity info = start(MemberInfoActivity.class);
        info.findViewById(R.id.save_tv).performClick();
        // Saving an empty form is refused with this toast.
        assertEquals("请输入完整信息后保存", toast());

        // stored is the file count before any photo; the avatar's liveness step and the two card
        // photos must add four files between them.
        int stored = server.files.size();
        info.findViewById(R.id.avatar_img).performClick();
        passLiveness(info);
        takeCardPhoto(info, R.id.card_z_icon);
        takeCardPhoto(info, R.id.card_f_icon);
        waitFor(() -> server.files.size() == stored + 4);

        ((EditText) info.findViewById(R.id.name_et)).setText("张三");
        ((EditText) info.findViewById(R.id.card_et)).setText("11010119900101123x");
        ((EditText) info.findViewById(R.id.bank_card_et)).setText("6225880112345678");
        ((EditText) info.findViewById(R.id.phone_et)).setText("13800138000");
        // The education row at position 1, the bank row at position 2 and the card type row at
        // position 0 are what the read-back asserts expect as 本科, 招商银行 and 借记卡.
        pick(info, R.id.study_layout, 1);
        pick(info, R.id.bank_layout, 2);
        pick(info, R.id.bank_type_layout, 0);
        info.findViewById(R.id.work_layout).performClick();
        ListView careers = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Two clicks on the same dialog list: position 0 at the first level, then position 1 at
        // the level shown after it, which ends on 普通职员.
        careers.performItemClick(null, 0, 0);
        careers.performItemClick(null, 1, 1);
        assertEquals("普通职员", text(info, R.id.work_tv));

        info.findViewById(R.id.save_tv).performClick();
        // Saving finishes the screen with RESULT_OK, the result MarketListActivity waits for
        // before reloading the member.
        waitFor(info::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // read back from the server, the member fills the screen and can't be saved again
        app.setMember(null);
        // The member is cleared and fetched straight from getMember with no extra headers, so the
        // asserts below see what the server stored rather than what the screen kept.
        RequestUtil.request(info, "https://openapi.lender.example/xed.provision/member/getMember?appType=app&token=" + token, new RequestCallback() {
            @Override
            public void success(JSONObject response) {
                app.setMember(JSON.parseObject(response.optString("data"), Member.class));
            }

            @Override
            public void fail(VolleyError error) {
            }
        }, new HashMap<String, String>());
        waitFor(() -> app.getMember() != null);
        // The member's face photo path must name one of the uploaded files.
        assertTrue(server.files.containsKey(app.getMember().getPeople().getFacePhoto()));
        MemberInfoActivity again = start(MemberInfoActivity.class);
        // The lowercase x typed in the card number comes back as an uppercase X.
        assertEquals("11010119900101123X", text(again, R.id.card_et));
        assertEquals("本科", text(again, R.id.study_tv));
        assertEquals("普通职员", text(again, R.id.work_tv));
        assertEquals("招商银行", text(again, R.id.bank_tv));
        assertEquals("借记卡", text(again, R.id.bank_type_tv));
        // A member that already has info gets a screen without the save button.
        assertEquals(View.GONE, again.findViewById(R.id.save_tv).getVisibility());
    }

    @Test
    public void aRefusedUploadLeavesThePhotoOut() {
        logIn();
        // Clearing server.tokens makes the logged-in token unknown to the server, so the upload is
        // refused.
        server.tokens.clear();
        MemberInfoActivity info = start(MemberInfoActivity.class);
        int stored = server.files.size();
        takeCardPhoto(info, R.id.card_z_icon);
        // No file is added and the card image stays unset, so saving still reports an incomplete
        // form.
        assertEquals(stored, server.files.size());
        info.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入完整信息后保存", toast());
    }

    /** Taps the ID-card image, 拍照 in the sheet, returns a camera picture and waits while it uploads. */
    private static void takeCardPhoto(MemberInfoActivity info, int image) {
        info.findViewById(image).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // The camera result returns a 160x100 bitmap filled with one color in the data extra.
        Bitmap picture = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF90CAF9);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // Right after the result, the latest dialog is the upload progress dialog; once it hides,
        // the upload has finished or failed.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
    }

    /** Taps a picker row and the item at position in its drop-down. */
    private static void pick(MemberInfoActivity info, int row, int position) {
        // This picker opens a PopupWindow whose content view is the list, not a dialog.
        info.findViewById(row).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, position);
    }
}
