/*
 * BaseInfo payload holding two public lists: live entries and video-rank entries.
 */
package happy.entity;

import happy.entity.base.BaseInfo;

import java.util.List;

public class RecentInfo extends BaseInfo<RecentInfo.VRecentInfo> {

    public class VRecentInfo {
        public List<LiveResult.DataBean> beans;

        public List<VideoRankInfo.DataBean> videoRankList;
    }

}
