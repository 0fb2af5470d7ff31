package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for the QuickSDK channel SDK's sign-in result.
 */
public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
