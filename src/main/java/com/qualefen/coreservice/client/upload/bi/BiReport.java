/*
 * Static entry point for BI reporting: init creates the socket client and connects it five seconds
 * later; report forwards to that client and silently drops messages before init.
 */
package com.qualefen.coreservice.client.upload.bi;

import android.os.Handler;

import java.util.UUID;

public class BiReport {

    private static final int DELAY_TIME = 5000;
    private static BiSocketClient client;

    public static void init() {
        client = new BiSocketClient();
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                client.connectServer();
            }
        }, DELAY_TIME);
    }

    public static String createId() {
        return UUID.randomUUID().toString();
    }

    public static void report(String tableName, String msg) {
        if (client == null) {
            return;
        }
        client.biReport(tableName, msg);
    }

}
