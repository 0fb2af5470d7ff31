/*
 * Forwards each lifecycle callback to Cocos2dxLayerApplication after the superclass has handled
 * it. The layer code therefore sees the base context, creation, termination and configuration
 * changes in that order.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.res.Configuration;

import com.quicksdk.QuickSdkApplication;

import org.cocos2dx.lua.layer.Cocos2dxLayerApplication;

public class Cocos2dxApplication extends QuickSdkApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // attachBaseContext runs before onCreate, so the layer receives its context before
        // layerOnCreate is called.
        Cocos2dxLayerApplication.layerAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Cocos2dxLayerApplication.layerOnCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        Cocos2dxLayerApplication.layerOnTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Cocos2dxLayerApplication.layerOnConfigurationChanged(newConfig);
    }
}
