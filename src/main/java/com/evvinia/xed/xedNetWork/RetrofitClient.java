package com.evvinia.xed.xedNetWork;

import android.os.Handler;
import android.os.Looper;

import com.yk.faceapplication.http.RequestUrl;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on OkHttp against the gateway, reading and writing JSON with Gson; answers are handed
 * on on the main thread.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(RequestUrl.URI_AUTHORITY)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit.create(service);
    }
}
