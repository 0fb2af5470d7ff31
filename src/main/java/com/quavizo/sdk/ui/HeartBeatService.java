/*
 * Runs a repeating heartbeat request on a Handler created in onCreate, and answers any reply whose
 * state is not "ok" by opening ExitWebActivity and stopping the service. onCreate builds the
 * Handler and a self-rescheduling task. onStartCommand rearms that task with an interval read from
 * f.a(), and onDestroy cancels it. The service is started rather than bound, so onBind returns
 * null.
 */
package com.quavizo.sdk.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.model.d;
import com.quavizo.sdk.model.f;
import com.quavizo.sdk.model.h;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatService extends Service {

    private Handler handler;
    private Runnable heartBeatTask;
    /**
     * Heartbeat delay in seconds, read in onStartCommand just before the task is posted; the task
     * multiplies it by 1000 for postDelayed, so 30 becomes 30000 ms.
     */
    private long intervalSeconds;

    public HeartBeatService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        handler = new Handler();
        heartBeatTask = new Runnable() {
            @Override
            public void run() {
                sendHeartBeat(f.a().d());
                // The task reposts itself after each send, so one post starts a chain that runs
                // until removeCallbacks. The field is reread on every run, so an interval set by a
                // later start command takes effect.
                handler.postDelayed(this, intervalSeconds * 1000);
            }
        };
        Log.d("HeartBeatService", "HeartBeatService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("HeartBeatService", "HeartBeatService onStartCommand");
        if (f.a().l()) {
            // Removing any pending run first keeps repeated start commands from stacking parallel
            // chains of the task.
            handler.removeCallbacks(heartBeatTask);
            intervalSeconds = f.a().d().e().a();
            // The first heartbeat goes out at once; later ones follow the interval.
            handler.post(heartBeatTask);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendHeartBeat(h result) {
        // The same check as in onStartCommand is made on every run, so once it is false the
        // request is skipped, while the task keeps rescheduling.
        if (f.a().l()) {
            final d heartBeat = result.e();
            String callBackInfo1 = result.a();
            String callBackInfo2 = result.b();
            final String url = com.quavizo.sdk.a_2.e + heartBeat.c();
            int type = heartBeat.d();
            com.bytedance.bdtracker.b_2.a().a(heartBeat.b(), callBackInfo1, callBackInfo2, type, new StringCallback() {
                @Override
                public void onSuccess(String data, Call call, Response response) {
                    Log.d("HeartBeatService", "sendHeartBeat result = " + data);
                    try {
                        // An HTTP error status leaves the service running, and so does an
                        // unparsable body, which only reaches the catch below. A parsed body
                        // without a state reads as an empty string and counts as not "ok".
                        if (response.isSuccessful()) {
                            JSONObject msg = new JSONObject(data);
                            String state = msg.optString("state");
                            String message = msg.optString("msg");

                            // any state other than "ok" forces the exit page
                            if (!"ok".equals(state)) {
                                showExitPage(url);
                                // Stopping leads to onDestroy, which removes the pending task, so
                                // no further heartbeats are sent.
                                stopSelf();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    private void showExitPage(String url) {
        Intent intent = new Intent(getApplicationContext(), ExitWebActivity.class);
        // The callback is handed over through a static field of ExitWebActivity rather than the
        // Intent. Only onExit acts, and it ends the whole process.
        ExitWebActivity.a = new ExitCallBack() {
            @Override
            public void onExit() {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onContinueGame() {
            }

            @Override
            public void onCancel() {
            }
        };
        // Starting an activity from a Service context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("forbid_Go_Back", true);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(heartBeatTask);
        handler = null;
        Log.d("HeartBeatService", "HeartBeatService onDestroy");
    }
}
