/*
 * Stand-in for the robot SDK (no registry serves it): the app-side listener of one text-to-speech
 * playback.
 */
package com.qualefen.coreservice.client.listener;

/**
 * Empty defaults, so callers override only the events they handle. TextMessage calls these on the
 * looper thread of the dispatching handler.
 */
public class TextListener {
    public void onStart() {
    }

    public void onStop() {
    }

    public void onError() {
    }

    public void onComplete() {
    }
}
