/*
 * A full-screen error page: on a light grey background sits a centered vertical column with an
 * image, a message and a confirm image, with both images loaded from classpath resources. Tapping
 * the confirm image dispatches an HPLANTFORM_EXIT Html5WebEvent through the page's own
 * EventDispatcher to the listeners added with addEventListener. Incoming events are ignored.
 */
package com.zalveren.jsframework.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.jsframework.events.Event;
import com.zalveren.jsframework.events.EventDispatcher;
import com.zalveren.jsframework.events.ExEvent;
import com.zalveren.jsframework.events.Html5WebEvent;

import java.io.IOException;
import java.io.InputStream;

public class ErrorPageView extends RelativeLayout  implements ExEvent {
	private EventDispatcher eventD = new EventDispatcher();

	public ErrorPageView(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.parseColor("#efefef"));
		RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.alignWithParent = true;
		// CENTER_IN_PARENT on the wrap-content column centers the whole group in both axes.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(lp);
		this.addView(ll);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		
		// The image is read through the class loader from the classpath, not from Android res, so
		// it must be packaged at img/erimg.png.
		InputStream is = this.getClass().getClassLoader().getResourceAsStream("img/erimg.png");
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		// The stream is closed once decoding is done; the Bitmap no longer needs it.
		try { if (is != null) is.close(); } catch (IOException e) { }
		ImageView img = new ImageView(context);
		img.setImageBitmap(bitmap);
		ll.addView(img);
		
		TextView textView = new TextView(context);
		textView.setText("Sorry！游戏中心丢下大家自己去玩耍了...");
		ll.addView(textView);
		
		InputStream is2 = this.getClass().getClassLoader().getResourceAsStream("img/sure.png");
		Bitmap bitmap2 = BitmapFactory.decodeStream(is2);
		try { if (is2 != null) is2.close(); } catch (IOException e) { }
		ImageView img2 = new ImageView(context);
		img2.setImageBitmap(bitmap2);
		ll.addView(img2);
		img2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The event carries this view as its source, so listeners can tell the exit came
				// from the error page.
				dispatchEvent(new Html5WebEvent(ErrorPageView.this, "HPLANTFORM_EXIT","",""));
			}
		});
		
	}

	@Override
	public void addEventListener(String type, ExEvent func) {
		eventD.addEventListener(type, func);
	}

	@Override
	public void removeEventListener(String type, ExEvent func) {
		eventD.removeEventListener(type, func);
	}

	@Override
	public void dispatchEvent(Event evt) {
		eventD.dispatchEvent(evt);
	}

	/**
	 * Left empty because the page only emits events.
	 */
	@Override
	public void exEvent(Event evt) {
		
	}

}
