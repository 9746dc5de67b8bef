/*
 * Downloads an update APK in the background while showing its progress in ongoing notification 2,
 * then installs it or shows a failure toast. onPreExecute builds the notification, and
 * doInBackground streams the response into the app's external files directory, calling
 * updateProgress after each chunk. onPostExecute removes the notification and hands the file to
 * AppUpdater on success. progressCount is shared by the notification methods to decide when the
 * views are rebuilt.
 */
package happy.task;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.zalveren.hz.happy88.R;

import happy.constants.AppConstants;
import happy.entity.NotificationConfig;
import happy.ui.MainActivity;
import happy.util.AppUpdater;
import happy.util.LogUtil;
import happy.util.NotificationUtil;
import happy.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApkDownloadTask extends AsyncTask<Void, Integer, Boolean> {
	RemoteViews remoteViews;
	NotificationConfig notifyConfig;
	private Notification notification;
	
	/**
	 * Taken from Content-Length; when that is unknown it is negative and the percentage is never
	 * updated past 0.
	 */
	private long totalLength = 0;
	private long downloadedLength = 0;
	private Context context;
	/**
	 * showNotification sets it to 1 and each updateProgress call adds one.
	 */
	int progressCount;
	
	public ApkDownloadTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showNotification();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return downloadApk(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onDownloadFinished(result);
	}
	
	/**
	 * Returns true only when the whole body was written to the file. Any failure to build the URL,
	 * connect or write returns false.
	 */
	protected Boolean downloadApk(Void[] params) {
		String sAPKUrl;
		try {
			sAPKUrl = "http://m.apps.example/03/android/"+AppUpdater.version + "/appV"+AppUpdater.version+"_"+AppConstants.DEFAULT_CODE+"_"+AppConstants.DEFAULT_CODE+".apk";
		} catch (Exception e) {
			return false;
		}

		LogUtil.log("下载地址sAPKUrl = " + sAPKUrl + "\n下载中...");

		HttpClient httpClient = new DefaultHttpClient();
		SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		HttpGet httpget = new HttpGet(sAPKUrl);
		try {
			// Posts the notification at 0% before the request, because showNotification only
			// builds it.
			updateProgress(0);
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity httpEntity = response.getEntity();
			totalLength = httpEntity.getContentLength();
			LogUtil.log("length " + totalLength);
			InputStream is = httpEntity.getContent();
			if (is != null) {
				File file = new File(context.getExternalFilesDir(null), AppUpdater.apkFileName);
				FileOutputStream fileOS = null;
				try {
					fileOS = new FileOutputStream(file);

					byte[] buffer = new byte[10240];
					int ch = -1;
					while ((ch = is.read(buffer)) != -1) {
						fileOS.write(buffer, 0, ch);
						downloadedLength += ch;
						if (totalLength > 0) {
							// The multiply happens in long before the int cast, e.g. 5 120 000 ×
							// 100 / 10 240 000 = 50.
							updateProgress((int) (downloadedLength * 100 / totalLength));
						}
						fileOS.flush();
					}
				} finally {
					if (fileOS != null) {
						fileOS.close();
					}
					is.close();
				}

				// Success is reaching end of stream; downloadedLength is not compared with
				// totalLength.
				return true;
			} else {
				return false;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			LogUtil.logError(e.getMessage() + "下载失败" + e.getCause());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logError(e.getMessage() + "下载失败1" + e.getCause());
		}
		return false;
	}
	
	/**
	 * Cancels the same id 2 that updateProgress posts. Resetting progressCount restarts the
	 * rebuild cycle.
	 */
	protected void onDownloadFinished(Boolean result) {
		super.onPostExecute(result);
		progressCount = 0;
		NotificationUtil.notificationManager.cancel(2);
		if (result) {
			new AppUpdater(context).install();
		} else {
			ToastUtil.show("下载失败");
		}
	}

	/**
	 * Only builds the notification and stores it in the fields; nothing is posted here.
	 */
	private void showNotification() {
		progressCount++;
		Intent intent = new Intent(context, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.down_notice);
		remoteViews.setTextViewText(R.id.down_notice_apk_name, AppUpdater.apkFileName);

		notifyConfig = NotificationConfig.getDefault(context, null, remoteViews, "", "");
		notifyConfig.setOnGoing(true);
		notifyConfig.setmPendingIntent(contentIntent);
		notifyConfig.setmRemoteViews(remoteViews);
		notifyConfig.setTickerText("正在下载");
		notification = NotificationUtil.buildCustomViewNotification(context, notifyConfig, "happy_no_alert");
	}
	
	
	private void updateProgress(int progress) {
		progressCount++;
		// rebuild the views every 100 updates
		if (progressCount % 100 == 0) {
			// The fresh views lack the file name set in showNotification, so only the progress bar
			// and percentage are filled in. Counting from showNotification, the first rebuild
			// comes on the 98th chunk and then every 100 calls.
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.down_notice);
			notifyConfig.setmRemoteViews(remoteViews);
			progressCount = 0;
			notification = NotificationUtil.buildCustomViewNotification(context, notifyConfig, "happy_no_alert");
		}
		remoteViews.setProgressBar(R.id.down_notice_progress, 100, progress, false);
		remoteViews.setTextViewText(R.id.down_notice_pbar, progress + "%");
		// Reusing id 2 replaces the previous notification instead of adding a new one.
		NotificationUtil.notificationManager.notify(2, notification);
	}

}
