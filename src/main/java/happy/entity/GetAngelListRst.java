package happy.entity;

import java.util.List;

/*
 * 天使列表
 */
public class GetAngelListRst extends BaseResponseBean<List<GetAngelListRst.DataBean>> {
    public static class DataBean {
        private int Userid;
        private String Nickname;
        private String UserTrueName;
        private String Headimg;
        private String IsState;
        private boolean single;

        public int getUserid() {
            return Userid;
        }

        public String getNickname() {
            return Nickname;
        }

        public String getUserTrueName() {
            return UserTrueName;
        }

        public String getHeadimg() {
            return Headimg;
        }

        public String getIsState() {
            return IsState;
        }

        public boolean isSingle() {
            return single;
        }

        public void setSingle(boolean single) {
            this.single = single;
        }
    }
}
