package happy.entity;

import java.util.List;

/*
 * 直播间亲密度排行
 */
public class RoomRankInfo extends BaseResponseBean<RoomRankInfo.DataBean> {
    public static class DataBean {
        private boolean ishidden;
        private String myrank;
        private List<UsersBean> users;

        public boolean isIshidden() {
            return ishidden;
        }

        public String getMyrank() {
            return myrank;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {
            private int rank;
            private int useridx;
            private String nickname;
            private String headimg;
            private int level;
            private int consumptionlevel;
            private long loveliness;

            public int getRank() {
                return rank;
            }

            public int getUseridx() {
                return useridx;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public int getLevel() {
                return level;
            }

            public int getConsumptionlevel() {
                return consumptionlevel;
            }

            public long getLoveliness() {
                return loveliness;
            }
        }
    }
}
