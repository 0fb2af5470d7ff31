package com.quicksdk.notifier;

/**
 * Stand-in for the QuickSDK channel SDK's sign-out result.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
