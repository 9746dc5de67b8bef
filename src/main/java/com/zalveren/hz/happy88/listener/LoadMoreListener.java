/*
 * Single-method callback signalling a request to load further items.
 */
package com.zalveren.hz.happy88.listener;

public interface LoadMoreListener {

    void onLoadMore();

}
