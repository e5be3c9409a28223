package com.yk.faceapplication;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.yk.faceapplication.entity.Member;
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

    @Override
    public void onCreate() {
        super.onCreate();
        rQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        rQueue.start();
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

    /** The last known position from any provider, or null without a permission or a fix. */
    public Location getLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
