package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.a_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the anti-addiction SDK's heartbeat client: posts the heartbeat to the SDK server
 * at a_2.e and hands the reply to the callback on the main thread.
 */
public class b_2 {
    private static final String TAG = "b_2";
    private static final String HEARTBEAT_PATH = "/heartbeat";
    private static final b_2 instance = new b_2();

    private final OkHttpClient client = new OkHttpClient();

    public static b_2 a() {
        return instance;
    }

    public void a(String token, String callBackInfo1, String callBackInfo2, int type, final StringCallback callback) {
        Log.d(TAG, "heartbeat token=" + token);
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("callBackInfo1", callBackInfo1)
                .add("callBackInfo2", callBackInfo2)
                .add("type", String.valueOf(type))
                .build();
        Request request = new Request.Builder().url(a_2.e + HEARTBEAT_PATH).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "heartbeat failed : " + e);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String data = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                    }
                });
            }
        });
    }
}
