/*
 * Tags an AnchorRankDataInfo with a view type so a multi-type list adapter can pick a layout for
 * it. getItemType returns the dataType given to the constructor, and neither value can change
 * after construction.
 */
package happy.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HallRankMultiTypeInfo implements MultiItemEntity {

    private int dataType;
    private AnchorRankDataInfo data;

    public HallRankMultiTypeInfo(int dataType, AnchorRankDataInfo data) {
        this.dataType = dataType;
        this.data = data;
    }


    public AnchorRankDataInfo getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return dataType;
    }
}
