package happy.entity;

import java.util.ArrayList;

/*
 * 房间列表 (/live/live.aspx?act=Listpage...)，每项即一个直播间信息
 */
public class LiveResult {

    private String code;
    private String msg;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean extends LiveRoomInfoBean {
    }
}
