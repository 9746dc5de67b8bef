/*
 * Process-wide singleton, built when the class loads, holding the runtime settings other code
 * reads: user id, channel, product version and id, RPC gateway address and process name. Values
 * stored in the config_property preferences override the built-in defaults. In debug mode the
 * gateway address comes from a url.cfg file on external storage instead. No method changes these
 * values after the constructor finishes.
 */
package com.alipay.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.container.core.util.AppContext;
import com.alipay.container.core.util.EnvUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Runtime信息管理类
 */
public class RuntimeInfoManager {
	/**
	 * Eager creation means AppContext.getContext() must already return a usable context the first
	 * time this class is touched, since the constructor calls methods on it.
	 */
	private static RuntimeInfoManager instance = new RuntimeInfoManager();
	// 用户id
	private String userId = "";
	// 渠道内容
	private String channel = "acme";
	// product版本号
	private String productVersion = "8.1.0.012002";
	// RPC请求的地址
	private String rpcUrl = "https://mobilegw.acme.example/mgw.htm";
	// 产品id
	private String productId = "Android-container";
	// 持久层数据存储
	private SharedPreferences preferences;

	private String processName = "center";

	private RuntimeInfoManager() {
		preferences = AppContext.getContext().getSharedPreferences("config_property", Context.MODE_PRIVATE);
		// Each key is read only when present, so an absent key keeps the field's default.
		if (preferences.contains("userId")) {
			userId = preferences.getString("userId", "");
		}
		if (preferences.contains("channel")) {
			channel = preferences.getString("channel", channel);
		}
		if (preferences.contains("productVersion")) {
			productVersion = preferences.getString("productVersion", productVersion);
		}
		if (preferences.contains("productId")) {
			productId = preferences.getString("productId", productId);
		}
		if (AppContext.isDebugMode()) {
			// 调试模式下从外部存储的url.cfg读取rpc地址
			BufferedReader reader = null;
			// Cleared first so that any failure below, such as a missing file, an empty file where
			// readLine returns null, or a read error, leaves it empty and triggers the fallback.
			rpcUrl = "";
			try {
				File configFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "url.cfg");
				reader = new BufferedReader(new FileReader(configFile));
				// Only the first line is used, with leading and trailing whitespace removed.
				rpcUrl = reader.readLine().trim();
			} catch (Exception e1Exception) {} finally {
				try {
					if (null != reader) {
						reader.close();
					}
				} catch (IOException e) {}
			}
			// A blank first line or any read failure falls back to the test gateway address.
			if (TextUtils.isEmpty(rpcUrl)) {
				rpcUrl = "http://mobilegw-1-64.test.acme.example/mgw.htm";
			}
		}
		// The package name is appended to the default, giving center.<package name>, for example
		// center.com.example.app.
		processName += "." + AppContext.getContext().getPackageName();
		logRuntimeInfo();
	}

	/**
	 * @return the instance 获取RuntimeInfoManager单例对象
	 */
	public static RuntimeInfoManager getInstance() {
		return instance;
	}

	/**
	 * @return the productVersion 获取product版本号
	 */
	public String getProductVersion() {
		// Callers get an empty string rather than the stored version while EnvUtil.isAvailable()
		// is false.
		return EnvUtil.isAvailable() ? productVersion : "";
	}

	/**
	 * @return the channel 获取渠道内容
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @return the userId 获取userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the productId 获取产品id
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * @return the rpcUrl 获取rpc调用地址
	 */
	public String getRpcUrl() {
		return rpcUrl;
	}

	/**
	 * 构建Runtime信息描述
	 */
	public void logRuntimeInfo() {
		// Called once at the end of the constructor, after every field has taken its final value.
		Object[] arrayOfObject = new Object[] { "RuntimeInfoManager [currentUserId=", userId, ", channel=", channel, ", productVersion=", productVersion, ", rpcUrl=", rpcUrl, "]" };
	}

	/**
	 * @return the processName
	 */
	public String getProcessName() {
		return processName;
	}
}
