package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's activity. There is no GL surface here, so work handed to
 * the GL thread runs on the main looper instead.
 */
public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";

    public void runOnGLThread(Runnable runnable) {
        Log.d(TAG, "runOnGLThread");
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
