/*
 * Stand-in for the Ping++ payment SDK (no registry serves it): no payment channel exists here.
 */
package com.pingplusplus.android;

public class Pingpp {

    public static void enableDebugLog(boolean enable) {
    }
}
