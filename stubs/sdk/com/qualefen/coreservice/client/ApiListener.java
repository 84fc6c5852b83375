/*
 * Stand-in for the robot SDK (no registry serves it): the listener of an Api's connection to a
 * robot service.
 */
package com.qualefen.coreservice.client;

/**
 * Told when an Api has bound to its robot service, and when that binding is lost.
 */
public interface ApiListener {

    void handleApiConnected();

    void handleApiDisconnected();
}
