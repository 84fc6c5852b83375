/*
 * Stand-in for the robot SDK (no registry serves it): an object that RecyclablePool can reuse.
 */
package com.qualefen.coreservice.client.messagedispatcher;

/**
 * Pooled object. recycle clears its references before it goes back into the pool.
 */
interface IRecyclable {
    void recycle();
}
