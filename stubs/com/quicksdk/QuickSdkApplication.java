package com.quicksdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the QuickSDK channel SDK's application class.
 */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("QuickSdkApplication", "onCreate");
    }
}
