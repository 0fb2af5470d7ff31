package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for the QuickSDK channel SDK's billing. No money moves: pay keeps the order and the
 * role and answers unpaid, unless a test sets paid.
 */
public class Payment {
    public static final String TAG = "Payment";
    private static final Payment instance = new Payment();

    public OrderInfo orderInfo;
    public GameRoleInfo roleInfo;
    public boolean paid = false;

    public static Payment getInstance() {
        return instance;
    }

    /**
     * Answers before pay returns. The real SDK answers only after its payment page closes.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d(TAG, "pay " + order + " " + role);
        orderInfo = order;
        roleInfo = role;
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess("sdk-" + order.cpOrderID, order.cpOrderID, order.extrasParams);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(order.cpOrderID, "unpaid", "");
        }
    }
}
