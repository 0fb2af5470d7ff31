/*
 * Agent operations init, login, pay, submit, logout and exit, with string payloads for pay and
 * submit, plus the lifecycle hooks.
 */
package org.cocos2dx.lua.layer.interfaces;

import android.app.Activity;

public interface ILayerInterfaces extends ILayerActivityLifeInterfaces{
    void init(Activity ctx);
    void login(Activity ctx);
    void pay(Activity ctx, String obj);
    void submit(Activity ctx, String obj);
    void logout(Activity ctx);
    void exit(Activity ctx);
}
