/*
 * Shows an anchor's photo grid, with an optional leading add-photo cell, an edit mode with
 * checkboxes, and a lock on photos past a preview limit. A null first element becomes view type 0,
 * the add cell, and sets hasHeader. Every other position is type 1. Selection lives on each
 * PhotoInfo's isSelect flag and is copied into selectedIds as rows bind or as selectAll runs.
 * removeSelected then drops flagged photos and clears the set. Without a header, photos at or past
 * limitIndex are drawn blurred with a lock, and every photo tap goes to OnPhotoClickListener with
 * its index and lock state.
 */
package happy.adapter.custom;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.PhotoInfo;
import happy.entity.PhotoLimitInfo;
import happy.util.EmptyUtils;
import happy.util.UrlUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 主播个人页照片
 */

public class PhotoAdapter extends BaseMultiItemQuickAdapter<PhotoInfo, BaseViewHolder> {

    private OnPhotoClickListener photoClickListener;
    private boolean editMode;
    /**
     * Filled and emptied during binding, so it reflects only rows bound since their last change,
     * plus whatever selectAll adds.
     */
    private Set<String> selectedIds;//已选中的照片id
    /**
     * endLimit is passed to every photo click callback.
     */
    public PhotoLimitInfo startLimit, endLimit;//起始和结束的限制信息
    /**
     * 可预览的照片数量，超出的照片加锁显示
     */
    public int limitIndex;
    /**
     * Set by getDefItemViewType when position 0 holds null. When true, no photo is locked, and
     * getPhotoCount leaves out the header slot.
     */
    public boolean hasHeader;

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {
        bindPhoto(helper, item);
    }

    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * @return 拼接好的所有id字符串       eg：1234_56789
     */
    public String joinSelectedIds() {
        String ids = null;
        if (EmptyUtils.isEmpty(selectedIds)) {
            ids = null;
        } else {
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = selectedIds.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                builder.append(next);
                // The underscore goes only between ids, so the result never ends with a separator.
                if (iterator.hasNext()) {
                    builder.append("_");
                }
            }
            ids = builder.toString();
        }
        return ids;
    }


    /**
     * 设置预览图的限制数量
     */
    public void setLimitIndex(int limitIndex) {
        this.limitIndex = limitIndex;
    }

    /**
     * 设置照片的起始和结束限制信息
     */
    public void setLimits(PhotoLimitInfo start, PhotoLimitInfo end) {
        this.startLimit = start;
        this.endLimit = end;
    }

    /**
     * 移除已选的照片
     */
    public void removeSelected() {
        // Iterator.remove lets entries be deleted while the list is walked. Null entries, such as
        // the header, stay in the list.
        Iterator<PhotoInfo> iterator = mData.iterator();
        while (iterator.hasNext()) {
            PhotoInfo next = iterator.next();
            if (next != null && next.isSelect) {
                iterator.remove();
            }
        }
        // The set is cleared here to keep it in step, because removed rows are never bound again.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public PhotoAdapter(@Nullable List<PhotoInfo> data) {
        super(data);
        // Type 0 maps to the edit-photo layout, and type 1 to the photo layout.
        addItemType(0, R.layout.item_edit_photo);
        addItemType(1, R.layout.item_photo);

        selectedIds = new HashSet<>();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only a null at index 0 counts as the header.
        if (mData.get(position) == null && position == 0) {
            hasHeader = true;
            return 0;
        }
        return 1;
    }

    /**
     * 类型0为新增照片的条目，类型1为照片条目
     */
    protected void bindPhoto(BaseViewHolder holder, final PhotoInfo photo) {
        switch (holder.getItemViewType()) {
            case 0:
                // The add cell only passes taps on its root to the library's child-click listener.
                holder.addOnClickListener(R.id.root);
                break;
            case 1:
                if (editMode) {
                    holder.setVisible(R.id.item_photo_cb, true);
                } else {
                    holder.setVisible(R.id.item_photo_cb, false);
                }
                // Binding brings selectedIds into line with the flag, so the set updates as rows
                // come into view.
                if (photo.isSelect) {//已选中
                    selectedIds.add(photo.idd);
                    holder.setImageResource(R.id.item_photo_cb, R.drawable.icon_photo_select);
                } else {//非选中状态
                    selectedIds.remove(photo.idd);
                    holder.setImageResource(R.id.item_photo_cb, R.drawable.icon_photo_noselect);
                }
                holder.getView(R.id.item_photo_cb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only flips the flag. The set catches up when notifyItemChanged
                        // rebinds this row.
                        photo.isSelect = !photo.isSelect;
                        notifyItemChanged(holder.getAdapterPosition());//只更新选中条目的图标
                    }
                });
                //加锁状态
                holder.setVisible(R.id.item_photo_lock, false);
                // A photo is locked when there is no header and its index in the list is
                // limitIndex or higher. Example: with limitIndex 3 and five photos, indexes 3 and
                // 4 are locked. indexOf searches the list in order and matches with equals.
                if (!hasHeader && mData.indexOf(photo) >= limitIndex) {//加锁的
                    com.facebook.fresco.helper.ImageLoader.loadImageBlur((SimpleDraweeView) holder.getView(R.id.item_photo_iv), UrlUtil.getImageUrl(photo.picUrl));
                    holder.setVisible(R.id.item_photo_lock, true);
                    holder.getView(R.id.item_photo_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (photoClickListener != null) {
                                // isLock set to true tells the host this photo is past the preview
                                // limit.
                                photoClickListener.onPhotoClick(photo, endLimit, mData.indexOf(photo), true);
                            }
                        }
                    });
                } else {//非加锁的
                    com.facebook.fresco.helper.ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.item_photo_iv), UrlUtil.getImageUrl(photo.picUrl));
                    holder.getView(R.id.item_photo_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (photoClickListener != null) {
                                photoClickListener.onPhotoClick(photo, endLimit, mData.indexOf(photo), false);
                            }
                        }
                    });
                }
                break;
        }
    }

    public void setPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    /**
     * Rebinds every row so every checkbox is shown or hidden.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    /**
     * Selecting all adds the id of every non-null photo. Deselecting clears the set first and sets
     * each flag to false. Nulls, such as the header, are skipped.
     */
    public void selectAll(boolean isSelectAll) {
        if (!isSelectAll) {
            selectedIds.clear();
        }
        for (PhotoInfo photo : mData) {
            if (photo != null) {
                photo.isSelect = isSelectAll;
                if (photo.isSelect) {
                    selectedIds.add(photo.idd);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * index is the photo's position in the data list, and that position counts the header slot
     * when one is present.
     */
    public interface OnPhotoClickListener {
        /**
         * photo被点击的照片
         * isLock 判断它是否上锁
         */
        void onPhotoClick(PhotoInfo photo, PhotoLimitInfo endLimit, int index, boolean isLock);
    }

    /**
     * Leaves out the header slot when hasHeader is set, so [null, p1, p2] counts 2. A null data
     * list counts 0.
     */
    public int getPhotoCount() {
        return mData == null ? 0 : hasHeader ? mData.size() - 1 : mData.size();
    }
}
