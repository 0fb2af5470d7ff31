/*
 * Interface through which a game-plugin operation reports success and a list of app records.
 */
package org.cocos2dx.lua.plugin.gameplug.callback;

import java.util.List;

import org.cocos2dx.lua.models.Cocos2dxAppInfoBean;

public interface IGamePlugCallback {
    void onResult(boolean result, List<Cocos2dxAppInfoBean> data);
}
