/*
 * Collects device and app metrics: app label, package, version, OS, model, SDK level, network
 * class, process memory, an averaged ping delay and an averaged CPU load. update must be called
 * repeatedly. On each call it raises the one-, five-, ten- and half-minute flags only when that
 * interval has passed since its mark, and each elapsed minute adds one CPU sample. CPU readings
 * come from a background top process that writes a volatile field, so each read returns a value
 * left by an earlier run. getAvgCpuLoad and resetDelay empty their sample sums, and getMemoryUsage
 * matches processes against packageName, which only getPackageName sets.
 */
package com.example.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeviceMonitor {

	/**
	 * Delay samples: addDelaySample adds to both and recomputes avgDelay, while resetDelay and
	 * reset zero them.
	 */
	private int sampleCount;
	private int sampleSum;
	public String appLabel;
	public String packageName;
	public String osName;
	public String deviceModel;
	public String sdkVersion;
	public String appVersion;
	public int avgDelay = -1;
	public float memoryUsage = 0.0f;
	/**
	 * Network class from getNetworkType: 1 for Wi-Fi, or the code from mapNetworkType for mobile.
	 */
	public int networkType;
	public float cpuLoad;
	public float avgCpuLoad;
	public int count;
	
	
	public int sampleInterval = 1;//采样间隔
	public long minuteMark;//分钟标记
	public long halfMinuteMark;//半分钟标记
	public long fiveMinuteMark;//五分钟标记
	public long tenMinuteMark;//十分钟标记
	public boolean minuteElapsed;//分钟是否过去
	public boolean halfMinuteElapsed;//半分钟是否过去
	public boolean fiveMinuteElapsed;//五分钟是否过去
	public boolean tenMinuteElapsed;//十分钟是否过去
	/**
	 * Set by update when half a minute passes; neither update nor reset sets it back to false.
	 */
	public boolean updatePending = false;//是否要求更新
	
	private int cpuSampleCount;
	private float cpuSampleSum;
	
	public String createTime;//指标项创建时间
	public String updateTime;//指标项更新时间
	
	/**
	 * Written by the thread started in readCpuUsage and read on the caller's thread, hence
	 * volatile. It starts at 0 and keeps the last parsed value.
	 */
	private volatile float cpuTotal = 0.0f;//CPU负载
	
	public DeviceMonitor(){
		// Fixed at construction; reset leaves it and updateTime alone.
		createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		reset();
	}
	
	/**
	 * 重置指标为默认值或空
	 */
	public void reset(){
		cpuLoad = 0;
		avgCpuLoad = 0;
		count = 0;
		sampleInterval = 1;
		avgDelay = -1;
		minuteElapsed = false;//一分钟过没过
		halfMinuteElapsed = false;//半分钟过没过
		fiveMinuteElapsed = false;//五分钟过没过
		tenMinuteElapsed = false;//十分钟过没过
		minuteMark = 0l;
		fiveMinuteMark = 0l;
		tenMinuteMark = 0l;
		halfMinuteMark = 0l;
		cpuSampleCount = 0;//cpu已经采样了多少次
		cpuSampleSum = 0;//cpu采样的总和

		sampleSum = 0;//延迟采样的总和
		sampleCount = 0;//延迟已经采样了多少次
	}
	
	/**
	 * 更新系统指标
	 */
	public void update(){
		long now = currentTime();
		
		//初始化各个时间标记
		if(minuteMark==0){
			minuteMark = now;
		}
		if(fiveMinuteMark==0){
			fiveMinuteMark = now;
		}
		if(tenMinuteMark==0){
			tenMinuteMark = now;
		}
		if(halfMinuteMark==0){
			halfMinuteMark = now;
		}
		
		//一分钟过去就重置分钟时钟,并采样CPU负载
		if(now - minuteMark>1*60*1000){
			minuteElapsed = true;
			minuteMark = now;
			float f = readCpuUsage();
			// Keeps zero and positive readings, dropping only negatives.
			if(f>-1.0E-6){
				cpuSampleCount+=1;
				cpuSampleSum+=f;
			}
		}else{
			minuteElapsed = false;
		}
		
		//五分钟过去就重置五分钟时钟
		if(now - fiveMinuteMark>5*60*1000){
			fiveMinuteElapsed = true;
			fiveMinuteMark = now;
		}else{
			fiveMinuteElapsed = false;
		}
		
		//十分钟过去就重置十分钟时钟
		if(now - tenMinuteMark>10*60*1000){
			tenMinuteElapsed = true;
			tenMinuteMark = now;
		}else{
			tenMinuteElapsed = false;
		}
		
		//半分钟过去就重置半分钟时钟
		if(now - halfMinuteMark>30*1000){
			halfMinuteElapsed = true;
			halfMinuteMark = now;
			updatePending = true;
		}else{
			halfMinuteElapsed = false;
		}
	}
	
	/**
	 * 当前时间
	 * @return
	 */
	private long currentTime(){
		return System.currentTimeMillis();
	}
	
	/**
	 * 读取CPU负载(异步执行top,返回上一次读到的值)
	 * @return
	 */
	private float readCpuUsage() {
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				StringBuilder tv = new StringBuilder();
				Process process = null;
				BufferedReader read = null;
				try{
					// Runs top once and stops at the first line naming both User and System. For
					// "User 12%, System 5%, ..." splitting on % gives "User 12" and ", System 5",
					// so user is 12, syst is 5 and cpuTotal becomes 17.
					process = Runtime.getRuntime().exec("top -n 1");
					read = new BufferedReader(new InputStreamReader(process.getInputStream()));
					while(true){
						String line = read.readLine();
						if (line == null) {
							break;
						}
						Log.i("monitorInfo", "Result = "+line);
						if(line.trim().length()>=1 && line.contains("User") && line.contains("System")){
							String[] strArray =  line.split("%");
							tv.append("USER:" + strArray[0] + "\n");
							String user = strArray[0].split("User")[1].trim();
							String syst = strArray[1].split("System")[1].trim();
							tv.append( "CPU:" + user + " length:"+user.length() + "\n");
							tv.append( "SYS:" + syst + " length:"+syst.length() + "\n");
							cpuTotal = Integer.parseInt(user) + Integer.parseInt(syst);
							return;
						}
					}
				}catch(IOException e){
					e.printStackTrace();
				}finally{
					if(read!=null){
						try{
							read.close();
						}catch(IOException e){
							e.printStackTrace();
						}
					}
					if(process!=null){
						process.destroy();
					}
				}
			}
		}).start();
		// Returns before the thread finishes, so the first call yields the initial 0.
		return cpuTotal;
	}
	
	/**
	 * 获取指标创建时间
	 * @return
	 */
	public String getCreateTime(){
		return createTime;
	}
	
	/**
	 * 重新设置更新时间
	 * @return
	 */
	public String refreshUpdateTime(){
		this.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		return this.updateTime;
	}
	
	/**
	 * 获取应用名
	 * @param context
	 * @return
	 */
	public String getAppLabel(Context context){
		String appLabel = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A labelRes of 0 means there is no string resource, so the plain nonLocalizedLabel is
			// used; either path falls back to the package name when the label is null.
			if(packageInfo.applicationInfo.labelRes==0){
				CharSequence label = packageInfo.applicationInfo.nonLocalizedLabel;
				this.appLabel = label == null ? null : label.toString();
				if(this.appLabel==null){
					this.appLabel = this.getPackageName(context);
				}
			}else{
				this.appLabel = context.getResources().getString(packageInfo.applicationInfo.labelRes);
				if(this.appLabel==null){
					this.appLabel = this.getPackageName(context);
				}
			}
			appLabel = this.appLabel;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null only when the package lookup throws.
		return appLabel;
	}
	
	/**
	 * 获取包名
	 * @param context
	 * @return
	 */
	public String getPackageName(Context context){
		String packageName = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.packageName = packageInfo.packageName;
			packageName = this.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}
	
	/**
	 * 获取操作系统名称
	 * @param context
	 * @return
	 */
	public String getOsName(Context context){
		osName = "Android";
		return osName;
	}
	
	/**
	 * 获取设备型号
	 * @param context
	 * @return
	 */
	public String getDeviceModel(Context context){
		deviceModel = android.os.Build.MODEL;
		return deviceModel;
	}
	
	/**
	 * 获取SDK版本
	 * @param context
	 * @return
	 */
	public String getSdkVersion(Context context){
		sdkVersion = android.os.Build.VERSION.SDK;
		return sdkVersion;
	}
	
	/**
	 * 获取应用版本号
	 * @param context
	 * @return
	 */
	public String getAppVersion(Context context){
		String appVersion = null;
		try {
			this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			appVersion = this.appVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersion;
	}
	
	/**
	 * 网络类型映射
	 * @return
	 */
	private int mapNetworkType(Context context){
		// Groups TelephonyManager network-type codes: the 2G codes give 4, the 3G codes give 3,
		// LTE gives 2, and any other code gives 6.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int subNetworkType= tm.getNetworkType();
		switch(subNetworkType){
		case 1://GPRS
			return 4;
		case 2://EDGE
			return 4;
		case 7://1xRTT
			return 4;
		case 4://CDMA
			return 4;
		case 11://IDEN
			return 4;
		case 5://EVDO_0
			return 3;
		case 6://EVDO_A
			return 3;
		case 8://HSDPA
			return 3;
		case 9://HSUPA
			return 3;
		case 10://HSPA
			return 3;
		case 12://EVDO_B
			return 3;
		case 14://EHRPD
			return 3;
		case 15://HSPAP
			return 3;
		case 3://UMTS
			return 3;
		case 13://LTE
			return 2;
		default:
			return 6;
		}
	}
	
	/**
	 * 获取网络类型
	 * @param context
	 * @return
	 */
	public int getNetworkType(Context context){
		//获得网络状态管理器  
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取当前网络状态  
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();  
		// With no connected network, or a type that is neither Wi-Fi nor mobile, networkType keeps
		// its previous value, which is 0 before any assignment.
		if (networkInfo != null && networkInfo.isConnected()) {  
			//如果是WiFi连接  
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {  
				this.networkType = 1;
			}  
			//如果是移动网络  
			else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {  
				this.networkType = this.mapNetworkType(context); 
				
			}  
		}
		return this.networkType;
	}
	
	
	/**
	 * 获取当前cpu负载
	 * @return
	 */
	public float getCpuLoad(){
		return this.cpuLoad;
	}
	
	/**
	 * 获取cpu平均负载
	 * @return
	 */
	public float getAvgCpuLoad(){
		// With no samples since the last call it falls back to the last top reading; otherwise,
		// for samples 20 and 10, it returns 30/2 = 15. Both counters are then cleared, so the next
		// average covers only later samples.
		if(0==cpuSampleCount){
			avgCpuLoad = this.readCpuUsage();
		}else{
			avgCpuLoad = cpuSampleSum/cpuSampleCount;
			
		}
		cpuSampleCount = 0;
		cpuSampleSum = 0;
		return avgCpuLoad;
	}
	
	/**
	 * 获取计数值
	 * @return
	 */
	public int getCount(){
		return count;
	}
	
	
	/**
	 * 向延迟采样中添加一个采样数据
	 * @param delay
	 */
	public void addDelaySample(int delay){
		sampleCount+=1;
		sampleSum+=delay;
		// Integer division truncates: samples 10 and 15 give 25/2 = 12.
		this.avgDelay = sampleSum/sampleCount;
	}
	
	/**
	 * 清除延迟采样
	 */
	public void resetDelay(){
		sampleCount = 0;
		sampleSum = 0;
		this.avgDelay = -1;
	}

	
	/**
	 * 获取本应用进程的内存占用(MB)
	 * @param context
	 * @return
	 */
	public float getMemoryUsage(Context context){
		memoryUsage = 0.0f;
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
		if(processList==null||processList.size()==0){
			return memoryUsage;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : processList) { 
			// Matches against packageName, which stays null until getPackageName has run, either
			// directly or through getAppLabel's fallback; until then no process matches and 0 is
			// returned.
			if(procInfo.processName.equals(packageName)){
				// dalvikPrivateDirty is in kilobytes, so dividing by 1024 gives megabytes; 20480
				// KB becomes 20.0.
				memoryUsage = (float)activityManager.getProcessMemoryInfo(new int[]{procInfo.pid})[0].dalvikPrivateDirty/1024.0f;
				break;
			}            
	    }
		return memoryUsage; 
	}
	
}
