/*
 * Answers the Lua notch query synchronously on the caller's thread, returning "android 1" when the
 * layer reports a full-screen notch and "android 0" otherwise.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lua.layer.Cocos2dxLayer;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxNotchFitHandler implements IHandler {
    @Override
    public String handle(AppInterface app, String name, String param1, String param2) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Game, "Handler==>NotchFit");

        String result = "android 0";
        if (Cocos2dxLayer.getInstance().isFullScreenNotch()) {
            result = "android 1";
        }

        return result;
    }
}
