/*
 * Stand-in for the robot SDK (no registry serves it): a message that DispatchHandler runs.
 */
package com.qualefen.coreservice.client.messagedispatcher;

/**
 * Payload of a dispatch Message: DispatchHandler calls handleMessage on its looper thread.
 */
interface IMsgHandle {
    void handleMessage();
}
