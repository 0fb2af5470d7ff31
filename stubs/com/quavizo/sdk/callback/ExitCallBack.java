package com.quavizo.sdk.callback;

/**
 * Stand-in for the anti-addiction SDK's exit page callback.
 */
public interface ExitCallBack {
    void onExit();

    void onContinueGame();

    void onCancel();
}
