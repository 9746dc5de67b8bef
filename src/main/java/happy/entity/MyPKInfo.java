package happy.entity;

import java.util.List;

/** PK entrance data (ParticipantsList.aspx?act=fisrtwin): first win of the day, top 3 anchors, players. */
public class MyPKInfo extends BaseResponseBean<MyPKInfo.DataBean> {
    public static class DataBean {
        private int statu;
        private int tpknum;
        private List<Top3hBean> top3h;

        /** 1 = today's first win done. */
        public int getStatu() {
            return statu;
        }

        public int getTpknum() {
            return tpknum;
        }

        public List<Top3hBean> getTop3h() {
            return top3h;
        }

        public static class Top3hBean {
            private String headimg;

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
