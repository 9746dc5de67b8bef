/*
 * Holds five integer video settings in public fields that default to 0. toString lists all five.
 */
package happy.entity;

public class VideoInfo{
	public int nCodecType;
	public int nCapWidth;
	public int nCapHeight;
	public int nCapFrame;
	public int nBitRate;
	
	@Override
	public String toString() {
		return "VideoInfo [ nCodecType= " + nCodecType
			                  + ", nCapWidth = " + nCapWidth
			                  + ", nCapHeight = " + nCapHeight
			                  + ", nCapFrame = " + nCapFrame
			                  + ", nBitRate = " + nBitRate + " ]";
	}
}
