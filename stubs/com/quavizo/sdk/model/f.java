package com.quavizo.sdk.model;

import android.util.Log;

/**
 * Stand-in for the anti-addiction SDK's session. There is no sign-in page: signIn sets the
 * result that the SDK's sign-in would.
 */
public class f {
    private static final f instance = new f();

    private h result;

    public static f a() {
        return instance;
    }

    /** Stand-in call: the sign-in result, or null for signed out. */
    public void signIn(h signInResult) {
        Log.d("f", "signIn " + (signInResult != null));
        result = signInResult;
    }

    public boolean l() {
        return result != null;
    }

    public h d() {
        return result;
    }
}
