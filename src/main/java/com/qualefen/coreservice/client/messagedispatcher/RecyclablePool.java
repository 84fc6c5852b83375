/*
 * Lock-guarded FIFO of reusable objects. obtain returns null when the pool is empty, so callers
 * allocate a new object; recycle clears an object before queueing it.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import android.support.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.locks.ReentrantLock;

class RecyclablePool<T extends IRecyclable> {
    private ArrayDeque<T> mPool = new ArrayDeque<>();
    private ReentrantLock mLock = new ReentrantLock();

    T obtain() {
        mLock.lock();
        try {
            return mPool.poll();
        } finally {
            mLock.unlock();
        }
    }

    void recycle(@NonNull T recyclable) {
        //清空T内容
        recyclable.recycle();
        //加入pool
        mLock.lock();
        try {
            mPool.add(recyclable);
        } finally {
            mLock.unlock();
        }

    }
}
