/*
 * A background task callback that loads the current user's avatar for UserActivity. onWork fetches
 * photo info through HappyApi and makes sure the address has a protocol. It then publishes the
 * address in AppStatus.avatarUrl and, unless a reload is pending, downloads the image and saves it
 * under iconDir. onFinish then shows either that saved file or the default head drawable, or only
 * clears the reload flag. The result field and the activity's platformId and headUrl carry state
 * from onWork to onFinish.
 */
package happy;

import android.graphics.drawable.BitmapDrawable;

import happy.application.AppStatus;
import happy.entity.UserImage;
import happy.exception.ApiException;
import happy.task.TaskCallback;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.ImageUtil;
import happy.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

class AvatarLoader implements TaskCallback {
	/**
	 * Set by onWork and read by onFinish. null means no photo info was obtained.
	 */
	Object result;

    AvatarLoader(UserActivity activity) {
		super();
		this.activity = activity;
		this.result = null;
	}
    
    final UserActivity activity;

	@Override
	public void onStart() {
		
	}
	
	private void showAvatar() {
		LogUtil.info("UserActivity", "path_icon + imageName :" + activity.iconDir + activity.headUrl);
		File imgFile = new File(activity.iconDir + activity.headUrl);

		// Guests always see the default image, even when a saved file exists.
		if (imgFile.exists() && !AppStatus.isGuest) {
			activity.headImage.setImageBitmap(ImageUtil
					.decodeBitmap(activity.iconDir + activity.headUrl));
		} else {
			activity.headImage.setImageResource(R.drawable.head);
		}
	}

	@Override
	public void onWork() {
		try {
			AppStatus applicationContext = (AppStatus) activity.getApplicationContext();
			long accountId = Long.valueOf(AppStatus.currentUser.getId());
			LogUtil.info("UserActivity", "ID ：" + activity.retryCount);
            result = HappyApi.getInstance().getUserPhotoInfo(accountId);
            LogUtil.info("UserActivity", "result :" + result);
			if (result != null) {
				activity.userEntity = (UserImage) result;
				activity.platformId = activity.userEntity.photo;
				
				// An empty photo string means no avatar, so headUrl is cleared too.
				if(activity.platformId == null || "".equals(activity.platformId))
				{
					activity.headUrl = "";
				}else
				{
					if(!activity.platformId.startsWith("http"))//避免协议头错误
					{
						activity.platformId = "http://" + activity.platformId;
					}
					AppStatus.avatarUrl = activity.platformId;//更新大图头像的网络地址
					// With a reload pending, only the address is updated here. Nothing is
					// downloaded, and headUrl keeps its old value.
					if(UserActivity.needReload)
					{
						LogUtil.info("UserActivity", "修改头像后实时更细本地头像的网络地址 =>" + activity.platformId);
					}else
					{
						// The file name is the MD5 of "headurl_" plus the account id. Each account
						// therefore has one fixed file, overwritten on every download.
						activity.headUrl = AppUtils.md5("headurl_" + accountId);
						if (activity.platformId != null && !activity.platformId.equals("")) { //防止空的URL引起catch exception.
							// 获取头像图片
							activity.avatarDrawable = (BitmapDrawable) ImageUtil.downloadImage(new URL(activity.platformId));
			        	    // 保存头像图
			        	    ImageUtil.saveBitmap(activity.avatarDrawable.getBitmap(), activity.iconDir + activity.headUrl);
						}
					}
				}
				
			}
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		try {
			// A pending reload is consumed here by clearing the flag, and the displayed image is
			// left unchanged.
			if(UserActivity.needReload)
			{
				activity.needReload = false;
			}else
			{
				if (result == null) {
					activity.headImage.setImageResource(R.drawable.head);
				} else {
					// An empty photo address falls back to the default image without touching the
					// file system.
					if(activity.platformId == null || "".equals(activity.platformId)) {					
						activity.headImage.setImageResource(R.drawable.head);				   
					} else {
						showAvatar();
					}
				}
			}		    
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
