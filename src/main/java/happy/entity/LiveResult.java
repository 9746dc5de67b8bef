package happy.entity;

import java.util.ArrayList;

/*
 * 房间列表 (/live/live.aspx?act=Listpage...)，每项即一个直播间信息
 */
public class LiveResult extends BaseResponseBean<ArrayList<LiveResult.DataBean>> {
    public static class DataBean extends LiveRoomInfoBean {
    }
}
