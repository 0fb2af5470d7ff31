/*
 * Lua login handler that logs, posts Cocos2dxLayer.login to the UI thread and returns an empty
 * string at once, ignoring both parameters. The login result reaches Lua later through the layer
 * callback in Cocos2dxGameActivity.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lua.layer.Cocos2dxLayer;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxLoginHandler implements IHandler {
    @Override
    public String handle(final AppInterface app, String name, String param1, String param2) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Game, "Handler==>Login");

        app._activity.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLayer.getInstance().login(app._activity);
            }
        });

        return "";
    }
}
