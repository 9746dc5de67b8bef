package happy.entity;

import java.util.List;

/** PK rank list (ParticipantsList.aspx?act=rank): every ranked anchor and the caller's own place. */
public class PKRankList extends BaseResponseBean<PKRankList.DataBean> {
    public static class DataBean {
        private List<AllrankBean> allrank;
        private MyrankBean myrank;

        public List<AllrankBean> getAllrank() {
            return allrank;
        }

        public MyrankBean getMyrank() {
            return myrank;
        }

        public static class AllrankBean {
            private String RankNum;
            private String userid;
            private String name;
            private String headimg;
            private int wnum;

            public String getRankNum() {
                return RankNum;
            }

            public String getUserid() {
                return userid;
            }

            public String getName() {
                return name;
            }

            public String getHeadimg() {
                return headimg;
            }

            public int getWnum() {
                return wnum;
            }
        }

        public static class MyrankBean {
            /** "0" = not ranked. */
            private String RankNum;
            private int wnum;

            public String getRankNum() {
                return RankNum;
            }

            public int getWnum() {
                return wnum;
            }
        }
    }
}
