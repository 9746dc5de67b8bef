/*
 * Checks each URL the WebView is about to open and turns substrings in it into Html5WebEvent
 * notifications for the listeners added with addEventListener. The steps run in this order: page
 * change, then login failure or exit, then the game-start flag, then orientation. The method's
 * return value decides whether the WebView loads the URL itself; only URLs with isrest=1 are let
 * through. Page-finished and load errors are reported as events too.
 */
package com.zalveren.jsframework.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalveren.jsframework.events.Event;
import com.zalveren.jsframework.events.EventDispatcher;
import com.zalveren.jsframework.events.ExEvent;
import com.zalveren.jsframework.events.Html5WebEvent;

public class GameWebViewClient extends WebViewClient implements ExEvent {
	private EventDispatcher eventD = new EventDispatcher();
	/**
	 * Keeps WEB_PAGE_CHANGE from firing again for a repeated URL; it starts empty, so the first
	 * http URL always fires.
	 */
	private String lastUrl = "";
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// true tells the WebView not to load the URL; only the isrest=1 branch sets false.
		boolean _return = true;
		// URLs with this marker are handed to the system as an ACTION_VIEW intent, and no events
		// are dispatched for them.
		if (url.contains("mqqopensdkapi")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			view.getContext().startActivity(intent);
		}else{
			// "http" also matches https URLs.
			if(url.contains("http") && !url.equals(lastUrl)){
				dispatchEvent(new Html5WebEvent(GameWebViewClient.this, "WEB_PAGE_CHANGE","",url));
			}
			lastUrl = url;
			if(url.contains("hgame.zjdb.cn/guest/Logining?state=")){
				// state is everything after the first "state=", later parameters included:
				// "...?state=abc&x=1" gives "abc&x=1".
				int index = url.indexOf("state=") + "state=".length();
				String state = url.substring(index, url.length());
				dispatchEvent(new Html5WebEvent(GameWebViewClient.this, "LOGIN_FAILD",state,url));
			}else if (url.contains("hp://exit")) {
				dispatchEvent(new Html5WebEvent(GameWebViewClient.this, "HPLANTFORM_EXIT","",url));
				// Exit returns at once, so no game-start or orientation event follows it.
				return _return;
			}
			if(url.contains("isgame=1")){
				dispatchEvent(new Html5WebEvent(GameWebViewClient.this,
						"WEB_GAME_START", "true", url));
			}else{
				dispatchEvent(new Html5WebEvent(GameWebViewClient.this,
						"WEB_GAME_START", "false", url));
			}
			Log.d("html5game", url);
			// With isrest=1 there is no orientation event and the WebView loads the URL itself;
			// otherwise isandroid=1 sends "land" and anything else sends "port".
			boolean isResetOrientation = getIsResetOrientation(url);// 地址中是否带有 isrest=1
			if (!isResetOrientation) {// 如果不需要重置
				if (getScreenOrientation(url)) {// 检测屏幕方向
					dispatchEvent(new Html5WebEvent(GameWebViewClient.this,
							"WEB_ORIENTATION", "land", url));
				} else {
					dispatchEvent(new Html5WebEvent(GameWebViewClient.this,
							"WEB_ORIENTATION", "port", url));
				}
			} else {
				_return = false;
			}
		}
		return _return;
	}
	/**
	 * This is a plain substring test, so "isandroid=10" also counts as a match.
	 */
	private boolean getScreenOrientation(String url) {
		if (url.indexOf("isandroid=1") >= 0) {
			return true;
		} else {
			return false;
		}
	}
	private boolean getIsResetOrientation(String url) {
		if (url.indexOf("isrest=1") >= 0) {
			return true;
		} else {
			return false;
		}
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		dispatchEvent(new Html5WebEvent(GameWebViewClient.this,
				"WEB_LOAD_COMPLETE", "", url));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		dispatchEvent(new Html5WebEvent(GameWebViewClient.this,"WEB_LOAD_ERROR","",failingUrl));
	}

	@Override
	public void exEvent(Event evt) {

	}

	@Override
	public void addEventListener(String type, ExEvent func) {
		this.eventD.addEventListener(type, func);
	}

	@Override
	public void removeEventListener(String type, ExEvent func) {
		this.eventD.removeEventListener(type, func);
	}

	@Override
	public void dispatchEvent(Event evt) {
		this.eventD.dispatchEvent(evt);
	}

}
