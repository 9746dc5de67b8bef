/*
 * Single-method callback whose implementer supplies the onRefresh action its caller triggers.
 */
package com.zalveren.hz.happy88.callback;

public interface OnRefreshListener
{
  public abstract void onRefresh();
}
