/*
 * Lua exit handler that logs, posts Cocos2dxLayer.exit to the UI thread and returns an empty
 * string at once. The outcome reaches Lua later through the layer's exit callback.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lua.layer.Cocos2dxLayer;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxExitHandler implements IHandler {
    @Override
    public String handle(final AppInterface app, String name, String param1, String param2) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Game, "Handler==>Exit");

        app._activity.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLayer.getInstance().exit(app._activity);
            }
        });

        return "";
    }
}
