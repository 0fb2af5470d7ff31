/*
 * Hands the splash step to ChannelSplashActivity and sends its end back to the caller.
 * onSplashCreate starts that activity with no transition animation, and the static callback() lets
 * it report completion through the callback stored at construction.
 */
package org.cocos2dx.lua.channel;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.lua.channel.ui.ChannelSplashActivity;
import org.cocos2dx.lua.layer.callback.ISplashCallback;
import org.cocos2dx.lua.layer.interfaces.ISplashInterfaces;

public class ChannelSplash implements ISplashInterfaces {
    /**
     * Static so callback() works without an instance; each new ChannelSplash replaces it.
     */
    private static ISplashCallback mCallback;
    private final Activity mActivity;

    public ChannelSplash(Activity activity, ISplashCallback callback) {
        this.mActivity = activity;
        ChannelSplash.mCallback = callback;
    }

    @Override
    public void onSplashCreate() {
        mActivity.startActivity(new Intent(mActivity, ChannelSplashActivity.class));
        mActivity.overridePendingTransition(0, 0);
    }

    public static void callback() {
        mCallback.onProxySplashFinish();
    }
}
