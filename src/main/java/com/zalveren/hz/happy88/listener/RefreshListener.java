/*
 * Single-method callback signalling that a refresh of the content was requested.
 */
package com.zalveren.hz.happy88.listener;

public interface RefreshListener {

    void onRefresh();

}
