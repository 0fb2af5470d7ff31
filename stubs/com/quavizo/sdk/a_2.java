package com.quavizo.sdk;

/**
 * Stand-in for the anti-addiction SDK's settings: e is the SDK server's base address, taken from
 * the system property quavizo.server and this machine by default.
 */
public class a_2 {
    public static String e = System.getProperty("quavizo.server", "http://localhost:8080");
}
