/*
 * Launch activity that decides whether a channel splash runs before the game. On a fresh task it
 * reads the agent id from meta-data. A null, empty or "dev" id ends the splash at once. Any other
 * id loads the splash proxy class by reflection, hands it this activity plus a callback, and
 * starts it. The proxy's callback, or any exception on the way, leads to the subclass's
 * onSplashFinish.
 */
package org.cocos2dx.lua.layer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.cocos2dx.lua.layer.callback.ISplashCallback;
import org.cocos2dx.lua.layer.interfaces.ISplashInterfaces;
import org.cocos2dx.lua.models.Cocos2dxMetaData;
import org.cocos2dx.lua.models.Cocos2dxProxyName;
import org.cocos2dx.lua.utils.Cocos2dxLog;
import org.cocos2dx.lua.utils.Cocos2dxMetaDataUtils;

import java.lang.reflect.Constructor;

public abstract class Cocos2dxLayerSplashActivity extends Activity implements ISplashInterfaces {
    private ISplashInterfaces mInterfaces;

    public abstract void onSplashFinish();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Splash==>onCreate , isTaskRoot : " + isTaskRoot());

        // A non-root instance means the task already exists; only a launcher MAIN relaunch ends
        // the splash, and other intents do nothing here.
        if (isTaskRoot()) {
            onSplashCreate();
        } else {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null) {
                if (action.equals(Intent.ACTION_MAIN)) {
                    onSplashFinish();
                }
            }
        }
    }

    @Override
    public void onSplashCreate() {
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Splash==>onSplashCreate");
        try {
            String channel = Cocos2dxMetaDataUtils.getData(Cocos2dxLayerSplashActivity.this, Cocos2dxMetaData.AGENT_ID);
            if (channel == null) {
                Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Splash==>Channel is Null");
                onSplashFinish();
            } else {
                if (TextUtils.isEmpty(channel)) {
                    Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Splash==>Channel is Empty");
                    onSplashFinish();
                } else if (channel.equals("dev")) {
                    onSplashFinish();
                } else {
                    // Instantiate the channel splash proxy
                    ISplashCallback iSplashCallback = new ISplashCallback() {
                        @Override
                        public void onProxySplashFinish() {
                            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "Splash==>onProxySplashFinish");
                            onSplashFinish();
                        }
                    };

                    Class<?> proxyClass = Class.forName(Cocos2dxProxyName.SPLASH);
                    // The proxy must declare a constructor taking exactly (Activity,
                    // ISplashCallback) and must implement ISplashInterfaces, or the cast fails
                    // into the catch.
                    Constructor constructor = proxyClass.getDeclaredConstructor(Activity.class, ISplashCallback.class);
                    mInterfaces = (ISplashInterfaces) constructor.newInstance(Cocos2dxLayerSplashActivity.this, iSplashCallback);
                }
            }

            // Only a successful proxy load sets mInterfaces; the other branches have ended the
            // splash already.
            if (mInterfaces != null) {
                mInterfaces.onSplashCreate();
            }
        } catch (Exception e) {
            onSplashFinish();
            e.printStackTrace();
        }
    }
}
