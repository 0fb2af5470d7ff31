/*
 * Shows a plain colored screen, then after SHOW_MILLIS calls ChannelSplash.callback and closes
 * itself.
 */
package org.cocos2dx.lua.channel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.cocos2dx.lua.channel.ChannelSplash;

/**
 * The channel's splash screen: a plain placeholder shown for SHOW_MILLIS, then ChannelSplash
 * hands on to the game.
 */
public class ChannelSplashActivity extends Activity {
    private static final long SHOW_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View placeholder = new View(this);
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA0));
        setContentView(placeholder);

        // The post goes to the main looper, so callback and finish both run on the UI thread 1000
        // ms after onCreate. Tests advance the looper by one second to fire it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ChannelSplash.callback();
                finish();
            }
        }, SHOW_MILLIS);
    }
}
