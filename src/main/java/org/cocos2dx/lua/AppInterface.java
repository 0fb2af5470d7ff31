/*
 * Routes calls from Lua scripts to IHandler objects by name and sends later results back to Lua as
 * one JSON string. A GameActivity registers through onCreate and handlers register through
 * AddHandler. callJava then looks a handler up by name and passes it the shared instance, from
 * which getActivity reaches the activity. A handler must be added before the scripts call it, or
 * callJava answers with an empty string.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.utils.Cocos2dxLog;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge between the Lua scripts and the handlers. Scripts call callJava through the engine's
 * Lua-Java bridge; results that come later reach the Lua global function LUA_CALLBACK.
 */
public class AppInterface {
    public static final String LUA_CALLBACK = "onJavaCallback";

    private static final AppInterface instance = new AppInterface();
    /**
     * This map is static and unsynchronized, and a second AddHandler with the same name replaces
     * the first handler.
     */
    private static final Map<String, IHandler> handlers = new HashMap<>();

    public GameActivity _activity;

    public static AppInterface onCreate(GameActivity activity) {
        instance._activity = activity;
        return instance;
    }

    public static void AddHandler(String name, IHandler handler) {
        handlers.put(name, handler);
    }

    public static GameActivity getActivity() {
        return instance._activity;
    }

    /**
     * The entry scripts call: runs the handler registered under name and returns its string, or
     * "" when no handler has that name.
     */
    public static String callJava(String name, String param1, String param2) {
        IHandler handler = handlers.get(name);
        if (handler == null) {
            Cocos2dxLog.log(Cocos2dxLog.Type.Game, "AppInterface ==> no handler : " + name);
            return "";
        }
        return handler.handle(instance, name, param1, param2);
    }

    /**
     * Lua receives one JSON text holding the three strings under the keys name, param and data. On
     * a JSONException the trace is printed and nothing is sent to Lua.
     */
    public static void jsonCallback(String name, String param, String data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("param", param);
            jsonObject.put("data", data);
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_CALLBACK, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
