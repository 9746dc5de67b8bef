/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.TitleLayout, the title bar of its web pages
 * (TitleTextView refers to it). A plain horizontal LinearLayout.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;

public class TitleLayout extends LinearLayout {

	public TitleLayout(Context context) {
		super(context);
	}
}
