package com.ellenia.seedtracejharkhand.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a call asynchronously and hands its outcome to the listener on the main thread, where the
 * screens touch their views: a successful response's body goes to callback, and a failure (no
 * connection, a non-2xx status, no body) to callbackError. callNo travels with the call so one
 * listener can tell its requests apart.
 */
public class GetResult {
    private MyListener myListener;

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    public void execute(Call<JsonObject> call, int callNo) {
        // Retrofit calls back on its own thread outside a device, so the result is posted here.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (response.isSuccessful() && body != null) {
                    mainHandler.post(() -> myListener.callback(body, callNo));
                } else {
                    mainHandler.post(() -> myListener.callbackError(callNo));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mainHandler.post(() -> myListener.callbackError(callNo));
            }
        });
    }

    public interface MyListener {
        void callback(JsonObject result, int callNo);

        void callbackError(int callNo);
    }
}
