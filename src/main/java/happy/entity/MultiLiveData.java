/*
 * Wraps a live-list entry for the BaseRecyclerViewAdapterHelper multi-type adapter. getItemType
 * reports dataType, which picks the row kind. The no-argument constructor makes a title row with
 * no data. The two-argument constructor makes a live row carrying a DataBean.
 */
package happy.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiLiveData implements MultiItemEntity {


    private boolean isNormal;

    private LiveResult.DataBean dataBean;
    private int dataType;

    public static int TYPE_LIVE = 0x1232;
    public static int TYPE_TITLE = 0x1233;

    /**
     * Leaves dataBean null and isNormal false, so title rows carry no live data.
     */
    public MultiLiveData() {
        dataType = TYPE_TITLE;
    }

    public MultiLiveData(boolean isNormal, LiveResult.DataBean dataBean) {
        this.dataBean = dataBean;
        this.isNormal = isNormal;
        this.dataType = TYPE_LIVE;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public int getDataType() {
        return dataType;
    }

    public LiveResult.DataBean getDataBean() {
        return dataBean;
    }

    @Override
    public int getItemType() {
        return dataType;
    }
}
