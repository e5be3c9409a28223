package com.yk.faceapplication;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.evvinia.xed.xedCommon.XedBaseTool;
import com.evvinia.xed.R;
import com.yk.faceapplication.entity.BankInfo;
import com.yk.faceapplication.entity.Member;
import com.yk.faceapplication.entity.Purpose;
import com.yk.faceapplication.entity.StudyInfo;

import java.io.File;
import java.util.List;

/**
 * The application: the Volley queue every request goes through, and the session that the
 * screens share while the app runs (token, member, login flag, caches).
 */
public class MyApplication extends Application {
    private RequestQueue rQueue;
    private String token;
    private String memberId;
    private boolean isLogin;
    private Member member;
    private boolean homePageGetMember;
    private List<StudyInfo> contacts;
    private List<BankInfo> banks;
    private List<StudyInfo> bankTypes;
    private List<Purpose> works;
    private List<StudyInfo> studyInfos;
    private List<Purpose> purposes;
    private List<StudyInfo> loanTerms;
    private String secretKey;
    private long showWrongMsgTime;

    @Override
    public void onCreate() {
        super.onCreate();
        rQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        rQueue.start();
        secretKey = getString(R.string.sign_secret_key);
    }

    public RequestQueue getrQueue() {
        return rQueue;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public boolean isHomePageGetMember() {
        return homePageGetMember;
    }

    public void setHomePageGetMember(boolean homePageGetMember) {
        this.homePageGetMember = homePageGetMember;
    }

    public List<StudyInfo> getContacts() {
        return contacts;
    }

    public void setContacts(List<StudyInfo> contacts) {
        this.contacts = contacts;
    }

    /** Dictionaries fetched once and kept while the app runs: banks, bank-card types, careers, education, loan purposes, loan terms. */
    public List<BankInfo> getBanks() {
        return banks;
    }

    public void setBanks(List<BankInfo> banks) {
        this.banks = banks;
    }

    public List<StudyInfo> getBankTypes() {
        return bankTypes;
    }

    public void setBankTypes(List<StudyInfo> bankTypes) {
        this.bankTypes = bankTypes;
    }

    public List<Purpose> getWorks() {
        return works;
    }

    public void setWorks(List<Purpose> works) {
        this.works = works;
    }

    public List<StudyInfo> getStudyInfos() {
        return studyInfos;
    }

    public void setStudyInfos(List<StudyInfo> studyInfos) {
        this.studyInfos = studyInfos;
    }

    public List<Purpose> getPurposes() {
        return purposes;
    }

    public void setPurposes(List<Purpose> purposes) {
        this.purposes = purposes;
    }

    public List<StudyInfo> getLoanTerms() {
        return loanTerms;
    }

    public void setLoanTerms(List<StudyInfo> loanTerms) {
        this.loanTerms = loanTerms;
    }

    /** The key signed requests are signed with. */
    public String getSecretKey() {
        return secretKey;
    }

    /** When a network error was last shown, so that it is shown at most every few seconds. */
    public long getShowWrongMsgTime() {
        return showWrongMsgTime;
    }

    public void setShowWrongMsgTime(long showWrongMsgTime) {
        this.showWrongMsgTime = showWrongMsgTime;
    }

    /** The last known position from any provider, or null without a permission or a fix. */
    public Location getLocation() {
        return XedBaseTool.getBestLocation(this, (LocationManager) getSystemService(LOCATION_SERVICE));
    }
}
