/*
 * Stores the logged-in user's token, member id, name, phone and ID card number, plus flags for
 * each completed setup step, in one private SharedPreferences file. Every setter opens a new
 * editor, writes one key and commits it before returning; getters read straight from the file.
 * Missing string keys read as null and missing flags read as false, so a key never written and a
 * key written as false look the same to callers. A separate first-launch flag uses its own literal
 * key in the same file.
 */
package com.evvinia.xed.module.userinfo.utils;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * 描述：[保存登录成功的用户信息类]
 */
public class XtdcPreferencesManage {

    /**
     * Name of the preferences file; every instance opened from any Activity reads and writes the
     * same file under this name.
     */
    private static final String XED_PREFERENCE = "xed_preference";

    /*用户token*/
    private static final String USER_TOKEN = "user_token";
    /*用户membeId*/
    private static final String USER_MEMBER_ID = "user_member_id";
    /*用户用户名*/
    private static final String USER_NAME = "user_name";
    /*用户电话号码*/
    private static final String USER_PHONE_NUM = "user_phone_num";
    /*用户身份证号码*/
    private static final String USER_ID_CARD_NUM = "user_id_card_num";

    /*用户是否认证*/
    private static final String USER_IS_AUTHED = "user_is_authed" ;
    /*用户是否绑卡*/
    private static final String USER_IS_BANK = "user_is_bank" ;
    /*用户是否查询子账号*/
    private static final String USER_IS_DO_OPEN_SUB = "user_is_do_open_sub" ;
    /*用户是否提交工作信息*/
    private static final String USER_IS_OTHER_INFO = "user_is_other_info" ;
    /*用户是否提交手机联系人*/
    private static final String USER_IS_UPLOAD_CONTACT = "user_is_upload_contact" ;


    private SharedPreferences sharedPreferences;
    /**
     * Replaced on every setter call, so it only ever holds the editor of the most recent write.
     */
    private SharedPreferences.Editor editor;

    public XtdcPreferencesManage(Activity activity){
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = activity.getSharedPreferences(XED_PREFERENCE ,
                Activity.MODE_PRIVATE);
    }

    public void setUserToken(String values){
        editor = sharedPreferences.edit();
        editor.putString(USER_TOKEN , values);
        // commit writes to disk synchronously and returns a success flag, which is ignored here,
        // so a failed write goes unnoticed.
        editor.commit();
    }

    public String getUserToken(){
        // Returns null until setUserToken has stored a value.
        return sharedPreferences.getString(USER_TOKEN , null);
    }

    public void setUserMemberId(String values){
        editor = sharedPreferences.edit();
        editor.putString(USER_MEMBER_ID , values);
        editor.commit();
    }

    public String getUserMemberId(){
        return sharedPreferences.getString(USER_MEMBER_ID , null);
    }

    public void setUserName(String userName){
        editor = sharedPreferences.edit();
        editor.putString(USER_NAME , userName);
        editor.commit();
    }

    public String getUserName(){
        return sharedPreferences.getString(USER_NAME , null);
    }

    public void setUserPhoneNum(String userPhoneNum){
        editor = sharedPreferences.edit();
        editor.putString(USER_PHONE_NUM , userPhoneNum);
        editor.commit();
    }

    public String getUserPhoneNum(){
        return sharedPreferences.getString(USER_PHONE_NUM , null);
    }

    public void setUserIdCardNum(String userIdCardNum){
        editor = sharedPreferences.edit();
        editor.putString(USER_ID_CARD_NUM , userIdCardNum);
        editor.commit();
    }

    public String getUserIdCardNum(){
        return sharedPreferences.getString(USER_ID_CARD_NUM , null);
    }

    /**
     * Each step flag is written on its own, so several steps finished together mean several
     * separate commits.
     */
    public void setUserIsAuthed(boolean userIsAuthed){
        editor = sharedPreferences.edit();
        editor.putBoolean(USER_IS_AUTHED , userIsAuthed);
        editor.commit();
    }

    public boolean getUserIsAuthed(){
        // A flag never written reads as false, the same as one written false.
        return sharedPreferences.getBoolean(USER_IS_AUTHED ,false);
    }

    public void setUserIsBank(boolean userIsBank){
        editor = sharedPreferences.edit();
        editor.putBoolean(USER_IS_BANK , userIsBank);
        editor.commit();
    }

    public boolean getUserIsBank(){
        return sharedPreferences.getBoolean(USER_IS_BANK ,false);
    }

    public void setUserIsDoOpenSub(boolean userIsDoOpenSub){
        editor = sharedPreferences.edit();
        editor.putBoolean(USER_IS_DO_OPEN_SUB , userIsDoOpenSub);
        editor.commit();
    }

    public boolean getUserIsDoOpenSub(){
        return sharedPreferences.getBoolean(USER_IS_DO_OPEN_SUB ,false);
    }

    public void setUserIsOtherInfo(boolean userIsOtherInfo){
        editor = sharedPreferences.edit();
        editor.putBoolean(USER_IS_OTHER_INFO , userIsOtherInfo);
        editor.commit();
    }

    public boolean getUserIsOtherInfo(){
        return sharedPreferences.getBoolean(USER_IS_OTHER_INFO ,false);
    }

    public void setUserIsUploadContact(boolean userIsUploadContact){
        editor = sharedPreferences.edit();
        editor.putBoolean(USER_IS_UPLOAD_CONTACT , userIsUploadContact);
        editor.commit();
    }

    public boolean getUserIsUploadContact(){
        return sharedPreferences.getBoolean(USER_IS_UPLOAD_CONTACT ,false);
    }



    /**是否第一次进入*/
    public void setGuideIsFirst (){
        // A local editor is used here, leaving the editor field untouched.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only true is ever written, so once set the flag stays true for the life of the file.
        editor.putBoolean("isFirstIn", true);
        editor.commit();
    }

    public boolean getGuideIsFirst(){
        // Returns false until setGuideIsFirst has run once, and true after that.
        return sharedPreferences.getBoolean("isFirstIn" , false);
    }


}
