/*
 * Base game activity that relays its lifecycle to the object returned by
 * Cocos2dxLayer.getInstance(). Each override calls the framework's super method first and then
 * forwards the same event with this activity, so the layer sees a state the platform has already
 * applied. The forwarded methods take the ILayerActivityLifeInterfaces shapes, with the activity
 * added as the first argument. Subclasses supply initLayer and addInterface.
 */
package org.cocos2dx.lua.layer.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lua.GameActivity;
import org.cocos2dx.lua.layer.Cocos2dxLayer;

public abstract class Cocos2dxLayerGameActivity extends GameActivity{

    public abstract void initLayer();
    public abstract void addInterface();
    @Override
    public void onResume() {
        super.onResume();
        Cocos2dxLayer.getInstance().onActivityResumed(Cocos2dxLayerGameActivity.this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Cocos2dxLayer.getInstance().onActivityDestroyed(Cocos2dxLayerGameActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes and data go through unchanged; data may be null when the started activity returns
        // no intent.
        Cocos2dxLayer.getInstance().onActivityResult(Cocos2dxLayerGameActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Cocos2dxLayer.getInstance().onActivitySaveInstanceState(Cocos2dxLayerGameActivity.this, outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Cocos2dxLayer.getInstance().onActivityPaused(Cocos2dxLayerGameActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Cocos2dxLayer.getInstance().onActivityStopped(Cocos2dxLayerGameActivity.this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The notch check runs on every start, including restarts after onStop, and always before
        // the layer is told the activity started.
        Cocos2dxLayer.getInstance().NotchFitCheck(Cocos2dxLayerGameActivity.this);
        Cocos2dxLayer.getInstance().onActivityStarted(Cocos2dxLayerGameActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Cocos2dxLayer.getInstance().onConfigurationChanged(Cocos2dxLayerGameActivity.this, newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Cocos2dxLayer.getInstance().onNewIntent(Cocos2dxLayerGameActivity.this, intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Cocos2dxLayer.getInstance().onRestart(Cocos2dxLayerGameActivity.this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwarded both when focus is gained and when it is lost; hasFocus tells which.
        Cocos2dxLayer.getInstance().onWindowFocusChanged(Cocos2dxLayerGameActivity.this, hasFocus);
    }
}
