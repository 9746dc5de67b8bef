/*
 * Selectable photo entry for a multi-type list adapter; getItemType always returns 0, so every
 * entry uses one view type.
 */
package happy.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PhotoInfo implements MultiItemEntity {
	public boolean isSelect;
	public String picUrl;
	public String idd;

	@Override
	public int getItemType() {
		return 0;
	}
}
