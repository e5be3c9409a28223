/*
 * Collects a member's identity, education, career and bank-card details, along with two ID-card
 * images and a face photo from a liveness check, then saves them to the server. Images come from
 * the camera, the gallery or the liveness activity. Each image is compressed or written to a file
 * and uploaded on its own thread. The upload callback stores the returned file id in a field and
 * posts a message so onHandleMessage redraws the matching image view. On Save, onClick validates
 * the form and either posts the person form and then chains the card form, or posts only the card
 * form. Data already held on the application's member pre-fills and locks the matching fields.
 */
package com.yk.faceapplication.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;
import com.yk.faceapplication.callback.LoanPurposeCallback;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.callback.TakePicCallback;
import com.yk.faceapplication.callback.UploadCallback;
import com.yk.faceapplication.entity.BankInfo;
import com.yk.faceapplication.entity.Card;
import com.yk.faceapplication.entity.Member;
import com.yk.faceapplication.entity.Purpose;
import com.yk.faceapplication.entity.StudyInfo;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.ImageUtil;
import com.yk.faceapplication.util.InputFilterX;
import com.yk.faceapplication.util.LogDebugger;
import com.yk.faceapplication.util.RequestUtil;
import com.yk.faceapplication.util.UploadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoActivity extends BaseActivity {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. The _Z codes go with
	 * the front ID card (cardZId is sent as idCardFront) and the _F codes with the back. IMG means
	 * a gallery pick and PHOTO means a camera capture.
	 */
	private final int REQUEST_IMG_Z = 1;
	private final int REQUEST_IMG_F = 2;
	private final int REQUEST_PHOTO_Z = 3;
	private final int REQUEST_PHOTO_F = 4;
	/**
	 * Message codes for sendMessage, handled in onHandleMessage once an upload has stored a new
	 * id. FACE_REQUEST is instead the request code for the liveness activity.
	 */
	private final int UPDATA_CARD_Z = 1000;
	private final int UPDATA_CARD_F = 1001;
	private final int FACE_REQUEST = 1002;
	private final int UPDATA_FACE = 1003;

	/**
	 * Set by the bank-type popup to "0" when the first option is picked and "1" otherwise, and
	 * sent as idType by both save forms.
	 */
	private String currentBankTypeCode;
	/**
	 * Set to "z" or "f" by the clicked card image just before takePicDialog shows. takePicCallback
	 * reads it to choose the request code, so it must be set before either callback method runs.
	 */
	private String takePicType;
	
	private RelativeLayout bankTypeLayout;
	private RelativeLayout bankLayout;
	private RelativeLayout studyLayout;
	private RelativeLayout workLayout;

	/**
	 * One popup field shared by the bank, bank-type and education selectors. initSelectPopup
	 * replaces it on every open, so only the most recently built popup is referenced.
	 */
	private PopupWindow typeSelectPopup;
	private TextView bankTV, bankTypeTV, studyTV, workTV;
	private ImageView bankRightIV, bankTypeRightIV, studyRightIV, workRightIV;


	private EditText nameET, cardET, bankCardET, phoneET;
	private ImageView cardZIV, cardFIV, avatarIV;
	private Dialog takePicDialog;
	/**
	 * File id returned by uploading the liveness result file after a face check. It is sent as
	 * encryptionId and must be non-null before the first Save can send the person form.
	 */
	private String resultId;
	/**
	 * Server file ids for the front card, back card and face photo. They come from the upload
	 * responses or are copied from the stored member, and are also the keys passed to
	 * ImageUtil.displayImage.
	 */
	private String cardZId;
	private String cardFId;
	private String faceId;
	private Dialog loadingDialog;
	private Dialog uploadDialog;

	/**
	 * Career code chosen in workDialog. initMemberInfo only sets the career text, not this code.
	 */
	private String currentWorkCode;
	private List<String> testData;
	private ArrayAdapter<String> popupAdapter;
	private ListView mTypeLv;

	private Button saveTV;

	private Dialog workDialog;

	/**
	 * Bank code of the entry picked in the bank popup, looked up by list position in getBanks().
	 */
	private String currentBankCode = null;
	/**
	 * Index into getStudyInfos() picked in the education popup. It stays -1 until a pick is made.
	 */
	private int currentEducationPosition = -1;
	/**
	 * Becomes true once the person form has been saved. After that, Save skips the person form and
	 * retries only the card.
	 */
	private boolean saveMemberInfo = false;
	private Uri cardFrontUri;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE" };


	/**
	 * Copies the application's stored member into the form. Any person data fills and disables the
	 * identity fields and copies the stored image ids into cardZId, cardFId and faceId, so later
	 * saves reuse them. Card data fills and disables the card fields. Save is hidden only when a
	 * person and at least one card both exist.
	 */
	private void initMemberInfo() {
		Member member = mApplication.getMember();
		if (member.getPeople() != null && member.getCards() != null && !member.getCards().isEmpty())
			saveTV.setVisibility(View.GONE);
		if (member.getPeople() != null) {
			studyLayout.setEnabled(false);
			workLayout.setEnabled(false);
			nameET.setText(member.getPeople().getName());
			cardET.setText(member.getPeople().getIdCardNo());
			ImageUtil.displayImage(MemberInfoActivity.this, member.getPeople().getIdCardBack(), cardFIV);
			ImageUtil.displayImage(MemberInfoActivity.this, member.getPeople().getIdCardFront(), cardZIV);
			ImageUtil.displayImage(MemberInfoActivity.this, member.getPeople().getFacePhoto(), avatarIV);
			cardFIV.setEnabled(false);
			cardZIV.setEnabled(false);
			avatarIV.setEnabled(false);
			nameET.setEnabled(false);
			cardET.setEnabled(false);
			cardZId = member.getPeople().getIdCardFront();
			cardFId = member.getPeople().getIdCardBack();
			faceId = member.getPeople().getFacePhoto();
			// Career codes are searched in each group's children. The break ends only the inner
			// loop, so the outer loop still visits the remaining groups. Only the label text is
			// set here, not currentWorkCode.
			if (mApplication.getMember().getPeople().getCareer() != null
					&& mApplication.getWorks() != null) {
				List<Purpose> purposeList = mApplication.getWorks();
				for (Purpose purpose : purposeList) {
					List<Purpose> purposes = purpose.getChildren();
					for (Purpose p : purposes) {
						if (p.getCode().equals(mApplication.getMember().getPeople().getCareer())) {
							workTV.setText(p.getValue());
							break;
						}
					}
				}
			}

			// Shows the label of the stored education code. currentEducationPosition is left at
			// -1, which is fine because the form that reads it is only sent when no person is
			// stored.
			if (mApplication.getMember().getPeople().getEducation() != null && mApplication.getStudyInfos() != null) {
				for (StudyInfo info : mApplication.getStudyInfos()) {
					if (info.getCode().equals(mApplication.getMember().getPeople().getEducation())) {
						studyTV.setText(info.getValue());
						break;
					}
				}
			}


		}
		// Only the first card in the list is shown. A type of 0 shows the debit label and any
		// other value shows the credit label.
		if (member.getCards() != null && !member.getCards().isEmpty()) {
			Card card = member.getCards().get(0);
			bankCardET.setText(card.getCreditCardNo());
			phoneET.setText(card.getMobile());
			bankTV.setText(card.getBankName());
			if (card.getType() == 0) {
				bankTypeTV.setText("借记卡");
			} else {
				bankTypeTV.setText("信用卡");
			}
			bankCardET.setEnabled(false);
			phoneET.setEnabled(false);
			bankLayout.setEnabled(false);
			bankTypeLayout.setEnabled(false);
		}
	}

	/**
	 * Posts the person form, then on success calls saveCard, so the card is only sent after the
	 * person is accepted. If the card request then fails, saveMemberInfo stays true, and the next
	 * Save press takes the card-only branch in onClick instead of re-sending the person.
	 */
	private void saveInfo() {
		loadingDialog = ActivityUtil.createLoadingDialog(MemberInfoActivity.this, "保存中,请稍候~");
		loadingDialog.show();
		Map<String, String> form = new HashMap<>();
		form.put("encryptionId", resultId);
		form.put("facePhoto", faceId);
		form.put("idCardFront", cardZId);
		form.put("idCardBack", cardFId);
		form.put("name", nameET.getText().toString().trim());
		form.put("idCardNo", cardET.getText().toString().trim());
		form.put("creditCardNo", bankCardET.getText().toString().trim());
		form.put("bankCode", currentBankCode);
		form.put("idType", currentBankTypeCode);
		form.put("bankName", bankTV.getText().toString());
		form.put("telMobile", phoneET.getText().toString().trim());
		// Reads the education code by the position picked in the popup. onClick only reaches this
		// when studyTV has text, and in the first-save path that text is set only by the popup
		// together with currentEducationPosition.
		form.put("education", mApplication.getStudyInfos().get(currentEducationPosition).getCode());
		form.put("career", currentWorkCode);
		LogDebugger.info(form.toString());
		LogDebugger.info("https://openapi.service.example/provision/member/savePeople?appType=app");
		RequestCallback callback = new RequestCallback() {
			@Override
			public void success(JSONObject jsonObject) {
				// saveMemberInfo is set before saveCard runs, so a card failure cannot cause the
				// person form to be posted twice.
				setResult(RESULT_OK);
				loadingDialog.dismiss();
				saveMemberInfo = true;
				saveCard();
			}

			@Override
			public void fail(VolleyError volleyError) {
				loadingDialog.dismiss();
				Toast.makeText(mApplication, "保存个人信息失败", Toast.LENGTH_SHORT).show();
			}
		};
		// The session token is appended to the query string, while the form map travels as the
		// request body through RequestUtil.
		RequestUtil.request(MemberInfoActivity.this, "https://openapi.service.example/provision/member/savePeople?appType=app&token=" + mToken, callback, form);
	}

	/**
	 * Posts only the bank-card fields. It is reached either after a successful person save or
	 * directly when a person already exists. On success it sets RESULT_OK and closes the activity;
	 * on failure it only dismisses the dialog and shows a message, leaving the form for another
	 * try.
	 */
	private void saveCard() {
		// Replaces the loadingDialog reference. When chained from saveInfo, the previous dialog
		// has already been dismissed in its success callback.
		loadingDialog = ActivityUtil.createLoadingDialog(MemberInfoActivity.this, "保存中,请稍候~");
		loadingDialog.show();
		Map<String, String> form = new HashMap<>();
		form.put("name", nameET.getText().toString().trim());
		form.put("idCardNo", cardET.getText().toString().trim());
		form.put("creditCardNo", bankCardET.getText().toString().trim());
		form.put("bankCode", currentBankCode);
		form.put("idType", currentBankTypeCode);
		form.put("bankName", bankTV.getText().toString());
		form.put("telMobile", phoneET.getText().toString().trim());
		RequestCallback callback = new RequestCallback() {
			@Override
			public void success(JSONObject jsonObject) {
				loadingDialog.dismiss();
				Toast.makeText(mApplication, "保存成功", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finishAct();
			}

			@Override
			public void fail(VolleyError volleyError) {
				loadingDialog.dismiss();
				Toast.makeText(mApplication, "保存银行卡失败", Toast.LENGTH_SHORT).show();
			}
		};
		RequestUtil.request(MemberInfoActivity.this, "https://openapi.service.example/provision/member/saveCard?appType=app&token=" + mToken, callback, form);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.save_tv:
				// The first branch is the first full save: no stored person and no person saved in
				// this session. It requires all four uploaded ids plus every text field. The
				// second branch validates only the card fields.
				if (mApplication.getMember().getPeople() == null && !saveMemberInfo) {
					if (faceId != null && resultId != null && cardFId != null && cardZId != null
							&& !ActivityUtil.editIsNull(nameET)
							&& !ActivityUtil.editIsNull(cardET)
							&& !ActivityUtil.editIsNull(bankCardET)
							&& !ActivityUtil.editIsNull(phoneET)
							&& !ActivityUtil.textIsNull(bankTV)
							&& !ActivityUtil.textIsNull(bankTypeTV)
							&& !ActivityUtil.textIsNull(studyTV)
							&& !ActivityUtil.textIsNull(workTV)) {

						// Rejects card numbers shorter than 13 characters after trimming. The
						// break leaves the switch, so no request is sent.
						if (bankCardET.getText().toString().trim().length() < 13) {
							Toast.makeText(mApplication, "银行卡号位数不正确", Toast.LENGTH_SHORT).show();
							break;
						}
						saveInfo();
					} else {
						Toast.makeText(mApplication, "请输入完整信息后保存", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (!ActivityUtil.editIsNull(nameET)
							&& !ActivityUtil.editIsNull(cardET)
							&& !ActivityUtil.editIsNull(bankCardET)
							&& !ActivityUtil.editIsNull(phoneET)
							&& !ActivityUtil.textIsNull(bankTV)
							&& !ActivityUtil.textIsNull(bankTypeTV)) {
						if (bankCardET.getText().toString().trim().length() < 13) {
							Toast.makeText(mApplication, "银行卡号位数不正确", Toast.LENGTH_SHORT).show();
							break;
						}
						saveCard();
					} else {
						Toast.makeText(mApplication, "请输入完整信息后保存", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.avatar_img:
				openLivenessActivity(MemberInfoActivity.this);
				break;
			case R.id.card_f_icon:
				takePicType = "f";
				takePicDialog.show();
				break;
			case R.id.card_z_icon:
				takePicType = "z";
				takePicDialog.show();
				break;
			case R.id.bank_layout:
				// Bank names are listed in the same order as getBanks(), which lets the popup
				// listener map a clicked position straight back to a bank code.
				if (mApplication.getBanks() == null)
					Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
				else {
					List<String> dataList = new ArrayList<>();
					for (BankInfo b : mApplication.getBanks()) {
						dataList.add(b.getBankName());
					}
					initSelectPopup(dataList, bankTV);
					if (typeSelectPopup != null) {
						if (!typeSelectPopup.isShowing()) {
							typeSelectPopup.showAsDropDown(bankRightIV, 0, 10);
						}
					}
				}
				break;
			case R.id.bank_type_layout:
				// The two labels are added in a fixed order. The popup listener compares the
				// clicked text with the first label to choose type code "0" or "1".
				List<String> dataList = new ArrayList<>();
				dataList.add("借记卡");
				dataList.add("信用卡");
				initSelectPopup(dataList, bankTypeTV);
				if (typeSelectPopup != null) {
					if (!typeSelectPopup.isShowing()) {
						typeSelectPopup.showAsDropDown(bankTypeRightIV, 0, 10);
					}
				}
				break;
			case R.id.study_layout:
				if (mApplication.getStudyInfos() == null)
					Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
				else if (mApplication.getStudyInfos() != null) {
					List<String> data = new ArrayList<>();
					for (StudyInfo s : mApplication.getStudyInfos()) {
						data.add(s.getValue());
					}
					initSelectPopup(data, studyTV);
					if (typeSelectPopup != null) {
						if (!typeSelectPopup.isShowing()) {
							// The education popup is anchored with a vertical offset of -500
							// pixels, unlike the +10 used by the bank selectors.
							typeSelectPopup.showAsDropDown(studyRightIV, 0, -500);
						}
					}
				}
				break;
			case R.id.work_layout:
				// workDialog is only built in onCreate when the works list was loaded, so a null
				// here shows the network-error message instead.
				if (workDialog != null) {
					workDialog.show();
				} else {
					Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;

		}
	}

	/**
	 * Hides the soft keyboard, then builds a fresh ListView and popup over dataList. The click
	 * handler decides which field to update from the target TextView's id. For the bank list, the
	 * position indexes mApplication.getBanks() directly, so dataList must follow that list's
	 * order. The popup is 300 pixels wide, focusable, and dismissed by touches outside it.
	 */
	private void initSelectPopup(final List<String> dataList, final TextView tv) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		mTypeLv = new ListView(this);
		popupAdapter = new ArrayAdapter<>(this, R.layout.popup_text_item, dataList);
		mTypeLv.setAdapter(popupAdapter);
		mTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (tv.getId() == R.id.bank_tv) {
					// Relies on the bank list still being non-null and in the same order as when
					// the popup was built in onClick.
					currentBankCode = mApplication.getBanks().get(position).getBankCode();
				} else if (tv.getId() == R.id.study_tv) {
					currentEducationPosition = position;
				} else if (tv.getId() == R.id.bank_type_tv) {
					if (dataList.get(position).equals("借记卡")) {
						currentBankTypeCode = "0";
					} else {
						currentBankTypeCode = "1";
					}
				}
				String value = dataList.get(position);
				tv.setText(value);
				typeSelectPopup.dismiss();
			}
		});

		typeSelectPopup = new PopupWindow(mTypeLv, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_filter_down);
		typeSelectPopup.setBackgroundDrawable(drawable);
		typeSelectPopup.setFocusable(true);
		typeSelectPopup.setOutsideTouchable(true);
		typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				typeSelectPopup.dismiss();
			}
		});
	}

	/**
	 * Upload callbacks post these codes through sendMessage rather than touching views directly.
	 * Each case reloads one image view from the id the callback just stored.
	 */
	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
			case UPDATA_CARD_Z:
				ImageUtil.displayImage(mApplication, cardZId, cardZIV);
				break;
			case UPDATA_CARD_F:
				ImageUtil.displayImage(mApplication, cardFId, cardFIV);
				break;
			case UPDATA_FACE:
				ImageUtil.displayImage(mApplication, faceId, avatarIV);
				break;
		}

	}

	/**
	 * Handles the three choices of the take-picture dialog. The two capture paths pick front or
	 * back request codes from takePicType, and every path dismisses the dialog.
	 */
	private TakePicCallback takePicCallback = new TakePicCallback() {//创建一个复写拍照、从相册选择照片、取消的回调方法的对象

		@Override
		public void takePhoto() {   //拍照
			// No output URI is supplied, so the camera app returns only a thumbnail Bitmap in the
			// result extras under "data". onActivityResult reads that Bitmap for REQUEST_PHOTO_Z
			// and REQUEST_PHOTO_F.
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   //创建拍照的隐示Intent
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 授予临时读取 URI 的权限
				openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			if (takePicType.equals("z")) {
				startActivityForResult(openCameraIntent, REQUEST_PHOTO_Z);//开启带返回值的Activity，结果码为RESULT_OK时返回拍照的缩略图
			} else {
				startActivityForResult(openCameraIntent, REQUEST_PHOTO_F);
			}
			takePicDialog.dismiss();//关闭拍照、从相册选择照片、取消的Dialog
		}

		@Override
		public void takeImg() { //从相册选择照片
			if (takePicType.equals("z")) {
				// ACTION_PICK on the external images collection returns a content URI.
				// onActivityResult resolves it to a file path through the "_data" column.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(intent, REQUEST_IMG_Z);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_IMG_F);
			}
			takePicDialog.dismiss();
		}

		@Override
		public void cancel() {   //取消
			takePicDialog.dismiss();
		}

	};

	/**
	 * Starts the liveness activity on the given activity with a space-separated motion list
	 * (blink, mouth, nod, yaw), multi-image output, sound prompts and "easy" complexity. The
	 * result arrives in that activity's onActivityResult under FACE_REQUEST, so this screen
	 * receives it only when passed itself, as onClick does. Any exception while building or
	 * starting the intent is printed and ignored.
	 */
	public void openLivenessActivity(Activity activity) {
		LogDebugger.info("openLivenessActivity");

		try {
			Bundle bundle = new Bundle();
			// 要进行的活体检测动作，以空格分隔：眨眼 BLINK、张嘴 MOUTH、点头 NOD、摇头 YAW
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("BLINK ");
			sBuilder.append("MOUTH ");
			sBuilder.append("NOD ");
			sBuilder.append("YAW ");
			// 设置输出图片格式
			bundle.putString("outType", "multiImg");
			bundle.putString("com.sensetime.liveness.motionSequence", sBuilder.toString());
			// 是否需要语音提醒功能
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { //在startActivityForResult执行完后返回当前Activity时的回调方法
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled picker or camera leaves the current
		// ids unchanged.
		if (resultCode == RESULT_OK) { //结果码
			switch (requestCode) {   //判断请求码
				case REQUEST_IMG_Z:   //相册请求码
				{
					uploadDialog = ActivityUtil.createLoadingDialog(MemberInfoActivity.this, "上传中,请稍候~");
					uploadDialog.show();
					Uri uri = data.getData();
					cardFrontUri = data.getData();
					// Resolves the picked content URI to a file path by querying the "_data"
					// column of the first row. That path is then compressed to card_z.jpg.
					Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
					cursor.moveToFirst();
					String imgPath = cursor.getString(cursor.getColumnIndex("_data"));
					cursor.close();
					LogDebugger.info(imgPath);
					ActivityUtil.compressImageToFile(imgPath, "card_z.jpg");
					UploadCallback photoCallback = new UploadCallback() {
						@Override
						public void success(String jsonStr) {
							LogDebugger.info(jsonStr);
							uploadDialog.dismiss();
							uploadDialog = null;
							JSONObject json;
							try {
								json = new JSONObject(jsonStr);
								cardZId = json.getJSONObject("data").getString("file");
								sendMessage(UPDATA_CARD_Z);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void fail(VolleyError error) {
							uploadDialog.dismiss();
							uploadDialog = null;
						}
					};
					Runnable uploadImageRunnable = new Runnable() {
						@Override
						public void run() {
							// Uploads the file under livenessDir() at img/card_z.jpg, the same
							// name given to compressImageToFile. Uploading runs on a new thread,
							// and the callback stores the returned data.file id and posts
							// UPDATA_CARD_Z.
							File file = new File(ActivityUtil.livenessDir(), "img/card_z.jpg");
							try {
								UploadUtil.uploadForm(null, "file", file, null, mToken, photoCallback);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					};
					new Thread(uploadImageRunnable).start();
				}
				break;
				case REQUEST_IMG_F:   //相册请求码
				{
					LogDebugger.info("uploading...");
					uploadDialog = ActivityUtil.createLoadingDialog(MemberInfoActivity.this, "上传中,请稍候~");
					uploadDialog.show();
					Uri uri = data.getData();
					// Same flow as the front pick, but it writes card_f.jpg and stores the
					// returned id in cardFId.
					Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
					cursor.moveToFirst();
					final String filePath = cursor.getString(cursor.getColumnIndex("_data"));
					cursor.close();
					LogDebugger.info(filePath);
					ActivityUtil.compressImageToFile(filePath, "card_f.jpg");
					UploadCallback fileCallback = new UploadCallback() {
						@Override
						public void success(String jsonStr) {
							LogDebugger.info(jsonStr);
							uploadDialog.dismiss();
							uploadDialog = null;
							JSONObject json;
							try {
								json = new JSONObject(jsonStr);
								cardFId = json.getJSONObject("data").getString("file");
								sendMessage(UPDATA_CARD_F);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void fail(VolleyError error) {
							uploadDialog.dismiss();
							uploadDialog = null;
						}
					};
					Runnable uploadmageRunnable = new Runnable() {
						@Override
						public void run() {
							File file = new File(ActivityUtil.livenessDir(), "img/card_f.jpg");
							try {
								UploadUtil.uploadForm(null, "file", file, null, mToken, fileCallback);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					};
					new Thread(uploadmageRunnable).start();
				}
				break;
				case REQUEST_PHOTO_Z:   //照相请求码
					// Repeats the outer RESULT_OK check. The Bitmap is the camera thumbnail,
					// compressed to card_z.jpg before the upload thread starts.
					if (resultCode == RESULT_OK) {
						Bundle extras = data.getExtras();  //读取Intent数据（这里的data为拍照后返回bundle中的缩略图数据（Bitmap））
						Bitmap bitmap = (Bitmap) extras.get("data"); //Bitmap值类型才能传入
						ActivityUtil.compressImageToFile(bitmap, "card_z.jpg");
						uploadDialog = ActivityUtil.createLoadingDialog(MemberInfoActivity.this, "上传中,请稍候~");
						uploadDialog.show();
						UploadCallback photoCallback = new UploadCallback() {
							@Override
							public void success(String jsonStr) {
								LogDebugger.info(jsonStr);
								uploadDialog.dismiss();
								uploadDialog = null;
								JSONObject json;
								try {
									json = new JSONObject(jsonStr);
									cardZId = json.getJSONObject("data").getString("file");
									sendMessage(UPDATA_CARD_Z);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void fail(VolleyError error) {
								uploadDialog.dismiss();
								uploadDialog = null;
							}
						};
						Runnable uploadImageRunnable = new Runnable() {
							@Override
							public void run() {
								File file = new File(ActivityUtil.livenessDir(), "img/card_z.jpg");
								try {
									UploadUtil.uploadForm(null, "file", file, null, mToken, photoCallback);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						};
						new Thread(uploadImageRunnable).start();
						// Returns straight after starting the thread. The break below runs only if
						// the inner check fails, which the outer check already rules out.
						return;
					}
					break;
				case REQUEST_PHOTO_F:
					if (resultCode == RESULT_OK) {
						// Back-card counterpart of the camera case above. It writes card_f.jpg and
						// stores the upload id in cardFId.
						Bundle extras = data.getExtras();  //读取Intent数据（这里的data为拍照后返回bundle中的缩略图数据（Bitmap））
						Bitmap bitmap = (Bitmap) extras.get("data"); //Bitmap值类型才能传入
						ActivityUtil.compressImageToFile(bitmap, "card_f.jpg");
						uploadDialog = ActivityUtil.createLoadingDialog(MemberInfoActivity.this, "上传中,请稍候~");
						uploadDialog.show();
						UploadCallback photoCallback = new UploadCallback() {
							@Override
							public void success(String jsonStr) {
								LogDebugger.info(jsonStr);
								uploadDialog.dismiss();
								uploadDialog = null;
								JSONObject json;
								try {
									json = new JSONObject(jsonStr);
									cardFId = json.getJSONObject("data").getString("file");
									sendMessage(UPDATA_CARD_F);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void fail(VolleyError error) {
								uploadDialog.dismiss();
								uploadDialog = null;
							}
						};
						Runnable uploadImageRunnable = new Runnable() {
							@Override
							public void run() {
								File file = new File(ActivityUtil.livenessDir(), "img/card_f.jpg");
								try {
									UploadUtil.uploadForm(null, "file", file, null, mToken, photoCallback);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						};
						new Thread(uploadImageRunnable).start();
						return;
					}
					break;
				case FACE_REQUEST:
					// The face image comes back as encoded bytes under "image0". It is decoded to
					// a Bitmap and rewritten as a quality-100 JPEG at the cache directory's
					// Face/temp.jpg, which the face upload thread then sends.
					byte[] images = data.getByteArrayExtra("image0"); //data中包含有截取的人脸图片，以二进制数据返回
					Bitmap image = BitmapFactory.decodeByteArray(images, 0, images.length); //转换成bitmap格式
					FileOutputStream fos = null; //创建文件流，以便将图片保存到应用缓存目录下的 Face/temp.jpg
					File faceDir = new File(getCacheDir(), "Face"); //创建应用缓存目录下的 Face 文件夹
					// mkdirs creates the Face folder when it is missing and does nothing when it
					// already exists.
					faceDir.mkdirs();
					final File faceFile = new File(faceDir, "temp.jpg");
					try {
						fos = new FileOutputStream(faceFile);
						image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						// The finally block flushes and closes the stream even when compress
						// throws. If the file could not be opened, fos stays null and nothing is
						// closed.
						if (fos != null) {
							try {
								fos.flush();
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// The face upload stores the returned id in faceId and posts UPDATA_FACE. Its
					// fail method is empty, so a failed upload shows no dialog or message and
					// leaves faceId as it was.
					UploadCallback faceCallback = new UploadCallback() {
						@Override
						public void success(String jsonStr) {
							LogDebugger.info(jsonStr);

							JSONObject json;
							try {
								json = new JSONObject(jsonStr);
								faceId = json.getJSONObject("data").getString("file");
								sendMessage(UPDATA_FACE);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void fail(VolleyError error) {
						}
					};
					Runnable uploadImaRunnable = new Runnable() {
						@Override
						public void run() {
							try {
								UploadUtil.uploadForm(null, "file", faceFile, null, mToken, faceCallback);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					};
					new Thread(uploadImaRunnable).start();
					// Runs in parallel with the face upload and sends the livenessResult file
					// through uploadDataForm. The returned id becomes resultId. Because first-time
					// Save requires both faceId and resultId, the save is refused until both
					// uploads have succeeded.
					UploadCallback resultCallback = new UploadCallback() {
						@Override
						public void success(String jsonStr) {
							LogDebugger.info(jsonStr);
							JSONObject json;
							try {
								json = new JSONObject(jsonStr);
								resultId = json.getJSONObject("data").getString("file");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void fail(VolleyError error) {
						}
					};
					Runnable resultImaRunnable = new Runnable() {
						@Override
						public void run() {
							File file = new File(ActivityUtil.livenessDir(), "livenessResult");
							try {
								UploadUtil.uploadDataForm(null, "file", file, null, mToken, resultCallback);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					};
					new Thread(resultImaRunnable).start();
					break;
				default:
					break;
			}
		}

	}


	/**
	 * Tries to open the default camera and write back its own parameters. The result is false if
	 * opening or configuring throws. Any opened camera is released before returning, so the device
	 * stays free for other users.
	 */
	public boolean cameraIsCanUse() {
		boolean isCanUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isCanUse = false;
		}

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
	protected void onResume() {
		super.onResume();
		// All three checks run on every resume, so the prompt reappears after the user returns
		// from settings without granting everything.
		boolean hasPermission = verifyCameraPermissions();
		boolean hasSdcardPermission = verifyStoragePermissions();
		boolean hasPosPermission = verifyPositionPermissions();
		if (!(hasPermission && hasSdcardPermission && hasPosPermission)) {
			// The prompt appears only while no person is stored, since the camera and liveness
			// steps are only needed to create one. The dialog cannot be cancelled, and its button
			// opens this app's settings page.
			if (mApplication.getMember().getPeople() == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("请打开相机、读写和位置权限,否则此功能将无法使用");
				builder.setCancelable(false);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(getAppDetailSettingIntent());
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
	}

	/**
	 * Checks only the write-storage permission. Any exception during the check is printed and the
	 * method still returns true.
	 */
	public boolean verifyStoragePermissions() {
		try {
			//检测是否有写的权限
			int permission = ActivityCompat.checkSelfPermission(this,
					"android.permission.WRITE_EXTERNAL_STORAGE");
			if (permission != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean verifyPositionPermissions() {
		// Below Android M, permissions are granted at install time, so the method returns true
		// without checking.
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (ActivityCompat.checkSelfPermission(this,
				"android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED);
	}

	public boolean verifyCameraPermissions() {
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (ActivityCompat.checkSelfPermission(this,
				"android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * On Gingerbread and later, builds the application-details settings action for this package.
	 * The NEW_TASK flag lets it start in its own task.
	 */
	private Intent getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			localIntent.setAction("android.intent.action.VIEW");
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		return localIntent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("个人信息");


		// The take-picture dialog and its callback are wired first, so the card image clicks can
		// show it immediately.
		takePicDialog = ActivityUtil.createTakePicDialog(this, takePicCallback);

		LoanPurposeCallback workCallback = new LoanPurposeCallback() {
			@Override
			public void success(Purpose purpose) {
				currentWorkCode = purpose.getCode();
				workTV.setText(purpose.getValue());
				workDialog.dismiss();
			}

			@Override
			public void cancel() {
				workDialog.dismiss();
			}
		};
		// workDialog stays null when the works list has not been loaded, and onClick checks for
		// that case.
		if (mApplication.getWorks() != null)
			workDialog = ActivityUtil.createLoanPurposeDialog(MemberInfoActivity.this, mApplication.getWorks(), workCallback);

		nameET = (EditText) findViewById(R.id.name_et);
		cardET = (EditText) findViewById(R.id.card_et);
		cardET.setFilters(new InputFilter[]{new InputFilterX()});
		bankCardET = (EditText) findViewById(R.id.bank_card_et);
		phoneET = (EditText) findViewById(R.id.phone_et);

		saveTV = (Button) findViewById(R.id.save_tv);
		saveTV.setOnClickListener(this);

		cardZIV = (ImageView) findViewById(R.id.card_z_icon);
		cardFIV = (ImageView) findViewById(R.id.card_f_icon);
		cardZIV.setOnClickListener(this);
		cardFIV.setOnClickListener(this);
		avatarIV = (ImageView) findViewById(R.id.avatar_img);
		avatarIV.setOnClickListener(this);

		bankLayout = (RelativeLayout) findViewById(R.id.bank_layout);
		bankLayout.setOnClickListener(this);
		bankTypeLayout = (RelativeLayout) findViewById(R.id.bank_type_layout);
		bankTypeLayout.setOnClickListener(this);
		studyLayout = (RelativeLayout) findViewById(R.id.study_layout);
		studyLayout.setOnClickListener(this);
		workLayout = (RelativeLayout) findViewById(R.id.work_layout);
		workLayout.setOnClickListener(this);
		bankRightIV = (ImageView) findViewById(R.id.bank_right_iv);
		bankTV = (TextView) findViewById(R.id.bank_tv);
		bankTypeTV = (TextView) findViewById(R.id.bank_type_tv);
		studyTV = (TextView) findViewById(R.id.study_tv);
		workTV = (TextView) findViewById(R.id.work_tv);
		bankTypeRightIV = (ImageView) findViewById(R.id.bank_type_right_iv);
		studyRightIV = (ImageView) findViewById(R.id.study_right_iv);
		workRightIV = (ImageView) findViewById(R.id.work_right_iv);
		// Must run after every view lookup above, because it writes to and disables those views.
		initMemberInfo();
	}
}
