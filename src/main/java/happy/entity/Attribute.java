package happy.entity;

public class Attribute {
	public boolean roomVideo = true; //视频
	public boolean roomVoice = true;  //音频
	public boolean receiveofflinMsg = true;  //接收离线消息
	public boolean receiveMsg= true;  //接收新消息通知
	public boolean msgSound = true;  //声音
	public boolean msgShake = true;  //震动
	public boolean clearCache = true;  //清除缓存
	public boolean clearMsg = true;  //清除聊天数据
}
