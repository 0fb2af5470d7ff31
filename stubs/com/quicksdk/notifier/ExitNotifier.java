package com.quicksdk.notifier;

/**
 * Stand-in for the QuickSDK channel SDK's exit result.
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
