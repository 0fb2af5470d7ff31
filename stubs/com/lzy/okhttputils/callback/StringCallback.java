package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' string callback (that library is not served): the reply's body,
 * call and response.
 */
public abstract class StringCallback {
    public abstract void onSuccess(String data, Call call, Response response);
}
