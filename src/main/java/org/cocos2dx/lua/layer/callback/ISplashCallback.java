/*
 * Single notification a splash proxy calls once its splash ends.
 */
package org.cocos2dx.lua.layer.callback;

public interface ISplashCallback {
    void onProxySplashFinish();
}
