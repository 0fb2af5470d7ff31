package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for the QuickSDK channel SDK's sign-in. There is no sign-in page: login answers with
 * the account given to setAccount, and switchAccount plays a user's switch in the SDK.
 */
public class User {
    public static final String TAG = "User";
    private static final User instance = new User();

    private UserInfo account;
    public GameRoleInfo roleInfo;
    public boolean isCreateRole;

    public static User getInstance() {
        return instance;
    }

    /** Stand-in call: the account that the sign-in page accepts. */
    public void setAccount(String uid, String token) {
        account = new UserInfo(uid, token);
    }

    /** Stand-in call: the user signs in to another account from the SDK's own page. */
    public void switchAccount(String uid, String token) {
        Log.d(TAG, "switchAccount uid=" + uid);
        setAccount(uid, token);
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(account);
    }

    /**
     * The notifier is called before login returns. The real SDK calls it later, once the user is
     * done with its sign-in page.
     */
    public void login(Activity activity) {
        Log.d(TAG, "login");
        if (account == null) {
            QuickSDK.getInstance().loginNotifier.onFailed("no account", "");
        } else {
            QuickSDK.getInstance().loginNotifier.onSuccess(account);
        }
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        Log.d(TAG, "setGameRoleInfo " + gameRoleInfo + " isCreate=" + isCreate);
        roleInfo = gameRoleInfo;
        isCreateRole = isCreate;
    }
}
