package happy.entity;

import java.util.List;

/*
 * 周星榜类型列表 (/Live/top_list2.aspx?act=0)
 */
public class RankTypeListBean extends BaseResponseBean<RankTypeListBean.DataBean> {
    public static class DataBean {
        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {
            private int id;
            private String name;
            private String photo;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
