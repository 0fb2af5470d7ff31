/*
 * Lua pay handler that passes param1 unchanged as the pay info to Cocos2dxLayer.pay on the UI
 * thread. It returns an empty string at once, and param2 is ignored.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lua.layer.Cocos2dxLayer;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxPayHandler implements IHandler {
    @Override
    public String handle(final AppInterface app, String name, final String payInfo, String param2) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Game, "Handler==>Pay");

        app._activity.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLayer.getInstance().pay(app._activity, payInfo);
            }
        });

        return "";
    }
}
