/*
 * Lua submit handler that passes param1 unchanged as user info to Cocos2dxLayer.submit on the UI
 * thread and returns an empty string at once. The layer's submit callback only logs, so Lua gets
 * no reply.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lua.layer.Cocos2dxLayer;
import org.cocos2dx.lua.utils.Cocos2dxLog;

public class Cocos2dxSubmitHandler implements IHandler {
    @Override
    public String handle(final AppInterface app, String name, final String userInfo, String param2) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Game, "Handler==>Submit");

        app._activity.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLayer.getInstance().submit(app._activity, userInfo);
            }
        });

        return "";
    }
}
