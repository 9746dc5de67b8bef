/*
 * Collects playback statistics for a stream session: app and device identity, network class,
 * memory, averaged CPU load and averaged delay. A caller is expected to call onTimeRun repeatedly.
 * On its first call it starts four timers, and afterwards it raises a one-shot flag whenever 30 s,
 * 60 s, 5 min or 10 min have passed, taking a CPU sample on each 60 s tick. getCpu and setDelay
 * turn the stored samples into averages, and doInit or doDelayClear reset them. CPU readings come
 * from background threads that parse top output into a shared volatile field, so each read returns
 * a value left by an earlier run.
 */
package com.zalveren.rtmpplay.Statistics;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseStatisticsInfo {
	/**
	 * Last tick times in milliseconds for the 30 s, 10 min, 5 min and 60 s windows. A value of 0
	 * means the timer has not started, and onTimeRun starts it with the current time on its next
	 * call.
	 */
	public long dDelaytime;
    public boolean bStartTestingInvalTenMin;
	public long dTenTime;
	public boolean bStartTestingInvalFiveMin;
	public long dFiveTime;
	public long dtime;
	public boolean bStartTestingDelay;
    public boolean bStartTestingRealTimeLostFrame;
	public String strBegin;
	public String strEnd;
	public int isUserType;
	public int networkType;
	public String packageName;
	public String appName;
	public int nDataType;
	public float frame;
	public float cpu;
	public String system;
	public String device;
	public String systemVersion;
	public String SDKVersion;
	/**
	 * Averaged delay from setDelay; -1 while no sample has been recorded since the last reset.
	 */
	public int m_nDealy;
	/**
	 * Becomes true once the first 30 s window passes in onTimeRun. Only the constructor sets it
	 * false, because doInit leaves it as it is.
	 */
	public boolean bDataValidity;
    public float memory;
    /**
     * count and fSumCpu hold the CPU samples taken on 60 s ticks until getCpu averages and clears
     * them.
     */
    private int count ;
    private float fSumCpu;
    /**
     * Written by the top-reading thread and read on the caller's thread, hence volatile. It starts
     * at 0, so a read before any thread has finished gives 0.
     */
    private volatile float fCurCpu = 0;
    private int nDelayCount;
    private int nDelaySum;
    
    public BaseStatisticsInfo(){
    	m_nDealy = -1;
    	memory = 0;
		nDataType = 1;
        bDataValidity = false;
        // Session start time, taken once here; getStrEnd formats a fresh time on every call.
        strBegin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        doInit();
     }
    
    /**
     * Resets counters, timers, flags and the delay average for a new session, but leaves strBegin,
     * the identity fields, memory and bDataValidity as they are.
     */
    public void doInit(){
       frame = 0;
  	   cpu = 0;
  	   isUserType = 0;
  	   nDataType = 1;
	   m_nDealy = -1;
       bStartTestingRealTimeLostFrame = false;
       bStartTestingDelay = false;
       bStartTestingInvalFiveMin = false;
       bStartTestingInvalTenMin = false;
	   dtime = 0;
	   dFiveTime = 0;
	   dTenTime = 0;
	   dDelaytime = 0;
	   count = 0;
	   fSumCpu = 0;
	   nDelayCount = 0;
	   nDelaySum = 0;
    }

    public void onTimeRun(){

    	 long dCurtime = getTickCount();
         // A zero timer has not started yet, so the first call only starts the timers and raises
         // no flag.
         if(dtime == 0) 
        	 dtime = dCurtime;
         if(dFiveTime == 0)
        	 dFiveTime = dCurtime;
         if(dTenTime == 0)
        	 dTenTime = dCurtime;
    	 if(dDelaytime == 0) 
        	 dDelaytime = dCurtime;

         //实时丢帧
    	 if((dCurtime - dtime) > 60*1000){
    		 // Each flag is true only on the call where its window has just passed, and then that
    		 // timer restarts. For example, with calls every second, the 60 s flag is true on
    		 // about one call in 61.
    		 bStartTestingRealTimeLostFrame = true;
        	 dtime = dCurtime;
        	 float cpuusage = getCpuUsage();
        	 // The threshold accepts a reading of 0 and keeps negative values out of the average.
        	 if(cpuusage > -0.000001){
        		    count ++;
        	        fSumCpu += cpuusage;
        	 }
         }else{
        	 bStartTestingRealTimeLostFrame = false;
         }
         
         //五分钟无效数据
         if((dCurtime - dFiveTime) > 5*60*1000){
        	 bStartTestingInvalFiveMin = true;
        	 dFiveTime = dCurtime;
         }else{
        	 bStartTestingInvalFiveMin = false;
         }

         //十分钟无效数据
         if((dCurtime - dTenTime) > 10*60*1000){
        	 bStartTestingInvalTenMin = true;
        	 dTenTime = dCurtime;
         }else{
        	 bStartTestingInvalTenMin = false;
         }
         
         //延迟数据
         if((dCurtime - dDelaytime) > 30*1000){
          	 // This is the only place bDataValidity becomes true, so data counts as valid once 30
          	 // s have passed since the timers started.
          	 bStartTestingDelay = true;
          	 dDelaytime = dCurtime;
          	 bDataValidity = true;
         }else{
          	 bStartTestingDelay = false;
         }
    }
    
    private long getTickCount(){
    	long dcurtime = 0;
        dcurtime = System.currentTimeMillis();
    	return dcurtime;
    }
    
    /**
     * Starts a new thread on every call and returns fCurCpu at once. The result therefore comes
     * from an earlier run of top, or is 0 if no run has finished yet.
     */
    private float getCpuUsage(){
    	
    	//在后台线程读取top输出，返回上一次得到的值
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				Process process = null;
				BufferedReader bufferedReader = null;
				try {
					StringBuilder sBuilder = new StringBuilder();
					process = Runtime.getRuntime().exec("top -n 1");
					
					bufferedReader = new BufferedReader(
							new InputStreamReader(process.getInputStream())); 
					
					String line;
			        while ((line = bufferedReader.readLine()) != null) {
			            Log.i("chyInfo", "Result = " + line);
			            if (line.trim().length() < 1) {
			                continue;
			            }
			            	
			            // For a line such as "User 5%, System 3%, IOW 0%", splitting on % gives
			            // "User 5" and ", System 3". The numbers after the two keywords then add
			            // up to 8.
			            if(line.contains("User") && line.contains("System")){
			            	String flag = "%";
			            	
			            	String ss[] = line.split(flag);
			            	
			            	sBuilder.append("USER:" + ss[0] + "\n");
			            	
			            	String sUser[] = ss[0].split("User");
							String sSys[] = ss[1].split("System");
							sBuilder.append("CPU:" + sUser[1].trim() + " length:" + sUser[1].trim().length() + "\n");
							sBuilder.append("SYS:" + sSys[1].trim() + " length:" + sSys[1].trim().length() + "\n");
							// Only integer percentages parse here. A NumberFormatException is not
							// caught in this thread, so it ends the thread and leaves fCurCpu
							// unchanged.
							fCurCpu = Integer.parseInt(sUser[1].trim()) + Integer.parseInt(sSys[1].trim());
							break;
						}
			        }
			        
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (bufferedReader != null) {
						try {
							bufferedReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Destroying the process also ends top when the loop stopped early on a match.
					if (process != null) {
						process.destroy();
					}
				}
				
			}
		}).start();

		return fCurCpu;
    }
    
    public String getStrBegin(){
    	return strBegin;
    }
    
    public String getStrEnd(){
    	strEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    	return strEnd;
    }
    
    /**
     * Uses the label resource when one is set, and otherwise the plain label, storing the result
     * in the appName field. It returns null if the package lookup fails.
     */
    public String getAppName(Context context){
    	String appName = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if(info.applicationInfo.labelRes == 0){
				this.appName = info.applicationInfo.nonLocalizedLabel.toString();
				if (this.appName == null)
					this.appName = getPackageName(context);
			}
			else{
				this.appName = context.getResources().getString(info.applicationInfo.labelRes);
				if (this.appName == null)
					this.appName = getPackageName(context);
			}
			
			appName = this.appName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return appName;
    }
    
    /**
     * Also stores the name in the field that getMemory compares with process names, so call this
     * before getMemory.
     */
    public String getPackageName(Context context){
    	String packageName = null;
    	try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.packageName = info.packageName;
			packageName = this.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return packageName;
    }
    
    public String getSystem(Context context){
    	system = "Android";
    	return system;
    }
    
    public String getDevice(Context context){
    	device = Build.MODEL;
    	return device;
    }
    
    public String getSystemVersion(Context context){
    	systemVersion = Build.VERSION.SDK;
    	return systemVersion;
    }
    
    public String getSDKVersion(Context context){
    	String sVersion = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.SDKVersion = info.versionName;
			sVersion = this.SDKVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return sVersion;
    }

    private int getNetWorkClass(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        // Groups TelephonyManager network codes into the return codes of getNetworkType. For
        // example, 13 gives 2 and 1 gives 4, and any code not listed, such as 0, gives 6.
        switch(telephonyManager.getNetworkType()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 4;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 3;
            case 13:
                return 2;
            default:
                return 6;
        }
    }
    
    /**
     * ConnectivityManager type 1 is Wi-Fi and 0 is mobile. With no connected network, or any other
     * type, the method returns the stored networkType unchanged, which is 0 before any assignment.
     */
    public int getNetworkType(Context context){
    	 ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
         NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
         if(activeNetInfo != null && activeNetInfo.isConnected()) {
             int nType = activeNetInfo.getType();
             if(nType == 1) {
            	 networkType = 1;
             } else if(nType == 0) {
            	 networkType =  this.getNetWorkClass(context);
             }
         }
         return networkType; //返回网络类型1:WIFI 2:4G 3:3G 4:2G 6:其他;
    }
    
    public float getFrame(){
    	return frame;
    }
    
    /**
     * Returns the mean of the CPU samples collected since the last call and then clears them; for
     * example, samples 12 and 18 give 15. With no samples it falls back to the latest background
     * reading.
     */
    public float getCpu(){
    	if(count != 0){
    		cpu= (float)fSumCpu/(float)count;
    	}else{
    		cpu = getCpuUsage();
    	}
    	
    	count = 0;
    	fSumCpu = 0;
    	return cpu;
    }
    
    public int getIsUserType(){
    	return isUserType;
    }
    
    /**
     * Keeps a running integer mean; for example, delays 40 then 45 give 85/2 = 42. doDelayClear or
     * doInit clears it.
     */
    public void setDelay(int nDelay){
    	nDelayCount++;
    	nDelaySum += nDelay;
    	m_nDealy = nDelaySum/nDelayCount;
    }
    
    public void doDelayClear(){
    	nDelayCount = 0;
    	nDelaySum = 0; 
    	m_nDealy = -1;
    }
    
    /**
     * Returns 0 when the service or the process list is unavailable, or when no process name
     * equals packageName.
     */
    public float getMemory(Context context){
    	memory = 0;
    	ActivityManager activityManager = (ActivityManager) context  
    			.getSystemService(Context.ACTIVITY_SERVICE);
    	if(activityManager == null) 
    		return memory;
    	
    	List<RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
    	if(list == null)
    		return memory;
    	
    		for(RunningAppProcessInfo process : list){
    			if(process.processName.equals(packageName)){
    				int[] memPid = new int[]{process.pid} ;
    				Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(memPid) ;
    				// dalvikPrivateDirty is given in kilobytes, so dividing by 1024 gives
    				// megabytes; for example, 20480 becomes 20.0.
    				memory = (float)memInfo[0].dalvikPrivateDirty/(float)1024;
    				break;
    			}
    		}
    		
        return memory;
    }
}
