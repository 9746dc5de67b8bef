/*
 * Adapts a list of VideoOrderInfo items into fixed-width grid cells, each showing an image, a
 * price and a duration. The list is filtered through GiftListHelper with a GiftFilter before it is
 * shown. One selection at a time is tracked by gift id and adapter position. A click restyles the
 * tapped cell, asks the old cell to rebind, and reports the gift to the registered listener.
 * clearSelection resets this state so the next bind shows every cell unselected.
 */
package happy.view.videgift;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.facebook.fresco.helper.utils.DensityUtil;
import com.zalveren.hz.happy88.R;

import happy.entity.VideoOrderInfo;
import happy.view.giftview.filter.GiftFilter;
import happy.view.giftview.layout.GiftListHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoGiftAdapter extends BaseQuickAdapter<VideoOrderInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, VideoOrderInfo item) {
        bindGift(helper,item);
    }

    public interface OnGiftClickListener{
        void onGiftClick(View view,VideoOrderInfo giftInfo);
    }

    private List<VideoOrderInfo> gifts=new ArrayList<>();

    private Context context;
    private int itemWidth;

    /**
     * -1 means nothing is selected, so there is no old cell to rebind on the next click.
     */
    private int selectedPosition = -1;
    /**
     * Binding compares each item's id with this, so a recycled holder gets the right style
     * whichever position it now shows.
     */
    private String selectedGiftId;
    private String giftIdCache;
    private int selectedCount;

    public VideoGiftAdapter(Context context, int resId,int iW, List<VideoOrderInfo> gifts){
        super(resId);
        this.context=context;
        this.itemWidth = iW;
        this.gifts = gifts;
        // A null list skips filtering and setNewData, leaving the adapter empty.
        updateData();
    }

    private void updateData(){
        if(gifts!=null){
            gifts= GiftListHelper.filter(new GiftFilter(3),gifts);
            setNewData(gifts);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = super.onCreateViewHolder(parent, viewType);
        // Every holder is widened once at creation, so all cells share the width computed by the
        // caller. The item layout must contain R.id.root.
        vh.getView(R.id.root).getLayoutParams().width = itemWidth;
        return vh;
    }

    private OnGiftClickListener onGiftClickListener = null;

    protected void bindGift(final BaseViewHolder helper, final VideoOrderInfo gift) {
        // A null item hides the cell but keeps its slot in the grid.
        if(gift == null){
            helper.setVisible(R.id.gift_item,false);
            return;
        }else{
            helper.setVisible(R.id.gift_item,true);
        }

        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.gift1),gift.MobilepicName);
        // Price and time are shown with their unit suffixes appended to the raw values.
        helper.setText(R.id.gift_price_txt1, gift.price+"币");
        helper.setText(R.id.gift_num,gift.time+"分钟");

        if(TextUtils.equals(gift.id,selectedGiftId)){
            setSelectedStyle(helper);
        }else{
            setUnselectedStyle(helper);
        }
        helper.setOnClickListener(R.id.gift_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyItemChanged schedules a rebind, which runs after selectedGiftId is updated
                // below, so the old cell is redrawn unselected. The tapped cell is styled directly
                // without waiting for a rebind. Tapping the selected cell again rebinds it still
                // selected.
                if(selectedPosition != -1){
                    notifyItemChanged(selectedPosition );
                }
                setSelectedStyle(helper);
                selectedGiftId=gift.id;
                selectedPosition=helper.getAdapterPosition();
                if(onGiftClickListener!=null)onGiftClickListener.onGiftClick(v,gift);
            }
        });

    }

    /**
     * The unselected look is 146 dp tall with 6 dp bottom padding. The selected look is 166 dp and
     * 8 dp, so the chosen cell grows by 20 dp.
     */
    private void setUnselectedStyle(BaseViewHolder helper) {
        helper.getView(R.id.gift_item).getLayoutParams().height= DensityUtil.dipToPixels(context,146);
        helper.getView(R.id.gift_num).setPadding(0,0,0,DensityUtil.dipToPixels(context,6));
        helper.setTextColor(R.id.gift_num, Color.parseColor("#3d3d3d"));
        helper.setTextColor(R.id.gift_price_txt1, Color.parseColor("#3d3d3d"));
        helper.setBackgroundRes(R.id.gift_num, R.drawable.video_item_noselect);
    }

    private void setSelectedStyle(BaseViewHolder helper) {

        helper.getView(R.id.gift_item).getLayoutParams().height=DensityUtil.dipToPixels(context,166);
        helper.getView(R.id.gift_num).setPadding(0,0,0,DensityUtil.dipToPixels(context,8));
        helper.setTextColor(R.id.gift_num, context.getResources().getColor(com.welvarex.liveness.R.color.white));
        helper.setTextColor(R.id.gift_price_txt1, context.getResources().getColor(com.welvarex.liveness.R.color.white));
        helper.setBackgroundRes(R.id.gift_num, R.drawable.video_item_select);
    }

    public void clearSelection(){
        // The id is cleared before the rebind is requested so the old cell binds unselected.
        selectedGiftId=null;
        if(selectedPosition != -1)
            notifyItemChanged(selectedPosition);
        selectedPosition =-1;
        selectedCount=0;
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }
}
