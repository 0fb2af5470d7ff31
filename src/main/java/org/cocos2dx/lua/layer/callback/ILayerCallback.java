/*
 * Result hooks for each agent operation; only login returns data, as a JSONObject.
 */
package org.cocos2dx.lua.layer.callback;

import org.json.JSONObject;

public interface ILayerCallback {
    void initCallback();
    void loginCallback(JSONObject obj);
    void payCallback();
    void submitCallback();
    void logoutCallback();
    void exitCallback();
}
