/*
 * Holds one video or mic session's fields as plain getters and setters with no logic. It covers
 * the video type, the two user indexes, the mic position, the action code, colour-word count, an
 * admin value, a slot array of flags and a reserve buffer.
 */
package happy.entity;

public class RoomCompereinfoNew {
	private int Id;
	private int nVideoType; //视频类型 0正常 1独占 2私密 3后台
	private int nMainIdx; // 经纪人ID  
	private int nToUserIdx;// 主播ID或视频对方ID  
	private int nPhonePos;// 连麦位置
	private int nAction;// 0断开 1同意 2等待
	private int nColorNum; // 彩色字数
	private int nAdminDo;
	//nKey[0]：聊天方式 0：彩色字 ，1：文字追梦 
	//nKey[1]=1,//小窗口翻转0不翻转1水平翻转2垂直翻转
	//nKey[2]=0,//冻结账号0:正常1:冻结
	//nKey[3]= //反弹等级
	//nKey[4]=0, //给抱枕花费的金币数
	
	private int[] nKey = new int[10];
	/**
	 * Starts as a 20-byte zero-filled array; the setter can swap in an array of any length.
	 */
	private byte[] szReserver = new byte[20];	// Reserver  
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getnVideoType() {
		return nVideoType;
	}
	public void setnVideoType(int nVideoType) {
		this.nVideoType = nVideoType;
	}
	public int getnMainIdx() {
		return nMainIdx;
	}
	public void setnMainIdx(int nMainIdx) {
		this.nMainIdx = nMainIdx;
	}
	public int getnToUserIdx() {
		return nToUserIdx;
	}
	public void setnToUserIdx(int nToUserIdx) {
		this.nToUserIdx = nToUserIdx;
	}
	public int getnPhonePos() {
		return nPhonePos;
	}
	public void setnPhonePos(int nPhonePos) {
		this.nPhonePos = nPhonePos;
	}
	public int getnAction() {
		return nAction;
	}
	public void setnAction(int nAction) {
		this.nAction = nAction;
	}
	public int getnColorNum() {
		return nColorNum;
	}
	public void setnColorNum(int nColorNum) {
		this.nColorNum = nColorNum;
	}
	public int getnAdminDo() {
		return nAdminDo;
	}
	public void setnAdminDo(int nAdminDo) {
		this.nAdminDo = nAdminDo;
	}
	/**
	 * Returns the live array itself, so writing into it changes this object's slots without
	 * calling setnKey.
	 */
	public int[] getnKey() {
		return nKey;
	}
	/**
	 * Replaces the array reference outright; readers that index up to slot 4 assume the new array
	 * has at least 5 elements.
	 */
	public void setnKey(int[] nKey) {
		this.nKey = nKey;
	}
	public byte[] getSzReserver() {
		return szReserver;
	}
	public void setSzReserver(byte[] szReserver) {
		this.szReserver = szReserver;
	}
	
	
}
