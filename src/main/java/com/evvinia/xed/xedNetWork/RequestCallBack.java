package com.evvinia.xed.xedNetWork;

import com.yk.faceapplication.util.LogDebugger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands 2xx answers to onSuccess and the others to onFailed; a call that
 * got no answer at all is only logged.
 */
public abstract class RequestCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFailed(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogDebugger.info("request failed: " + call.request().url() + " " + t);
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onFailed(Call<T> call, Response<T> response);
}
