package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's Lua-Java bridge. No Lua runs here: it logs the function
 * and the value that the Lua global function would receive.
 */
public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    /**
     * Unlike the native cocos2d-x method, this returns no int.
     */
    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d(TAG, luaFunctionName + " " + value);
    }
}
