/*
 * Base activity for the game; it holds the AppInterface and lets handlers post work to the UI
 * thread.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base game activity; the handlers reach the UI thread through it.
 */
public class GameActivity extends Cocos2dxActivity {
    public AppInterface appInterface;

    public void runOnUIThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
