package happy.video;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;

/** The RTC engine's settings AgoraThread creates the engine with: the app id (R.string.agora_app_id). */
public class AppConfig {
    public String appId;

    public AppConfig() {
        appId = AppStatus.mContext == null ? "" : AppStatus.mContext.getString(R.string.agora_app_id);
    }
}
