package com.quicksdk;

/**
 * Stand-in for the QuickSDK channel SDK's function callback.
 */
public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
