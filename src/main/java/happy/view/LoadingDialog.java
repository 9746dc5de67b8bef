/*
 * Wraps a cancelable progress dialog showing either a default or a caller-supplied message. show
 * and dismiss swallow any exception, so calling them after the window is gone does not crash.
 */
package happy.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈加载等待层.
 *
 */
public class LoadingDialog{
	/** 默认提示语句 */
	private final String defaultMessage = "正在发送中,请稍候...";
	/** 转圈的loading层 */
	public ProgressDialog dialog;
	
	/**
	 *构造函数.
	 */
	public LoadingDialog(Context context,String msg){
		//加载loading层界面
		dialog = new KeyBlockingProgressDialog(this ,context);
		//设置可取消
		dialog.setCancelable(true);
		//显示等待文本
		if(null == msg){
			// Only a null message gets the default; an empty string is shown as is.
			dialog.setMessage(this.defaultMessage);
		} else {
			dialog.setMessage(msg);
		}
	}
	
	/**
	 * 让loading层显示.
	 * 
	 */
	public void show(){
		try {
			dialog.show();
		} catch (Exception e) {
			//忽略显示时的异常
		}
	}
	
	/**
	 * 让loading层消失.
	 * 
	 */
	public void dismiss(){
		try {
			
			if(dialog!=null)
			{
				dialog.dismiss();
				dialog.cancel();
			}
			
		} catch (Exception e) {
			//忽略关闭时的异常
		}
	}
	

}
