/*
 * A chat panel: it inflates a layout by name, sends typed lines as JSON packet descriptions
 * through gameJavaScriptInterface, and shows incoming chat packets in a scrolling TextView. Socket
 * events arrive through exEvent, and each one's work is posted to webView so it runs on the UI
 * thread. Incoming packets are queued in list and drained together by the posted runnable. The
 * owner must set webView and gameJavaScriptInterface before any event arrives or send is tapped,
 * because both are used without null checks.
 */
package com.zalveren.jsframework.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.net.Packet;

import com.tencent.smtt.sdk.WebView;
import com.zalveren.jsframework.data.Global;
import com.zalveren.jsframework.events.Event;
import com.zalveren.jsframework.events.ExEvent;
import com.zalveren.jsframework.events.PacketEvent;
import com.zalveren.jsframework.events.SocketEvent;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class ChatView extends LinearLayout implements ExEvent {
	private TextView tv;
	private EditText edit;
	private Context context;
	/**
	 * Packets are added from the event callback and removed inside a runnable posted to webView;
	 * each Vector call is synchronized.
	 */
	private Vector<Packet> list = new Vector<Packet>();
	public WebView webView;
	public Html5WebView.GameJavaScriptInterface gameJavaScriptInterface;
	private ImageButton closeBtn;
	private ImageButton sendBtn;
	private ScrollView scrollView;
	public ChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ChatView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// Resources are looked up by name in the context's package, so the view finds the layout
		// and ids of whatever package it runs in.
		View.inflate(
				context,
				getResources().getIdentifier("h5_chat_layout", "layout",
						context.getPackageName()), ChatView.this);
		tv = (TextView) findViewById(getResources().getIdentifier("tv", "id",
				context.getPackageName()));
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());//监听TextView滚动
		edit = (EditText) findViewById(getResources().getIdentifier("edit", "id",
				context.getPackageName()));
		closeBtn = (ImageButton)findViewById(getResources().getIdentifier("close_btn", "id",
				context.getPackageName()));
		sendBtn = (ImageButton)findViewById(getResources().getIdentifier("send_btn", "id",
				context.getPackageName()));
		scrollView = (ScrollView)findViewById(getResources().getIdentifier("scroll_tv", "id",
				context.getPackageName()));
		
		// Listeners are attached only after the buttons have been found above.
		initEvent();
	}

	public void initEvent(){
		closeBtn.setOnClickListener(new OnClickListener() {
			
			// Closing removes the panel from its parent, which must be a RelativeLayout for the
			// cast to work.
			@Override
			public void onClick(View v) {
				((RelativeLayout)ChatView.this.getParent()).removeView(ChatView.this);
			}
		});
		sendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String chatInput = edit.getText().toString();
				if(TextUtils.isEmpty(chatInput)){
					Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
				}else{
					// The outgoing line is "name:text" and is sent as command 128.
					String talktext = String.format("%s:%s", Global.uname,chatInput);
					sendGameData(Global.uid, 128, talktext);
					hideSoftKeyboard();
				}
			}
		});
	}
	/**
	 * Builds the opening of a JSON array of five int fields, each value written as a string: uid,
	 * command, result 0, contentlength and info 0. It ends with a comma and no closing bracket, so
	 * the caller must append the body entry and "]"; for example getHead(7, 128, 5) ends with
	 * {"type":"int","content":"info","value":"0"}, .
	 */
	public String getHead(int uid, int cmd, int buflen) {
		String head = "[{\"type\":\"int\",\"content\":\"uid\",\"value\":\""
				+ uid + "\"}," + "{\"type\":\"int\",\"content\":\"command\","
				+ "\"value\":\"" + cmd + "\"},"
				+ "{\"type\":\"int\",\"content\":\"result\"," + "\"value\":"
				+ "\"" + 0 + "\"},"
				+ "{\"type\":\"int\",\"content\":\"contentlength\","
				+ "\"value\":\"" + buflen + "\"},"
				+ "{\"type\":\"int\",\"content\":\"info\",\"value\":"
				+ "\"" + 0 + "\"}," + "";
		return head;

	}
	
	public void sendGameData(int uid, int cmd,String text) {
		// The length counts UTF-8 bytes, not characters: "a:你好" is 4 characters but 1+1+3+3 = 8
		// bytes.
		int bufLen = text.getBytes(Charset.forName("utf-8")).length;
		String uname = getHead(uid, cmd, bufLen)+
		"{\"type\":\"string\",\"content\":\"key\",\"code\":\"utf-8\"," + "\"length\":\"" + bufLen + "\",\"value\":"
				+ JSONObject.quote(text) + "}"+ "]";
		gameJavaScriptInterface.sendChatData(uname);
	}
	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one; here it is called from runnables on the UI thread. The scroll runs after the
	 * current message finishes. If the inner view is 900 px tall and the ScrollView 600 px, it
	 * scrolls to y = 300; a shorter inner view gives 0.
	 */
	public static void scroll2Bottom(final ScrollView scroll, final View inner){
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				if(scroll == null || inner == null){
					return;
				}
				// 内层高度超过外层
				int offset = inner.getMeasuredHeight() - scroll.getMeasuredHeight();
				if(offset < 0){
					System.out.println("定位...");
					offset = 0;
				}
				scroll.scrollTo(0, offset);
			}
		});
	}
	@Override
	public void exEvent(Event evt) {
		if(evt.type == SocketEvent.SOCKET_ONCONNECT){
			webView.post(new Runnable() {
				@Override
				public void run() {
					String chatinfo = Global.uid+"|"+Global.uname;
					// On connect, command 100 is sent with "uid|uname" before the user is told
					// chat is connected.
					sendGameData(Global.uid, 100, chatinfo);
					gameJavaScriptInterface.gameAlert("聊天已连接");
				}
			});
		}
		if(evt.type == SocketEvent.SOCKET_ONCLOSEBYSERVER){
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:connectSocketClosed();");
				}
			});
		}
		if(evt.type == SocketEvent.SOCKET_ONCLOSEBYERROR){
			webView.post(new Runnable() {
				@Override
				public void run() {
					gameJavaScriptInterface.gameAlert("socket连接错误！");
				}
			});
		}
		// The packet is queued before the post; a single runnable drains every packet queued so
		// far, so runnables posted later may find the list empty.
		if(evt.type == "GET_SOCKET_PACKET"){
			PacketEvent pkg = (PacketEvent)evt;
			list.add(pkg.packet);
			webView.post(new Runnable() {
				@Override
				public void run() {
					while(list.size() > 0){
						Packet packet = list.remove(0);
						HashMap<String, String> headValues = packet.readHeadMap();
						HashMap<String, String> bodyValues = packet.readBodyMap();
						Log.d("html5gameSocket", headValues+"_______"+bodyValues);
						// The header must carry a numeric "command" for parseInt to succeed.
						int cmd = Integer.parseInt(headValues.get("command"));
						String html5String ="";
						// 254 alerts and reconnects to Global.host and Global.port; 255 replies
						// with command 255 carrying the local time; 129 appends plain text; 130
						// appends red text; other commands are ignored.
						switch (cmd) {
						case 254:
							gameJavaScriptInterface.gameAlert("聊天已断开");
							gameJavaScriptInterface.connectChatSocket(Global.host, Global.port);
							break;
						case 255:
							sendGameData(Global.uid, 255, getLocalTime());
							break;
						case 129:
							ChatView.scroll2Bottom(scrollView, tv);
							html5String = (String)bodyValues.get("resultInfo");
							tv.append(html5String+"\n");
							edit.setText("");
							break;
						case 130:
							ChatView.scroll2Bottom(scrollView, tv);
							html5String = (String)bodyValues.get("resultInfo");
							String info = html5String+"\n";
							SpannableString ss = new SpannableString(info);
							// The span covers the whole line, including its trailing newline.
							ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							tv.append(ss);
							
							edit.setText("");
							break;
						}
					}
				}
			});
		}
	}

	/**
	 * The listener methods do nothing, so this view only receives events through exEvent and never
	 * passes any on.
	 */
	@Override
	public void addEventListener(String type, ExEvent func) {}

	@Override
	public void removeEventListener(String type, ExEvent func) {}

	@Override
	public void dispatchEvent(Event evt) {}

	public String getLocalTime() {
		Date currentTime = new Date();
		System.out.println(currentTime);
		// The pattern gives year-month-day hours:minutes:seconds on a 24-hour clock in the default
		// time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(currentTime);
	}
	
	public void hideSoftKeyboard(){
		// context must be an Activity for this cast to work; if the window has no decor view yet,
		// nothing is hidden.
		View view = ((Activity)context).getWindow().peekDecorView();
		if(view != null){
		InputMethodManager inputmanger = (InputMethodManager)((Activity)context).getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
		}
	}
}
