package happy.entity;

import java.util.List;

/** Anchors one can invite to a PK (ParticipantsList.aspx?act=getpklist). */
public class PKList {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fuidx;
        private String roomid;
        private String name;
        private String headimg;

        public String getFuidx() {
            return fuidx;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
