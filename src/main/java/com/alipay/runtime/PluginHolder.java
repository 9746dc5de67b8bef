/*
 * Keeps a loaded plugin's class loader, its base object and its main name together.
 */
package com.alipay.runtime;

import com.alipay.base.AbstractBase;

import dalvik.system.DexClassLoader;

public class PluginHolder {
	private DexClassLoader classLoader;
	private AbstractBase base;
	private String name;

	public PluginHolder(DexClassLoader loader, AbstractBase baseInfo, String pluginMain) {
		classLoader = loader;
		base = baseInfo;
		name = pluginMain;
	}

	/**
	 * Drops only the loader reference, so the loader can be garbage collected once nothing else
	 * holds it; the name and base stay set.
	 */
	public final void releaseClassLoader() {
		classLoader = null;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
}
