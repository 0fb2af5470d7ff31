package com.quavizo.sdk.model;

/**
 * Stand-in for the anti-addiction SDK's sign-in result.
 */
public class h {
    private final String callBackInfo1;
    private final String callBackInfo2;
    private final d heartBeat;

    public h(String callBackInfo1, String callBackInfo2, d heartBeat) {
        this.callBackInfo1 = callBackInfo1;
        this.callBackInfo2 = callBackInfo2;
        this.heartBeat = heartBeat;
    }

    public String a() {
        return callBackInfo1;
    }

    public String b() {
        return callBackInfo2;
    }

    public d e() {
        return heartBeat;
    }
}
