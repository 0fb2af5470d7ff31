/*
 * When the splash ends, opens Cocos2dxGameActivity with no transition animation and finishes
 * itself, so Back does not return to the splash.
 */
package org.cocos2dx.lua;

import android.content.Intent;

import org.cocos2dx.lua.layer.ui.Cocos2dxLayerSplashActivity;

public class Cocos2dxSplashActivity extends Cocos2dxLayerSplashActivity {
    @Override
    public void onSplashFinish() {
        Intent intent = new Intent(Cocos2dxSplashActivity.this,
                Cocos2dxGameActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

        finish();
    }
}
