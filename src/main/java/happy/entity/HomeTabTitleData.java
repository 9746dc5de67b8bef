package happy.entity;

import java.util.List;

/*
 * 首页Tab标题 (/Live/Live_Title.aspx?act=Listindex)
 */
public class HomeTabTitleData extends BaseResponseBean<List<HomeTabTitleData.DataBean>> {
    public static class DataBean {
        private String title;
        private String act;
        private int list;

        public String getTitle() {
            return title;
        }

        public String getAct() {
            return act;
        }

        public int getList() {
            return list;
        }
    }
}
