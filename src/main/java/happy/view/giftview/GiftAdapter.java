/*
 * Builds a RecyclerView gift grid from cached gift configuration and tracks one selected gift with
 * a send count. At construction it filters the gift items, sorts them by their sort value and
 * rearranges them, and it also loads the picture root URL and badge data. Tapping a row selects it
 * with count 1. Tapping it again steps the count through nextNumber, and each tap reports the
 * count to a GiftItemListener. clearSelection resets the selection.
 */
package happy.view.giftview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.ConfigGiftSign;
import happy.entity.GiftItems;
import happy.util.ConfigManager;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.view.giftview.shuffle.ListShuffler;
import happy.view.giftview.layout.GiftListHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {
    private List<GiftItems.ItemBean> items = new ArrayList<>();
    private Context context;
    /**
     * Index string of the selected gift, or null. bind highlights rows by comparing against this
     * value, not by position.
     */
    private String selectedIndex;
    private GiftItemListener clickListener = null;
    private int itemWidth;
    private List<Integer> numberOptions;
    private int selectedNum;
    /**
     * Adapter position of the selected row, or -1 when none. RecyclerView.NO_POSITION is also -1,
     * so both resets mean the same.
     */
    private int selectedPosition = -1;
    private String picRootUrl;
    private String countFormat = "x%1$d";
    /**
     * Style 0 picks gift_new_item with no background on unselected rows. Any other value picks
     * gift_new_item1 with a grey background.
     */
    private int style;
    private List<ConfigGiftSign.GiftSignInfo> signInfos;

    public GiftAdapter(Context context, int width) {
        this(context, width, 0);
    }

    public GiftAdapter(Context context, int width, int style) {
        // Ascending count ladder that nextNumber uses for ordinary gifts. Its last entry, 12000,
        // makes the next tap wrap back to 1, and a count of 18 shows as x18.
        numberOptions = Arrays.asList(1, 9, 18, 66, 99,520,999,1314,8888,12000);
        this.context = context;
        this.itemWidth = width;
        this.style = style;
        loadConfig();
    }

    private void loadConfig() {
        picRootUrl = ConfigManager.getAppConfig(context).getConfig().getItemPicRootURL();
        loadItems();
        signInfos = ConfigManager.getGiftSigns(context) == null ? null : ConfigManager.getGiftSigns(context).info;
    }

    public GiftViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(style == 0 ? R.layout.gift_new_item : R.layout.gift_new_item1, parent, false);
        return this.new GiftViewHolder(view, itemWidth);
    }

    /**
     * Keeps an item only when its mark is not "1", its platid is "0" or "3", and its type is not
     * "10000". Sorting must come before reordering so the arrange step gets the sorted list. With
     * no gift config, the list stays empty.
     */
    private void loadItems() {
        if (ConfigManager.getGiftItems(context) != null) {
            for (GiftItems.ItemBean bean : ConfigManager.getGiftItems(context).getItem()) {
                if (TextUtils.equals(bean.getMark(), "1"))
                    continue;               //标志位为1时不显示该项
                if (bean.getPlatid().equals("0") || bean.getPlatid().equals("3")) {
                    if (!bean.getType().equals("10000")) {
                        LogUtil.e("礼物type"+bean.getType());
                        LogUtil.e("礼物typeDB"+bean.getTypeDB());
                        items.add(bean);
                    }
                }
            }
            sortItems();
            reorderItems();
        }
    }

    private void sortItems() {
          Collections.sort(items, new Comparator() {
                public int compare(Object comparable, Object other) {
                  return compareSortValue((GiftItems.ItemBean) comparable, (GiftItems.ItemBean) other);
               }

                public int compareSortValue(GiftItems.ItemBean arg0, GiftItems.ItemBean arg1) {
                    // Sort values are compared as integers, so "10" follows "9". A non-numeric
                    // value throws NumberFormatException, and because Collections.sort is stable,
                    // equal values keep their config order.
                    return Integer.valueOf(arg0.getSort()).compareTo(Integer.valueOf(arg1.getSort()));
                }
    });
    }

    private void reorderItems() {
        // Replaces the list with the one GiftListHelper.arrange returns, so later reads see the
        // rearranged order.
        items = GiftListHelper.arrange(new ListShuffler(4), items);
    }

    public void bindHolder(GiftAdapter.GiftViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Gives the count that follows currentNum on a repeated tap, in three tiers chosen by price
     * and index. Price 1000000 or more, or index 40005, always gives 1. Price under 500000 with
     * index not 10004 walks the ladder: 0 gives 1, 18 gives 66, 100 gives 520, and 12000 wraps to
     * 1. Any other case cycles 1 to 10, so 9 gives 10 and 10 gives 1.
     */
    private int nextNumber(GiftItems.ItemBean item, int currentNum) {
        String index = item.getIndex();
        int value = Integer.parseInt(item.getItemvalue());
        int num;
        if (value >= 1000000 || TextUtils.equals(index, "40005")) {
            return 1;
        } else if (value < 500000 && !"10004".equals(index)) {
             if (currentNum > 0 && currentNum != numberOptions.get(numberOptions.size() - 1)) {
                for (Integer n : numberOptions) {
                    if (n > currentNum) {
                        num = n;
                        return num;
                    }
                }
                return 0;
            }
            return numberOptions.get(0);
        } else {
            num = currentNum < 10 && currentNum > 0 ? ++currentNum : 1;
        }
        return num;
    }

    @Override
    public GiftAdapter.GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((GiftAdapter.GiftViewHolder) holder, position);
    }

    public int getItemCount() {
        return items.size();
    }

    public String getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Rebinds the previously selected row while its position is still known, so its highlight and
     * count badge go away.
     */
    public void clearSelection() {
        selectedIndex = null;
        if (selectedPosition != -1)
            notifyItemChanged(selectedPosition);
        selectedPosition = RecyclerView.NO_POSITION;
        selectedNum = 0;
    }

    public void setClickListener(GiftAdapter.GiftItemListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up with indexOf, which matches by the item's equals against each GiftSignInfo. Returns
     * null when the list is null or empty, or when nothing matches.
     */
    private ConfigGiftSign.GiftSignInfo findSignInfo(GiftItems.ItemBean item) {
        ConfigGiftSign.GiftSignInfo info = null;
        if (!EmptyUtils.isEmpty(signInfos)) {
            int index = signInfos.indexOf(item);
            if (index != -1) info = signInfos.get(index);
        }
        return info;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView giftImage;
        TextView priceText;
        TextView numText;
        SimpleDraweeView attackImage;
        LinearLayout itemLayout;

        GiftViewHolder(View itemView, int width) {
            super(itemView);
            itemView.getLayoutParams().width = width;

            giftImage = (SimpleDraweeView) itemView.findViewById(R.id.gift1);
            priceText = (TextView) itemView.findViewById(R.id.gift_price_txt1);
            numText = (TextView) itemView.findViewById(R.id.gift_num);
            attackImage = (SimpleDraweeView) itemView.findViewById(R.id.dialog_attack);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.gift_item);
        }

        void bind(final GiftItems.ItemBean item) {
            // Holders are recycled, so the badge and its click handler are cleared before this
            // item decides whether it needs them.
            attackImage.setVisibility(View.GONE);
            attackImage.setOnClickListener(null);

            if (item == null) {
                // A null item still takes a slot, but its cell is hidden.
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                com.facebook.fresco.helper.ImageLoader.loadImage(giftImage, picRootUrl + item.getMobilepicname());
                priceText.setText(item.getItemvalue());

                if (TextUtils.equals(item.getIndex(), selectedIndex)) {
                    numText.setText(String.format(countFormat, selectedNum));
                    numText.setVisibility(View.VISIBLE);
                    priceText.setTextColor(Color.parseColor("#FEC621"));
                    itemLayout.setBackgroundResource(style == 0 ? R.drawable.dialog_giftitem_bg_shape : R.drawable.dialog_giftitem_bg_shape1);
                } else {
                    numText.setVisibility(View.GONE);
                    priceText.setTextColor(context.getResources().getColor(com.welvarex.liveness.R.color.white));
                    itemLayout.setBackgroundResource(style == 0 ? 0 : R.drawable.cor_gre_gray_5);
                }
                // Index 1000 gets the attack button, which reports to onAttackClick. Any other
                // item shows a sign badge image only if findSignInfo finds one.
                if (TextUtils.equals(item.getIndex(), "1000")) {
                    com.facebook.fresco.helper.ImageLoader.loadDrawable(attackImage, R.drawable.dialog_cityowner_attack);
                    attackImage.setVisibility(View.VISIBLE);
                    attackImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.e("yu__GIFT", "attack");
                            if (clickListener != null)
                                clickListener.onAttackClick(v);
                        }
                    });
                } else {
                    ConfigGiftSign.GiftSignInfo signInfo = findSignInfo(item);
                    if (signInfo != null) {
                        attackImage.setVisibility(View.VISIBLE);
                        com.facebook.fresco.helper.ImageLoader.loadImage(attackImage, signInfo.getMobileBiaoshi());
                    }
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A second tap on the selected row advances the count with nextNumber; a
                        // tap on any other row restarts it at 1.
                        if (getAdapterPosition() == selectedPosition) {
                            selectedNum = nextNumber(item, selectedNum);
                        } else {
                            selectedNum = 1;
                        }
                        // The old row is rebound so its highlight goes away, while this row is
                        // updated directly rather than through a rebind.
                        if (selectedPosition != -1)
                            notifyItemChanged(selectedPosition);
                        numText.setVisibility(View.VISIBLE);
                        numText.setText(String.format(countFormat, selectedNum));
                        itemLayout.setBackgroundResource(style == 0 ? R.drawable.dialog_giftitem_bg_shape: R.drawable.dialog_giftitem_bg_shape1);


                        // Stored by both index and position, so later binds highlight this row and
                        // the next tap can tell it is a repeat.
                        selectedIndex = item.getIndex();
                        selectedPosition = getAdapterPosition();

                        if (clickListener != null)
                            clickListener.onItemClick(v, item, selectedNum);
                    }
                });
            }
        }
    }

    public interface GiftItemListener {
        void onItemClick(View item, GiftItems.ItemBean data, int number);
        void onAttackClick(View item);
    }
}
