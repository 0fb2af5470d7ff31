/*
 * Extends the platform's activity lifecycle callbacks with the Activity events those lack:
 * results, configuration changes, new intents, restarts, focus and permission results. Each takes
 * the activity first, so one listener can follow any activity.
 */
package org.cocos2dx.lua.layer.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

public interface ILayerActivityLifeInterfaces extends Application.ActivityLifecycleCallbacks {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onConfigurationChanged(Activity activity, Configuration newConfig);
    void onNewIntent(Activity activity, Intent intent);
    void onRestart(Activity activity);
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
