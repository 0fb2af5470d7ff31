package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QuickSDK channel SDK's extra functions. A function is supported when a result
 * for its id was put in functionResults, and calling it answers that result.
 */
public class Extend {
    public static final String TAG = "Extend";
    /** The stand-in is no real channel. */
    private static final int CHANNEL_TYPE = 0;
    private static final Extend instance = new Extend();

    public final Map<Integer, Object[]> functionResults = new HashMap<>();

    public static Extend getInstance() {
        return instance;
    }

    public boolean isFunctionSupported(int functionId) {
        return functionResults.containsKey(functionId);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        Log.d(TAG, "callFunction " + functionId);
        if (isFunctionSupported(functionId)) {
            callBack.onSuccess(functionResults.get(functionId));
        } else {
            callBack.onFailed("function " + functionId + " not supported");
        }
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
