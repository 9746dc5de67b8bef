/*
 * Carries audio settings as public int fields. Channels default to 2 and sample precision to 16,
 * the rest to 0, and toString prints all seven.
 */
package happy.entity;

public class AudioInfo {
    public int nCodecType;//音频编解码类型
    public int nSample;//采样频率
    public int nChannels=2;//声道数目
    public int nBitSample=16;//采样精度
    public int nBitRate;//编码比特率
    public int bOpenAudio;//标记是否开启声音
    public int nSetBufferTime;//设置缓冲区时间

    @Override
    public String toString() {
        return "AudioInfo [ " +
                "nCodecType= " + nCodecType +
                ", nSample = " + nSample +
                ", nChannels = " + nChannels +
                ", nBitSample = " + nBitSample +
                ", nBitRate = " + nBitRate +
                ", bOpenAudio = " + bOpenAudio +
                ", nSetBufferTime = " + nSetBufferTime +
                " ]";
    }
}
