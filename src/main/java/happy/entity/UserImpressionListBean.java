package happy.entity;

import java.util.ArrayList;

/**
 * 印象标签列表 {"code":..,"msg":..,"data":[{"id":..,"impression":..}]}
 */
public class UserImpressionListBean extends BaseResponseBean<ArrayList<UserImpressionListBean.UserImpressionBean>> {

    public static class UserImpressionBean {
        private String id;
        private String impression;

        public String getId() {
            return id;
        }

        public String getImpression() {
            return impression;
        }
    }
}
