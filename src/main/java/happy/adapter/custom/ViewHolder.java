package happy.adapter.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import happy.entity.LiveResult;
import happy.util.UrlUtil;

/**
 * 列表项 ViewHolder
 */
public class ViewHolder {

    /**
     * 搜索页"最近看过/猜你喜欢"的主播：头像和昵称（item_random_archor 是空的竖向容器，子 View 在这里加入）
     */
    public static class RandomArchorViewHolder extends BaseViewHolder {
        private final SimpleDraweeView headView;
        private final TextView nameView;

        public RandomArchorViewHolder(View view) {
            super(view);
            Context context = view.getContext();
            int size = (int) (60 * context.getResources().getDisplayMetrics().density);
            headView = new SimpleDraweeView(context);
            nameView = new TextView(context);
            nameView.setSingleLine(true);
            if (view.getLayoutParams() != null) view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((ViewGroup) view).addView(headView, new LinearLayout.LayoutParams(size, size));
            ((ViewGroup) view).addView(nameView, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void bindData(Context context, LiveResult.DataBean archor, boolean highlighted) {
            ImageLoader.loadImage(headView, UrlUtil.getImageUrl(archor.getHeadimg()));
            nameView.setText(archor.getNickname());
            itemView.setSelected(highlighted && archor.getIsOnline());
        }
    }
}
