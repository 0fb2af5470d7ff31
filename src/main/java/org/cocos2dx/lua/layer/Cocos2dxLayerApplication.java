/*
 * Static hooks that an Application calls from its own lifecycle methods. Apart from logging, only
 * layerAttachBaseContext does any work: it initialises Cocos2dxLog from the given context.
 */
package org.cocos2dx.lua.layer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import org.cocos2dx.lua.utils.Cocos2dxLog;

/**
 * The layer's part of the application lifecycle. Logging is set from the meta-data first, so
 * every later log line follows LOGGER_INFO.
 */
public class Cocos2dxLayerApplication {

    /**
     * Call this hook before the others, because Cocos2dxLog.init runs here and every log call
     * after it relies on that setup.
     */
    public static void layerAttachBaseContext(Context base) {
        Cocos2dxLog.init(base);
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Application==>attachBaseContext");
    }

    public static void layerOnCreate(Application application) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Application==>onCreate");
    }

    public static void layerOnTerminate() {
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Application==>onTerminate");
    }

    public static void layerOnConfigurationChanged(Configuration newConfig) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Application==>onConfigurationChanged : " + newConfig);
    }
}
