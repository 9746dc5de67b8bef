/*
 * Single-method callback whose implementer supplies the onLoad action its caller triggers.
 */
package com.zalveren.hz.happy88.callback;

public interface OnLoadListener
{
  public abstract void onLoad();
}
