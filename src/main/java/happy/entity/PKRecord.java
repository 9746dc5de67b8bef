package happy.entity;

import java.util.List;

/** The anchor's PK record (ParticipantsList.aspx?act=myrecord): totals and past PKs. */
public class PKRecord extends BaseResponseBean<PKRecord.DataBean> {
    public static class DataBean {
        private int TPkNum;
        private String WRate;
        private int TReward;
        private List<HisListBean> HisList;

        public int getTPkNum() {
            return TPkNum;
        }

        public String getWRate() {
            return WRate;
        }

        public int getTReward() {
            return TReward;
        }

        public List<HisListBean> getHisList() {
            return HisList;
        }

        public static class HisListBean {
            private String headimg;
            private String toname;
            private String toheadimg;
            /** Result: drawable record_status_<res>. */
            private int res;

            public String getHeadimg() {
                return headimg;
            }

            public String getToname() {
                return toname;
            }

            public String getToheadimg() {
                return toheadimg;
            }

            public int getRes() {
                return res;
            }
        }
    }
}
