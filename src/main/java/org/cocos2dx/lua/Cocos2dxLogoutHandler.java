/*
 * Lua logout handler that logs, posts Cocos2dxLayer.logout to the UI thread and returns an empty
 * string at once. The outcome reaches Lua later through the layer's logout callback, and both
 * parameters are ignored.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lua.layer.Cocos2dxLayer;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxLogoutHandler implements IHandler {
    @Override
    public String handle(final AppInterface app, String name, String param1, String param2) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Game, "Handler==>Logout");

        app._activity.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLayer.getInstance().logout(app._activity);
            }
        });

        return "";
    }
}
