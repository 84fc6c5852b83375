/*
 * Stand-in for the PullToLoadView library's callback (no registry serves it).
 */
package com.srx.widget;

public interface PullCallback {
    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
