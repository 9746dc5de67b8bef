/*
 * A plain View subclass that adds only a context constructor.
 */
package com.zalveren.jsframework.activity;

import android.content.Context;
import android.view.View;

public class FloatView extends View {

	public FloatView(Context context) {
		super(context);
	}
	
}
