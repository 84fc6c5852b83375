/*
 * Stand-in for the robot SDK (no registry serves it): the app-side listener of one tone playback.
 */
package com.qualefen.coreservice.client.listener;

/**
 * Empty defaults, so callers override only the events they handle. ToneMessage calls these on the
 * looper thread of the dispatching handler.
 */
public class ToneListener {
    public void onStart() {
    }

    public void onStop() {
    }

    public void onError() {
    }

    public void onComplete() {
    }
}
