/*
 * Connects the Lua bridge to Cocos2dxLayer. onCreate creates the AppInterface, registers one
 * IHandler per Lua method name, installs a layer callback, initializes the layer and only then
 * reports the activity as created. Lua calls reach the handlers, which call into the layer on the
 * UI thread. The layer answers through the callback here, which moves to the GL thread and passes
 * results back with AppInterface.jsonCallback.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lua.layer.Cocos2dxLayer;
import org.cocos2dx.lua.layer.callback.ILayerCallback;
import org.cocos2dx.lua.layer.ui.Cocos2dxLayerGameActivity;
import org.cocos2dx.lua.models.Cocos2dxLuaMethod;
import org.cocos2dx.lua.utils.Cocos2dxLog;
import org.json.JSONObject;

public class Cocos2dxGameActivity extends Cocos2dxLayerGameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appInterface = AppInterface.onCreate(this);

        // The layer receives onActivityCreated only after its callback and init are set up in
        // initLayer.
        addInterface();

        initLayer();

        Cocos2dxLayer.getInstance().onActivityCreated(this, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Cocos2dxLayer.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void addInterface() {
        // Notch fit answers directly. The other five handlers return empty strings at once, and
        // login, logout and exit report back through the callback in initLayer.
        AppInterface.AddHandler(Cocos2dxLuaMethod.METHOD_NOTCH_FIT, new Cocos2dxNotchFitHandler());

        AppInterface.AddHandler(Cocos2dxLuaMethod.METHOD_LOGIN, new Cocos2dxLoginHandler());
        AppInterface.AddHandler(Cocos2dxLuaMethod.METHOD_PAY, new Cocos2dxPayHandler());
        AppInterface.AddHandler(Cocos2dxLuaMethod.METHOD_EXIT, new Cocos2dxExitHandler());
        AppInterface.AddHandler(Cocos2dxLuaMethod.METHOD_LOGOUT, new Cocos2dxLogoutHandler());

        AppInterface.AddHandler(Cocos2dxLuaMethod.METHOD_SUBMIT, new Cocos2dxSubmitHandler());
    }

    @Override
    public void initLayer() {
        ILayerCallback layerCallback = new ILayerCallback() {

            @Override
            public void exitCallback() {
                Cocos2dxLog.log(Cocos2dxLog.Type.Game, "exitCallback");

                // Each reply is posted to the GL thread instead of being sent from the thread that
                // called the callback.
                AppInterface.getActivity().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        AppInterface.jsonCallback(Cocos2dxLuaMethod.METHOD_EXIT, "", "true");

                        // Lua is told of the exit first; finish and System.exit follow in the same
                        // run, so the reply is sent before the process ends.
                        finish();

                        System.exit(0);
                    }
                });
            }

            @Override
            public void initCallback() {
                Cocos2dxLog.log(Cocos2dxLog.Type.Game, "initCallback");
            }

            @Override
            public void loginCallback(final JSONObject jsonObject) {
                Cocos2dxLog.log(Cocos2dxLog.Type.Game, "loginCallback , JsonObject : " + jsonObject);

                AppInterface.getActivity().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Lua receives the login data as the JSON text of the object supplied by
                        // the layer.
                        AppInterface.jsonCallback(Cocos2dxLuaMethod.METHOD_LOGIN, "", jsonObject.toString());
                    }
                });
            }

            @Override
            public void logoutCallback() {
                Cocos2dxLog.log(Cocos2dxLog.Type.Game, "logoutCallback");

                AppInterface.getActivity().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logout sends empty data, so only the method name tells Lua what
                        // happened.
                        AppInterface.jsonCallback(Cocos2dxLuaMethod.METHOD_LOGOUT, "", "");
                    }
                });
            }

            // Pay and submit results are only logged; nothing is sent back to Lua for them.
            @Override
            public void payCallback() {
                Cocos2dxLog.log(Cocos2dxLog.Type.Game, "payCallback");
            }

            @Override
            public void submitCallback() {
                Cocos2dxLog.log(Cocos2dxLog.Type.Game, "submitCallback");
            }
        };

        // Installing the callback before init means any callback fired during init already has a
        // receiver.
        Cocos2dxLayer.getInstance().initCallback(this, layerCallback);

        Cocos2dxLayer.getInstance().init(this);
    }
}
