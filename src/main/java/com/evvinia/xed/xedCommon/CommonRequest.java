/*
 * Builds a statistics record from its arguments, the member id and token that
 * XtdcPreferencesManage keeps, and the application's last known location. It serialises the record
 * with fastjson and posts it asynchronously through one shared OkHttp client. Nothing reaches the
 * caller: a failed call is only logged, and a response's body is closed unread.
 */
package com.evvinia.xed.xedCommon;

import android.app.Activity;
import android.location.Location;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.module.firstTab.dataModel.CreateMemberStat;
import com.evvinia.xed.module.firstTab.dataModel.CreateStateDao;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.http.RequestUrl;
import com.yk.faceapplication.util.LogDebugger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the app's statistics, fire and forget: an advert or product shown, clicked or applied for
 * (CreateStateDao) and a member's capture result (CreateMemberStat), each with the member and the
 * last known location.
 */
public class CommonRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by every instance, so calls reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Used only to read preferences and the application's location; the network callback never
     * touches it.
     */
    private final Activity activity;

    public CommonRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param typeCode  "1" shown, "2" clicked, "3" applied for
     * @param statisId  the advert's or product's id
     * @param statisObj "1" an advert, "2" a product
     * @param orgId     the product's lender, "" for an advert
     */
    public void createStat(String typeCode, String statisId, String statisObj, String orgId) {
        XtdcPreferencesManage preferencesManage = new XtdcPreferencesManage(activity);
        CreateStateDao stat = new CreateStateDao();
        stat.setTypeCode(typeCode);
        stat.setStatisId(statisId);
        stat.setStatisObj(statisObj);
        stat.setOrgId(orgId);
        stat.setMemberId(preferencesManage.getUserMemberId());
        // The owner is set to the same member id as the member.
        stat.setOwnerId(preferencesManage.getUserMemberId());
        Location location = location();
        // Without a permission or a fix the location is null; the coordinates are then left unset,
        // and fastjson leaves null fields out of the JSON.
        if (location != null) {
            stat.setLat(String.valueOf(location.getLatitude()));
            stat.setLng(String.valueOf(location.getLongitude()));
        }
        // Applications ("3") go to REQUEST_LOAN_POINT, views and clicks to the products/add path.
        // "token=" is appended directly, so each base must already end in "?" or "&", as the
        // products path does with "&".
        String url = "3".equals(typeCode) ? RequestUrl.REQUEST_LOAN_POINT
                : RequestUrl.URI_AUTHORITY + "evvinia.stat.all/statall/products/add?appType=app&";
        post(url + "token=" + preferencesManage.getUserToken(), stat);
    }

    /** @param infoType "1" a liveness capture came back, "0" none did */
    public void createMemberStat(String infoType) {
        XtdcPreferencesManage preferencesManage = new XtdcPreferencesManage(activity);
        CreateMemberStat stat = new CreateMemberStat();
        stat.setInfoType(infoType);
        stat.setMemberId(preferencesManage.getUserMemberId());
        Location location = location();
        if (location != null) {
            stat.setLat(String.valueOf(location.getLatitude()));
            // This record names the longitude field lgt, where createStat uses lng.
            stat.setLgt(String.valueOf(location.getLongitude()));
        }
        // As in createStat, OPEN_POINT must end in "?" or "&" for the token to form a valid query.
        post(RequestUrl.OPEN_POINT + "token=" + preferencesManage.getUserToken(), stat);
    }

    private Location location() {
        // MyApplication picks the newest last-known fix among the enabled providers.
        return ((MyApplication) activity.getApplication()).getLocation();
    }

    private void post(final String url, Object stat) {
        // enqueue runs the call on OkHttp's own threads, so this returns at once and the callbacks
        // run off the main thread.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, JSON.toJSONString(stat))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Nothing is retried, so the record is lost.
                LogDebugger.info("stat not sent: " + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection to the pool; the status and the body are
                // ignored.
                response.close();
            }
        });
    }
}
