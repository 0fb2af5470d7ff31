package com.quavizo.sdk.model;

/**
 * Stand-in for the anti-addiction SDK's heartbeat settings.
 */
public class d {
    private final long intervalSeconds;
    private final String token;
    private final String exitPath;
    private final int type;

    public d(long intervalSeconds, String token, String exitPath, int type) {
        this.intervalSeconds = intervalSeconds;
        this.token = token;
        this.exitPath = exitPath;
        this.type = type;
    }

    /** The heartbeat interval in seconds. */
    public long a() {
        return intervalSeconds;
    }

    /** The token that each heartbeat sends. */
    public String b() {
        return token;
    }

    /** The exit page's path on the SDK server. */
    public String c() {
        return exitPath;
    }

    public int d() {
        return type;
    }
}
