package happy.entity;

import java.util.List;

/** Anchors one can invite to a PK (ParticipantsList.aspx?act=getpklist). */
public class PKList extends BaseResponseBean<List<PKList.DataBean>> {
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
