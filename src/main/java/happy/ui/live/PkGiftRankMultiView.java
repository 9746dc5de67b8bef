/*
 * Shows up to three PK gift rank entries side by side, each an inflated view_pk_rank item with a
 * rank badge and an avatar. setRankList reuses existing children by position, creates missing ones
 * in order and trims extra ones from the end. This keeps child i showing list entry i. A tap on an
 * item reports its rank id and hide flag to the RankClickListener.
 */
package happy.ui.live;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.PKGiftRankBean;
import happy.util.EmptyUtils;
import happy.util.UrlUtil;

import java.util.List;

public class PkGiftRankMultiView extends LinearLayout {
    private LayoutInflater inflater;
    private Context context;

    public interface RankClickListener{
        void onRankClick(String rankId,int hide);
    }

    private RankClickListener clickListener;

    public PkGiftRankMultiView(Context context) {
        this(context, null, -1);
    }

    public PkGiftRankMultiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PkGiftRankMultiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        setOrientation(LinearLayout.HORIZONTAL);
        initLayoutAnimation();
    }

    /**
     * Children animate in one after another, each starting half of the animation's duration after
     * the previous one.
     */
    private void initLayoutAnimation(){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_anim);
        LayoutAnimationController controller = new LayoutAnimationController(animation, 1.0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.5f);
        setLayoutAnimation(controller);
    }

    /**
     * An empty list removes every item, and only list indices 0 to 2 are bound. When the list is
     * shorter than the current child count, the extra children are removed from the end. With
     * three children and a one-item list, two are removed, leaving only the first.
     */
    public synchronized void setRankList(List<PKGiftRankBean> rankLists) {
        if(EmptyUtils.isEmpty(rankLists)) {
            removeAllViews();
            return;
        }
        int viewCount = rankLists.size();
        for(int index = 0;index<viewCount&&index<=2;index++) {
            bindRankItem(index, rankLists.get(index).getSzFHead(), rankLists.get(index).getNIdx(), rankLists.get(index).getMyHide());
        }

        if(viewCount < getChildCount()) {
            int differential = getChildCount() - viewCount ;
            for(int index = 0;index<differential;index++) {
                // 逐个移除末尾多余的条目
                removeViewAt(getChildCount() - 1);
            }
        }
    }

    /**
     * Reuses the child at position when one exists. The click listener is replaced on every bind,
     * so it carries the current rankId and hide values.
     */
    private void bindRankItem(final int position, final String upto, final String rankId, final int hide) {
        View view;
        if (getChildCount() > position) {
            view = getChildAt(position);
        } else {
            view = createRankItem(position);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onRankClick(rankId,hide);
                }
            }
        });
        fillRankItem(view, position, upto, rankId, hide);
    }

    /**
     * The badge drawable is looked up by name from position, so position 0 loads icon_pk_rank_1. A
     * hide value of 1 shows the mystery image instead of the avatar URL. When AppStatus.isTest is
     * set, tv_id shows the second half of num, so "123456" shows "456". Any exception is caught
     * and dropped.
     */
    private void fillRankItem(View view, int position, String upto, String num, int hide) {
        try {
            ImageView ivRank = (ImageView) view.findViewById(R.id.iv_rank_bg);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
            Resources resources = getResources();
            int id = resources.getIdentifier("icon_pk_rank_" + (position + 1), "drawable", "com.zalveren.hz.happy88");
            ivRank.setImageResource(id);
            if(hide == 1) {
                ImageLoader.loadDrawable(imageView, R.drawable.mystery);
            } else {
                ImageLoader.loadImage(imageView, UrlUtil.getHeadUrl(upto));
            }
            if (AppStatus.isTest) ((TextView) view.findViewById(R.id.tv_id)).setText(num.substring(num.length() / 2));
        }catch (Exception e) {}

    }

    /**
     * Appends at the end, so the new child lands at position only because bindRankItem runs for
     * positions in ascending order. Inflating without a parent leaves the layout params to
     * addView.
     */
    private View createRankItem(int position) {
        final View inflate = inflater.inflate(R.layout.view_pk_rank, null);
        inflate.setTag(position);
        addView(inflate);
        return inflate;
    }

    public void setChildClickListener(RankClickListener listener) {
        this.clickListener = listener;
    }
}
