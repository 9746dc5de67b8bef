/*
 * Bridges JavaScript in the game's web page to native Android features, with each annotated method
 * callable from the page and acting through the owning Html5WebView activity. Sound calls share
 * the isOn flag: soundOff and soundOn toggle it, and it gates the download-and-play paths for
 * short effects and long music. connectSocket replaces the activity's socket, and sendData later
 * writes encoded packets to that socket. initSocket stores a PacketModel built from JSON in a
 * static field. Other calls open game pages or external apps, check installed packages, show
 * toasts and close the activity.
 */
package com.zalveren.jsframework.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zalveren.jsframework.data.PacketFieldModel;
import com.zalveren.jsframework.data.PacketModel;
import com.zalveren.jsframework.data.PacketModelManager;
import com.zalveren.jsframework.events.SocketEvent;

import java.io.File;
import java.io.IOException;

import o.GameSocket;
import o.SocketPacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.SoundDownloader;
import v.SoundManager;

final class GameJavaScriptInterface {
	/**
	 * Instantiate the interface and set the context
	 */
	final Html5WebView activity;
	GameJavaScriptInterface(Html5WebView a) {
		activity = a;
		
		// Sound starts enabled, so play calls work until soundOff is called.
		isOn = true;
	}
	private Boolean isOn ;
	@JavascriptInterface
	public String getVersion(){
		return activity.version;
	}
	@JavascriptInterface
	public void gameLog(String s){
		Log.d("html5JsLog", s);
	}
	
	@JavascriptInterface
	public void gameAlert(String text){
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);

		toast.show();
	}
	
	@JavascriptInterface
	public void close(){
		activity.finish();
	}
	
	@JavascriptInterface
	public void changeOrientation(int type){
	}
	
	@JavascriptInterface
	public void exitGame(){
		activity.closeGame();
	}
	
	@JavascriptInterface
	public void goPay(){
	}
	
	@JavascriptInterface
	public void clickOnAndroid(){
		
	}
	
	@JavascriptInterface
	public void htmlReady(){
	}
	
	@JavascriptInterface
	public void addSender(String url,String response){
	}
	
	@JavascriptInterface
	public void soundOff(){
		// Muting also clears isOn, so later play calls skip the download as well as the playback.
		SoundManager.setVolume(0f);
		isOn = false;
	}
	
	@JavascriptInterface
	public void soundOn(){
		SoundManager.setVolume(1.00f);
		isOn = true;
	}
	
	/**
	 * Compares canonical paths, which resolve "." and ".." segments, so that both the folder and
	 * the resolved file must stay under /music.
	 */
	private static boolean isWithinMusicFolder(String dir, String name){
		try {
			String base = new File("/music").getCanonicalPath() + File.separator;
			String folder = new File(dir).getCanonicalPath() + File.separator;
			String target = new File(folder + name).getCanonicalPath();
			// With folder "a" and name "x.mp3", the target "/music/a/short/x.mp3" starts with
			// "/music/a/short/", so this is true. With name "../../b", the target resolves to
			// "/music/b", so this is false.
			return folder.startsWith(base) && target.startsWith(folder);
		} catch (IOException e) {
			return false;
		}
	}
	
	@JavascriptInterface
	public void playSound(String url,String name,String floder){
		if(isOn){
			// The check runs before any download, so a rejected name never writes a file.
			if(!isWithinMusicFolder("/music/"+floder+"/short/", name)){
				return;
			}
			SoundDownloader soundDownloader = new SoundDownloader();
			try {
				soundDownloader.download(url, "/music/"+floder+"/short/", name);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			SoundManager.playShort(name, "/music/"+floder+"/short/");
		}
	}
	
	@JavascriptInterface
	public void playMusic(String url,String name,String floder){
		if(isOn){
			if(!isWithinMusicFolder("/music/"+floder+"/long/", name)){
				return;
			}
			SoundDownloader soundDownloader = new SoundDownloader();
			try {
				soundDownloader.download(url, "/music/"+floder+"/long/", name);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			SoundManager.playLong(name, "/music/"+floder+"/long/");
		}
	}

	@JavascriptInterface
	public void connectSocket(String host,int port){
		
		 // Closes the earlier connection so that the activity holds a single socket.
		 if(activity.testSocket!=null){
			activity.testSocket.close();
		 }
		 activity.testSocket = new GameSocket();
		 // The activity is registered for connect, close and packet events before connect is
		 // called.
		 activity.testSocket.addEventListener(SocketEvent.SOCKET_ONCONNECT, activity);
		 activity.testSocket.addEventListener(SocketEvent.SOCKET_ONCLOSEBYSERVER, activity);
		 activity.testSocket.addEventListener("GET_SOCKET_PACKET", activity);
		 activity.testSocket.addEventListener(SocketEvent.SOCKET_ONCLOSEBYERROR, activity);
		 activity.testSocket.connect(host, port);
	}
	
	@JavascriptInterface
	public void initSocket(String data){

		try {
			JSONArray dataArr = new JSONArray(data);
			
			// Only the first array element is read, and it must hold both "head" and "packet"
			// arrays. Otherwise the JSONException is printed and the previous model stays in
			// place.
			JSONObject dataobj = dataArr.getJSONObject(0);
	        
	        JSONArray headArr = dataobj.getJSONArray("head");
	        JSONArray packetArr = dataobj.getJSONArray("packet");
	        
			PacketModelManager.currentModel = new PacketModel(headArr,packetArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void sendData(String data){
		try {
			JSONArray dataArr = new JSONArray(data);
			PacketFieldModel model = new PacketFieldModel(dataArr);
			SocketPacket p = new SocketPacket(model);
			// Writes to the socket created by connectSocket, so that call must come first.
			activity.testSocket.send(p.toData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	@JavascriptInterface
	public void openGame(String url,int screenOrientation){
		Intent i=new Intent();
		i.setClass(activity, Html5GameView.class);
		i.putExtra(Html5WebView.SCREEN_ORIENTATION, screenOrientation);
		i.putExtra(Html5WebView.GAME_URL, url);
		activity.startActivity(i);
	}
	
	@JavascriptInterface
	public void openApp(String packageName,String activityName,String parma){
		// A null package name or this app's own package returns without launching anything.
		if (packageName == null || packageName.equals(activity.getPackageName())) {
			return;
		}
		ComponentName componentName = new ComponentName(packageName,activityName);
		Intent start = new Intent();

		// NEW_TASK starts the target activity in its own task.
		start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start.setComponent(componentName);  
		activity.startActivity(start);

	}
	
	@JavascriptInterface
	public Boolean existApp(String uri){
		PackageInfo packageInfo = null;
		try {
			// Flags of 0 request only basic package info. A missing package throws, which leaves
			// packageInfo null, so false is returned.
			packageInfo = this.activity.getPackageManager().getPackageInfo(
					uri, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return (Boolean) true;
		} else {
			return (Boolean) false;
		}
	}
   
}
