/*
 * Starts a splash; implemented by the splash activity and its loaded proxy.
 */
package org.cocos2dx.lua.layer.interfaces;

public interface ISplashInterfaces {
    void onSplashCreate();
}
