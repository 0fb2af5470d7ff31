package com.quicksdk.notifier;

/**
 * Stand-in for the QuickSDK channel SDK's billing result.
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams);

    void onFailed(String cpOrderId, String message, String trace);

    void onCancel(String cpOrderId);
}
