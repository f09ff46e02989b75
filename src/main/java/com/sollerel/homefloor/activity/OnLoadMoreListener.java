/*
 * Declares a single no-argument, no-result callback for implementers to supply.
 */
package com.sollerel.homefloor.activity;

public interface OnLoadMoreListener {
    void onLoadMore();
}
