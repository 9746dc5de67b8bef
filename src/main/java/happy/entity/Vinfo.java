package happy.entity;

import java.util.List;

/**
 * 一对一接口的返回结构 {"code":..,"msg":..,"data":..}
 */
public class Vinfo {

    /** 最近收到的礼物 */
    public static class FloatGiftInfo {
        public String code;
        public String msg;
        public List<VFloatGiftInfo> data;
    }

    /** 视频通话订购项 */
    public static class VVideoOrderInfo {
        public String code;
        public String msg;
        public List<VideoOrderInfo> data;
    }
}
