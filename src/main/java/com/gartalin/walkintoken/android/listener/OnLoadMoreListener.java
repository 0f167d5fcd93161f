/*
 * One-method callback; onLoadMore takes no arguments and returns nothing.
 */
package com.gartalin.walkintoken.android.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
