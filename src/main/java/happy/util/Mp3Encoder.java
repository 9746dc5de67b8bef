/*
 * Loads the native mp3lame library when the class initializes, and keeps an encoding flag that
 * stop() clears, plus a bit rate.
 */
package happy.util;

public  class Mp3Encoder {
	
	private boolean encoding;
	
    static {
        System.loadLibrary("mp3lame");
    }
    

	
	public  void stop(){
		encoding = false;
	}
	
	/**
	 * 获取比特率
	 * @return 比特率
	 */
	public int getBitRate(){
		return bitRate;
	}
	
	private int bitRate ;

}
