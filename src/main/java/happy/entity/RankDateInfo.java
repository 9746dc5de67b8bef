/*
 * Typed anchor-ranking response: a BaseResponseBean whose payload DataBean holds only the list of
 * AnchorRankDataInfo entries.
 */
package happy.entity;

import java.util.List;

public class RankDateInfo extends BaseResponseBean<RankDateInfo.DataBean> {


    public static class DataBean {
        private List<AnchorRankDataInfo> DataList;

        public List<AnchorRankDataInfo> getDataList() {
            return DataList;
        }

        public void setDataList(List<AnchorRankDataInfo> DataList) {
            this.DataList = DataList;
        }

    }
}
