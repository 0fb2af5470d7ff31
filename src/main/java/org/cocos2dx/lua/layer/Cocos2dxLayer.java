/*
 * Forwards the game's SDK and lifecycle calls to one channel operation created by reflection, and
 * keeps the notch-fit flag. initCallback must run first: it builds the class named by
 * Cocos2dxProxyName.OPERATION through its constructor that takes an ILayerCallback, and every
 * forwarding method then uses mOperation. NotchFitCheck reads the IS_NOTCH_FIT meta-data, and
 * isFullScreenNotch combines that flag with the notch plugin's own answer.
 */
package org.cocos2dx.lua.layer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lua.layer.callback.ILayerCallback;
import org.cocos2dx.lua.layer.interfaces.ILayerInterfaces;
import org.cocos2dx.lua.models.Cocos2dxMetaData;
import org.cocos2dx.lua.models.Cocos2dxProxyName;
import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotchFit;
import org.cocos2dx.lua.utils.Cocos2dxLog;
import org.cocos2dx.lua.utils.Cocos2dxMetaDataUtils;

/**
 * The singleton every activity and handler talks to. initCallback loads the channel operation
 * named by Cocos2dxProxyName.OPERATION, and each call is forwarded to it.
 */
public class Cocos2dxLayer implements ILayerInterfaces {
    private static final Cocos2dxLayer instance = new Cocos2dxLayer();

    /**
     * Stays null until initCallback succeeds, so no call may be forwarded before then.
     */
    private ILayerInterfaces mOperation;
    /**
     * Only NotchFitCheck sets this flag. Until then it is false, which makes isFullScreenNotch
     * answer false without asking the plugin.
     */
    private boolean isNotchFit = false;

    public static Cocos2dxLayer getInstance() {
        return instance;
    }

    /**
     * The activity argument is not used here; the callback goes to the operation's constructor. A
     * later call replaces the operation. Any reflection failure is printed and leaves the previous
     * operation in place, because mOperation is assigned only on success.
     */
    public void initCallback(Activity activity, ILayerCallback callback) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Layer==>initCallback");
        try {
            Class<?> operationClass = Class.forName(Cocos2dxProxyName.OPERATION);
            // The named class needs a constructor that takes exactly one ILayerCallback and is
            // accessible from here, and it must implement ILayerInterfaces; otherwise the lookup,
            // the call or the cast throws into the catch.
            mOperation = (ILayerInterfaces) operationClass.getDeclaredConstructor(ILayerCallback.class).newInstance(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void NotchFitCheck(Activity activity) {
        // Only the exact text "true" turns the fit on. A boolean meta-data true arrives as "true"
        // through getData, while a missing key gives null and "TRUE" or "1" count as false,
        // because equals is case-sensitive.
        isNotchFit = "true".equals(Cocos2dxMetaDataUtils.getData(activity, Cocos2dxMetaData.IS_NOTCH_FIT));
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Layer==>NotchFitCheck : " + isNotchFit);
        if (isNotchFit) {
            // The plugin is initialised only when the flag is on. isFullScreenNotch tests the flag
            // before asking the plugin, so an uninitialised plugin is never queried.
            Cocos2dxNotchFit.getInstance().init(activity);
        }
    }

    public boolean isFullScreenNotch() {
        return isNotchFit && Cocos2dxNotchFit.getInstance().isNotch();
    }

    /**
     * Each override from here on passes its arguments unchanged to mOperation and adds no behavior
     * of its own.
     */
    @Override
    public void init(Activity ctx) {
        mOperation.init(ctx);
    }

    @Override
    public void login(Activity ctx) {
        mOperation.login(ctx);
    }

    @Override
    public void pay(Activity ctx, String obj) {
        mOperation.pay(ctx, obj);
    }

    @Override
    public void submit(Activity ctx, String obj) {
        mOperation.submit(ctx, obj);
    }

    @Override
    public void logout(Activity ctx) {
        mOperation.logout(ctx);
    }

    @Override
    public void exit(Activity ctx) {
        mOperation.exit(ctx);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mOperation.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mOperation.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mOperation.onNewIntent(activity, intent);
    }

    @Override
    public void onRestart(Activity activity) {
        mOperation.onRestart(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        mOperation.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mOperation.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mOperation.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mOperation.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mOperation.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mOperation.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mOperation.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        mOperation.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mOperation.onActivityDestroyed(activity);
    }
}
