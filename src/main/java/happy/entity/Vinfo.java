package happy.entity;

import happy.entity.base.BaseInfo;

import java.util.List;

/**
 * 一对一接口的返回结构 {"code":..,"msg":..,"data":..}
 */
public class Vinfo {

    /** 最近收到的礼物 */
    public static class FloatGiftInfo extends BaseInfo<List<VFloatGiftInfo>> {
    }

    /** 视频通话订购项 */
    public static class VVideoOrderInfo extends BaseInfo<List<VideoOrderInfo>> {
    }
}
