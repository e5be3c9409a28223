/*
 * Runs the identity-verification form: the user takes a liveness capture and the front and back of
 * an ID card, and each image is uploaded as soon as its result arrives. Tapping an image checks
 * camera permission and availability, then starts a capture. onActivityResult sends each result to
 * its handler, which shows the picture and calls upLoadImgFile; that call's callback stores the
 * server file id in the matching field and locks the image. The save button checks the ids and
 * text fields, asks for confirmation, then saveIdCardInfo adds the current location and submits
 * everything. If the user is already verified, initData locks the form and fills it from the
 * server instead.
 */
package com.evvinia.xed.module.userinfo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.AuthSuccessResultActivity;
import com.evvinia.xed.module.userinfo.dataModel.recDao.GetPeopleInfoDao;
import com.evvinia.xed.module.userinfo.dataModel.recDao.IdCardInfoDaoRec;
import com.evvinia.xed.module.userinfo.dataModel.subDao.IdCardInfoDaoSub;
import com.evvinia.xed.module.userinfo.utils.LivenessUtil.IdCardUtil;
import com.evvinia.xed.module.userinfo.utils.LivenessUtil.LiveUtil;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedCommon.CommonRequest;
import com.evvinia.xed.xedCommon.XedBaseTool;
import com.evvinia.xed.xedNetWork.HttpResult;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.yk.faceapplication.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class IdCardInfoSaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mLiveTagIv and mCardTagIv only switch to the selected drawable as progress marks; the other
     * three images show captures and are the tap targets for starting them.
     */
    private ImageView mLiveTagIv, mCardTagIv, mUserFaceIv, mUserIdcardFrontIv, mUserIdcardBackIv;
    private EditText mUserNameTv,mUserIdcardNum;
    private Button  mIdCardInfoSaveBtn;
    private XtdcPreferencesManage preferencesManage;
    private CommonRequest commonRequest;
    /**
     * Server file ids filled in by upload callbacks, except livenessId, which comes from the
     * liveness result extra; an empty string means nothing has arrived yet, and the save check
     * tests only facePhotoId, idCardFrontId and idCardBackId.
     */
    private String facePhotoId = "", livenessFileId = "", idCardFrontId = "", idCardBackId = "",livenessId = "";
    private Location mLocation;
    /**
     * Set only inside saveIdCardInfo; when both stay 0.0 the position counts as not found.
     */
    private double mLatitude = 0.0, mLongitude = 0.0;
    private LocationManager mLocationManager;
    private MyApplication myApplication;
    /**
     * Filled by the getPeopleInfo response and read only by showPeopleInfo, so showPeopleInfo must
     * run after that response.
     */
    private GetPeopleInfoDao getPeopleInfoDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies every view id that initView looks up.
        setContentView(R.layout.xed_id_card_info_act);
        XedBaseTool.checkAppCameraPermission(this);
    }

    @Override
    protected void initView() {
        // The action-bar views are not declared here, so they come from BaseActivity; their ids
        // xed_actionBar_back_iv and xed_actionBar_title_save_tv are the first two cases in
        // onClick.
        mActionBarBackIv.setVisibility(View.VISIBLE);
        mActionBarBackIv.setOnClickListener(this);

        mActionBarTitleTv.setText(R.string.xed_userinfo_txt20);

        mSaveInfoTv.setVisibility(View.VISIBLE);
        mSaveInfoTv.setOnClickListener(this);

        mLiveTagIv = (ImageView) findViewById(R.id.xtdc_id_card_live_tag_iv);
        mCardTagIv = (ImageView) findViewById(R.id.xtdc_id_card_card_photo_tag_iv);

        mUserFaceIv = (ImageView) findViewById(R.id.xtdc_user_face_iv);
        mUserFaceIv.setOnClickListener(this);
        mUserIdcardFrontIv  = (ImageView) findViewById(R.id.xtdc_user_idcard1_iv);
        mUserIdcardFrontIv.setOnClickListener(this);
        mUserIdcardBackIv = (ImageView) findViewById(R.id.xtdc_user_idcard2_iv);
        mUserIdcardBackIv.setOnClickListener(this);

        mUserNameTv  = (EditText)findViewById(R.id.xtdc_user_name_tv);

        mUserIdcardNum = (EditText) findViewById(R.id.xtdc_user_idcard_num_tv);

    }

    @Override
    protected void initData() {
        // The cast throws ClassCastException unless the application class is MyApplication.
        myApplication = (MyApplication) getApplication();
        preferencesManage = new XtdcPreferencesManage(this);
        commonRequest = new CommonRequest(this);
        // For a verified user the three image taps are disabled, save is hidden and both text
        // fields are made non-focusable, so the form is read-only; the stored data is then
        // fetched. Otherwise the form starts empty and editable.
        if(preferencesManage.getUserIsAuthed()){
            mUserIdcardFrontIv.setEnabled(false);
            mUserIdcardBackIv.setEnabled(false);
            mUserFaceIv.setEnabled(false);
            mSaveInfoTv.setVisibility(View.GONE);
            mUserNameTv.setFocusable(false);
            mUserIdcardNum.setFocusable(false);
            getPeopleInfo();
        }
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    public void checkCameraPermission() {
        // Runtime permissions exist only from API 23; below that nothing is asked. The list is
        // created only when CAMERA is missing, so a null list means no request, and request code 0
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = null;

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
            }

            if (permissions != null) {
                String[] permissionArray = new String[permissions.size()];
                permissions.toArray(permissionArray);
                requestPermissions(permissionArray, 0);
            }
        }
    }

    /**
     * 校验相机是否可用
     */
    public boolean cameraIsCanUse() {
        // Opening the camera and writing back its own parameters is a probe: any exception, such
        // as the camera being busy or refused, makes the result false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // Whenever open succeeded, the camera is released so the capture screen can open it next.
        // A failed release is only logged and returns the same value as the final return.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xed_actionBar_back_iv:
                // The exit animation is set before finish so it applies to this activity's close.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);//设置退出的动画
                finish();
                break;
            case R.id.xed_actionBar_title_save_tv:
                // The checks run in this fixed order, and the first failure shows its toast and
                // returns without the dialog. Text fields are compared only to the empty string,
                // so whitespace alone passes.
                if(facePhotoId.equals("")){
                    Toast.makeText(this,"未检测到人脸识别图片信息，无法保存",Toast.LENGTH_LONG).show();
                    return ;
                }
                if(idCardFrontId.equals("")){
                    Toast.makeText(this,"未检测到身份证正面图片信息，无法保存",Toast.LENGTH_LONG).show();
                    return ;
                }
                if(idCardBackId.equals("")){
                    Toast.makeText(this,"未检测到身份证反面图片信息，无法保存",Toast.LENGTH_LONG).show();
                    return ;
                }
                if(mUserNameTv.getText().toString().equals("")){
                    Toast.makeText(this,"请确认姓名信息",Toast.LENGTH_LONG).show();
                    return ;
                }
                if(mUserIdcardNum.getText().toString().equals("")){
                    Toast.makeText(this,"请确认身份证号码信息",Toast.LENGTH_LONG).show();
                    return ;
                }
                showDialog();
                break;
            case R.id.xtdc_user_face_iv:
                // Each of the three image cases uses the same gate: a missing permission and a
                // failed camera probe both show the same permission dialog, and the capture starts
                // only when both checks pass.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    XedBaseTool.showPermissionDialog(this, XedBaseTool.PERMISSION_REQUEST);
                } else {
                    if (!cameraIsCanUse()) {
                        XedBaseTool.showPermissionDialog(this, XedBaseTool.PERMISSION_REQUEST);
                    } else {
                        openAlive();
                    }
                }
                break;
            case R.id.xtdc_user_idcard1_iv:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    XedBaseTool.showPermissionDialog(this, XedBaseTool.PERMISSION_REQUEST);
                } else {
                    if (!cameraIsCanUse()) {
                        XedBaseTool.showPermissionDialog(this, XedBaseTool.PERMISSION_REQUEST);
                    } else {
                        // The value 0 here and 1 in the next case choose which side IdCardUtil
                        // scans; the outcome comes back through onActivityResult.
                        openIdCard(0);
                    }
                }
                break;
            case R.id.xtdc_user_idcard2_iv:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    XedBaseTool.showPermissionDialog(this, XedBaseTool.PERMISSION_REQUEST);
                } else {
                    if (!cameraIsCanUse()) {
                        XedBaseTool.showPermissionDialog(this, XedBaseTool.PERMISSION_REQUEST);
                    } else {
                        openIdCard(1);
                    }
                }
                break;
        }
    }

    public void showDialog() {
        // A new dialog is built on each call; it is final so both listeners below can dismiss it.
        final Dialog mAppLyDialog = new Dialog(this, R.style.dialog_theme);
        mAppLyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAppLyDialog.setContentView(R.layout.xed_apply_toast_dialog);
        TextView mAppLyDialogContentTv = (TextView) mAppLyDialog.findViewById(R.id.xtdc_apply_toast_content_tv);
        mAppLyDialogContentTv.setText(R.string.xtdc_userinfo_txt64);
        Button toastBtn = (Button) mAppLyDialog.findViewById(R.id.xtdc_apply_toast_btn);
        toastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveIdCardInfo runs only when XedBaseTool.isDoubleClick() returns false. The
                // dialog closes either way after the call starts, even if the save stops for
                // missing location.
                if(!XedBaseTool.isDoubleClick()) {
                    saveIdCardInfo();
                    mAppLyDialog.dismiss();
                }
            }
        });
        // The close icon only dismisses the dialog; nothing is submitted.
        ImageView toastClose = (ImageView) mAppLyDialog.findViewById(R.id.xtdc_apply_toast_close_iv);
        toastClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAppLyDialog.dismiss();
            }
        });
        mAppLyDialog.show();
    }


    public void openAlive(){
        LiveUtil.obtain(this);
    }

    public void openIdCard(int scanType){
        IdCardUtil.obtain(this,scanType);
    }

    public void saveIdCardInfo() {
        // The request body is filled from the current ids and text before the location check, so
        // when no location is found this object is simply dropped.
        IdCardInfoDaoSub idCardInfoDaoSub = new IdCardInfoDaoSub();
        idCardInfoDaoSub.setLivenessId(livenessId);
        idCardInfoDaoSub.setLivenessFileId(livenessFileId);
        idCardInfoDaoSub.setFacePhotoId(facePhotoId);
        idCardInfoDaoSub.setIdCardFrontId(idCardFrontId);
        idCardInfoDaoSub.setIdCardBackId(idCardBackId);
        idCardInfoDaoSub.setName(mUserNameTv.getText().toString());
        idCardInfoDaoSub.setIdCardNo(mUserIdcardNum.getText().toString());
        idCardInfoDaoSub.setPlatform("YEDC");
        // The location is read again on every save; a null result gives both coordinates 0.0.
        mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        mLocation = XedBaseTool.getBestLocation(this, mLocationManager);
        mLatitude = (mLocation == null ? 0.0 : mLocation.getLatitude());
        mLongitude = (mLocation == null ? 0.0 : mLocation.getLongitude());

        // With no position, the GPS permission check runs, a toast asks for a retry and no request
        // is sent, so the user must confirm again. A real reading of exactly 0.0, 0.0 takes this
        // branch as well.
        if (mLatitude == 0.0 && mLongitude == 0.0) {
            XedBaseTool.checkAppGPSPermission(this);
            Toast.makeText(this, "未获取到位置信息，请重试", Toast.LENGTH_SHORT).show();
        } else {
            idCardInfoDaoSub.setLat(mLatitude);
            idCardInfoDaoSub.setLgt(mLongitude);
            String appType = "app";
            String token = preferencesManage.getUserToken();
            // The body is sent with the fixed type "app" and the stored user token.
            Call<HttpResult> requestCall = RetrofitClient.getService(appAPIService.class).saveIdCardInfo(appType,token,idCardInfoDaoSub);
            requestCall.enqueue(new RequestCallBack<HttpResult>() {
                @Override
                public void onSuccess(Call<HttpResult> call, Response<HttpResult> response) {
                    // Only the code "000000" counts as success. Then the typed name and number are
                    // stored and the verified flag is set, so initData locks the form next time.
                    // The result screen opens with authType "userAuth" and this screen closes. Any
                    // other code shows the server message and leaves the form as it is.
                    if ("000000".equals(response.body().getCode())) {
                        preferencesManage.setUserName(mUserNameTv.getText().toString());
                        preferencesManage.setUserIdCardNum(mUserIdcardNum.getText().toString());
                        preferencesManage.setUserIsAuthed(true);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("authType", "userAuth");
                        mIntent.setClass(IdCardInfoSaveActivity.this, AuthSuccessResultActivity.class);
                        startActivity(mIntent);
                        finish();
                    }else {
                        Toast.makeText(IdCardInfoSaveActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(Call<HttpResult> call, Response<HttpResult> response) {
                    // The error body is parsed as JSON and its "msg" is shown. If the body is not
                    // JSON or has no "msg", the JSONException is only logged and no toast appears;
                    // a read failure is only logged as well.
                    try {
                        String errorStr = response.errorBody().string();
                        try {
                            errorStr = new JSONObject(errorStr).getString("msg");
                            Toast.makeText(IdCardInfoSaveActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the ID-card and liveness codes are handled. Any other result is passed to super and
        // otherwise ignored.
        switch (requestCode){
            case IdCardUtil.REQUEST_FRONT:
                doIdCardFrontResult(data);
                break;
            case IdCardUtil.REQUEST_BACK:
                doIdCardBackResult(data);
                break;
            case LiveUtil.REQUEST_CODE:
                doLiveResult(data);
                break;
        }

    }


    public void doLiveResult(Intent data) {
        if(data != null){
            // The stat call gets "1" when a result came back and "0" in the else branch below.
            commonRequest.createMemberStat("1");
            mLiveTagIv.setBackgroundResource(R.drawable.xtdc_selected_ic);
            // livenessId is set before the image folder is checked, so it keeps its value even
            // when no jpg is found.
            livenessId = data.getStringExtra("protobufId");
            File liveImagesFile = new File(MotionLivenessActivity.RESULT_PATH);
            // File.list returns null when the path is not a readable directory, so the folder is
            // listed only after that check.
            if(liveImagesFile.exists() && liveImagesFile.list() != null) {
                String[] files = liveImagesFile.list();
                List<String> lastImages = new ArrayList<String>();
                for(String fileName : files){
                    // A file counts only if it has a dot after the first character and the suffix
                    // after the last dot equals "jpg". For example, "a.jpg" has index 1 and suffix
                    // "jpg" and is kept, ".jpg" has index 0 and is skipped, and "b.JPG" fails the
                    // case-sensitive compare.
                    int index = fileName.lastIndexOf('.');//验证文件后缀
                    if(index > 0){
                        if(fileName.substring(index + 1).equals("jpg")) {
                            lastImages.add(fileName);
                        }
                    }
                }
                // A capture that left no jpg is taken as no picture: the user is asked to retry.
                if (lastImages.isEmpty()) {
                    Toast.makeText(this,"未正确活体识别信息,请重试",Toast.LENGTH_LONG).show();
                    return;
                }
                // 防止缓存造成的图片不更新
                long time = System.currentTimeMillis()/1000;
                String signaStr = String.valueOf(time);
                // The first jpg in File.list order is used, and that order is not defined. The
                // name is appended straight to RESULT_PATH, so that path has to end with a
                // separator.
                String fileName = MotionLivenessActivity.RESULT_PATH + lastImages.get(0);
                Glide.with(this).load(fileName).skipMemoryCache(true).signature(new StringSignature(signaStr)).into(mUserFaceIv);
                //上传照片到对应的接口
                upLoadImgFile("facePhoto",fileName);
                // 活体识别文件上传
                String liveFileName = MotionLivenessActivity.RESULT_PATH + "motionLivenessResult.txt";
                // Both uploads start without waiting for each other. Each callback writes its own
                // field by request type, so the order in which they finish does not matter.
                upLoadImgFile("livenessId",liveFileName);
            }
        }else{
            //未获取到图片流信息
            commonRequest.createMemberStat("0");
            Toast.makeText(this,"未正确活体识别信息,请重试",Toast.LENGTH_LONG).show();
        }

    }

    public void doIdCardFrontResult(Intent data) {

        if(data != null){
            // The recognised name and number overwrite whatever the user had typed in the two
            // fields.
            String IdName = data.getStringExtra("extra_name");
            String IdNum = data.getStringExtra("extra_number");
            String IdImgFront = data.getStringExtra("extra_front_result_image");
            mUserNameTv.setText(IdName);
            mUserIdcardNum.setText(IdNum);
            // 防止缓存造成的图片不更新
            long time = System.currentTimeMillis()/1000;
            String signaStr = String.valueOf(time);
            // The image is loaded from the returned path, using the same per-second signature
            // trick as the liveness image.
            Glide.with(this).load(IdImgFront).skipMemoryCache(true).signature(new StringSignature(signaStr)).into(mUserIdcardFrontIv);
            //上传照片到对应的接口
            upLoadImgFile("idCardFront",IdImgFront);
        }else{
            //未获取到图片流信息
            Toast.makeText(this,"未正确识别身份证信息,请重试",Toast.LENGTH_LONG).show();
        }

    }

    public void doIdCardBackResult(Intent data) {

        if(data != null){
            // Only the back result marks mCardTagIv, and it does so before the upload has
            // finished; the front result sets no mark.
            mCardTagIv.setBackgroundResource(R.drawable.xtdc_selected_ic);
            String IdImgBack = data.getStringExtra("extra_back_result_image");
            // 防止缓存造成的图片不更新
            long time = System.currentTimeMillis()/1000;
            String signaStr = String.valueOf(time);
            Glide.with(this).load(IdImgBack).skipMemoryCache(true).signature(new StringSignature(signaStr)).into(mUserIdcardBackIv);
            //上传照片到对应的接口
            upLoadImgFile("idCardBack",IdImgBack);
        }else{
            //未获取到图片流信息
            Toast.makeText(this,"未正确识别身份证信息,请重试",Toast.LENGTH_LONG).show();
        }
    }

    /**
     *  上传图像到服务器
     * @param requestType 文件类型
     * @param fileName 文件路径
     */
    public void upLoadImgFile(final String requestType, String fileName) {

        File file = new File(fileName);
        // The whole file goes as a single multipart part named "file", carrying the file's own
        // name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        String token = preferencesManage.getUserToken();
        // With no token nothing is uploaded, so the matching id stays empty and the save check
        // will block.
        if(token != null){
            Call<HttpResult<IdCardInfoDaoRec>> requestCall = RetrofitClient.getService(appAPIService.class).upload(token,imgBody);
            requestCall.enqueue(new RequestCallBack<HttpResult<IdCardInfoDaoRec>>() {
                @Override
                public void onSuccess(Call<HttpResult<IdCardInfoDaoRec>> call, Response<HttpResult<IdCardInfoDaoRec>> response) {
                    // On "000000" the request type picks the field to fill. Any type other than
                    // the first three falls to the else branch and fills idCardBackId. Disabling
                    // an image stops a second capture once its upload is stored.
                    if("000000".equals(response.body().getCode())){
                        if (requestType.equals("facePhoto")) {
                            facePhotoId = response.body().getData().getFile();
                            mUserFaceIv.setEnabled(false);
                        } else if (requestType.equals("livenessId")) {
                            livenessFileId = response.body().getData().getFile();
                        } else if (requestType.equals("idCardFront")) {
                            idCardFrontId = response.body().getData().getFile();
                            mUserIdcardFrontIv.setEnabled(false);
                        } else {
                            idCardBackId = response.body().getData().getFile();
                            mUserIdcardBackIv.setEnabled(false);
                        }
                    }
                    // The server message is shown for every response that reaches onSuccess,
                    // successful or not.
                    Toast.makeText(IdCardInfoSaveActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFailed(Call<HttpResult<IdCardInfoDaoRec>> call, Response<HttpResult<IdCardInfoDaoRec>> response) {
                    try {
                        String errorStr = response.errorBody().string();
                        try {
                            errorStr = new JSONObject(errorStr).getString("msg");
                            Toast.makeText(IdCardInfoSaveActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     *  获取授权的个人基本信息
     */
    private void getPeopleInfo(){
        String token = preferencesManage.getUserToken();
        String memberId = preferencesManage.getUserMemberId();
        // Long.valueOf throws NumberFormatException for a null or non-numeric member id, before
        // any request is made.
        Call<HttpResult<GetPeopleInfoDao>> requestCall = RetrofitClient.getService(appAPIService.class).getUserInfo("app", token, Long.valueOf(memberId));
        requestCall.enqueue(new RequestCallBack<HttpResult<GetPeopleInfoDao>>() {
            @Override
            public void onSuccess(Call<HttpResult<GetPeopleInfoDao>> call, Response<HttpResult<GetPeopleInfoDao>> response) {
                // No code check is made here: the data is stored and shown directly.
                getPeopleInfoDao = response.body().getData();
                showPeopleInfo();

            }

            @Override
            public void onFailed(Call<HttpResult<GetPeopleInfoDao>> call, Response<HttpResult<GetPeopleInfoDao>> response) {
                try {
                    String errorStr = response.errorBody().string();
                    try {
                        errorStr = new JSONObject(errorStr).getString("msg");
                        Toast.makeText(IdCardInfoSaveActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     *  展示信息
     */
    private void showPeopleInfo(){
        // Each stored file id is turned into an image URL together with the token. Both marks are
        // set because a verified user has already provided every image.
        String facePhoto = getPeopleInfoDao.getFacePhoto();
        String idCardFront = getPeopleInfoDao.getIdCardFront();
        String idCardBack = getPeopleInfoDao.getIdCardBack();
        String name = getPeopleInfoDao.getName();
        String idCardNo = getPeopleInfoDao.getIdCardNo();

        String token = preferencesManage.getUserToken();
        mLiveTagIv.setBackgroundResource(R.drawable.xtdc_selected_ic);
        mCardTagIv.setBackgroundResource(R.drawable.xtdc_selected_ic);
        mUserNameTv.setText(name);
        mUserIdcardNum.setText(idCardNo);
        // The three URLs differ only in their fileId, and Glide loads them with no cache
        // signature.
        String facePhotoUrl = "https://files.example/get?token=" + token + "&fileId=" + facePhoto;
        String idCardFrontUrl = "https://files.example/get?token=" + token + "&fileId=" + idCardFront;
        String idCardBackUrl = "https://files.example/get?token=" + token + "&fileId=" + idCardBack;
        Glide.with(this).load(facePhotoUrl).into(mUserFaceIv);
        Glide.with(this).load(idCardFrontUrl).into(mUserIdcardFrontIv);
        Glide.with(this).load(idCardBackUrl).into(mUserIdcardBackIv);
    }

}
