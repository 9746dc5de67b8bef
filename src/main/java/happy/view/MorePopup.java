/*
 * Shows a horizontal list of extra actions in a small PopupWindow placed above an anchor view,
 * filled from a configuration fetched over the network. The constructor inflates the popup, sets
 * up the list and starts the request; the adapter exists only after a successful response with
 * code "1". autoClickFirst and the pendingShow flag let a caller ask for the first item to be
 * clicked before the data or its rows exist. The success handler retries the click after the next
 * layout, and dismiss cancels the request. A row click hands the item's data to a
 * MoreItemClickListener.
 */
package happy.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.entity.MoreConfigurationBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.UrlBuilder;

import java.util.List;

public class MorePopup implements PopupWindow.OnDismissListener {

    /**
     * Popup size in pixels, from 340 by 160 dp; itemHeight also sets how far above the anchor
     * showAt places the popup.
     */
    public int itemWidth;
    public int itemHeight;
    @SuppressWarnings("FieldCanBeLocal")
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private RecyclerView recyclerView;
    private MoreAdapter adapter;
    private MoreItemClickListener listener;
    /**
     * True while a first-item click has been requested but not performed. A successful click
     * clears it, dismiss clears it, and the success handler clears it once it has posted its
     * retry.
     */
    private boolean pendingShow;
    private TextView titleView;

    /**
     * createPopup must run before initViews, which looks its views up in the inflated content
     * view.
     */
    MorePopup(Context context) {
        this.context = context;
        createPopup();
        initViews();
        loadData();
    }

    private void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.popwindow_title);
        titleView.setText("更多");
        recyclerView = (RecyclerView) contentView.findViewById(R.id.popwindow_items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        SpacingDecoration decoration = new SpacingDecoration(DensityUtil.dip2px(context.getApplicationContext(), 50), DensityUtil.dip2px(context.getApplicationContext(), 10));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);

    }

    private void loadData() {
        ApiRequests.getRequest(UrlBuilder.getMoreConfigUrl(), new EmptyCallback() {
            @Override
            public void onSuccess(String resp) {
                super.onSuccess(resp);
                LogUtil.e("更多数据=====>" + resp);
                Gson gson = new Gson();
                MoreConfigurationBean bean = gson.fromJson(resp, MoreConfigurationBean.class);
                // Any code other than "1" leaves the list without an adapter, so a requested
                // auto-click keeps waiting.
                if (bean.getCode().equals("1")) {
                    List<MoreConfigurationBean.DataBean> data = bean.getData();
                    adapter = new MoreAdapter(data);
                    recyclerView.setAdapter(adapter);
                    if (pendingShow) {
                        // the rows exist only after the list's next layout
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                autoClickFirst();
                            }
                        });
                        // autoClickFirst sets the flag again when the posted retry runs, and
                        // clears it only if the click succeeds.
                        pendingShow=false;
                    }
                }
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                // A failed request is shown to the user as a short toast of the error text.
                Toast.makeText(context.getApplicationContext(), err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createPopup() {
        contentView = View.inflate(context.getApplicationContext(), R.layout.live_btn_popwindow, null);
        // At a density of 3.0 this gives 1020 by 480 pixels.
        itemWidth = DensityUtil.dip2px(context.getApplicationContext(), 340);
        itemHeight = DensityUtil.dip2px(context.getApplicationContext(), 160);
        popupWindow = new PopupWindow(contentView, itemWidth, itemHeight);

        popupWindow.setTouchable(true);
        // Outside touches and focus are allowed and a background drawable is set, so a touch
        // outside the popup or the back key closes it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(this);
    }


    public void autoClickFirst() {
        // The request is recorded first, so that when the popup is hidden, the data is missing or
        // the list is empty, the success handler can retry it later. If row 0 has not been laid
        // out yet, findViewHolderForAdapterPosition returns null, the call fails inside the try
        // and the flag stays true.
        pendingShow = true;
        if (isShowing() && adapter != null && !EmptyUtils.isEmpty(adapter.getItems()))
            try {
                ((MoreAdapter.MoreViewHolder) recyclerView.findViewHolderForAdapterPosition(0)).itemView.performClick();
                pendingShow = false;
            } catch (Exception e) {

            }
    }


    public void showAt(View parent, int gravity, int x, int y) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Only y is computed; x is passed through. With the anchor's top at 1800, an anchor height
        // of 120 and itemHeight 480, y = 1800 - 480 - 60 = 1260.
        popupWindow.showAtLocation(parent, gravity, x, location[1] - itemHeight - parent.getHeight() / 2);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Clears the request first so that a response arriving later does not post a retry.
        pendingShow=false;
        if (isShowing())
            popupWindow.dismiss();
    }

    /**
     * Closing by an outside touch or the back key arrives here without going through dismiss(), so
     * pendingShow keeps its value.
     */
    @Override
    public void onDismiss() {

    }

    public void setListener(MoreItemClickListener listener) {
        this.listener = listener;
    }

    public interface MoreItemClickListener {
        void onItemClick(View v, MoreConfigurationBean.DataBean dataBean);
    }

    /**
     * Holds the fetched list as given; getItems lets autoClickFirst check that it is not empty.
     */
    class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> {
        private List<MoreConfigurationBean.DataBean> items;

        MoreAdapter(List<MoreConfigurationBean.DataBean> items) {
            this.items = items;
        }

        @Override
        public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_btn_popwindow_item, parent, false);
            return new MoreViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MoreViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public List<MoreConfigurationBean.DataBean> getItems() {
            return items;
        }

        class MoreViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView icon;
            TextView text;

            MoreViewHolder(View itemView) {
                super(itemView);
                icon = (SimpleDraweeView) itemView.findViewById(R.id.item_icon);
                text = (TextView) itemView.findViewById(R.id.item_text);
            }

            void bind(final MoreConfigurationBean.DataBean item) {
                // PK items show a local icon chosen by isPkCanBeClose; all other items load their
                // remote image from getImgaddress.
                if (item.isPkType()) {
                    if (item.isPkCanBeClose())
                        com.facebook.fresco.helper.ImageLoader.loadDrawable(icon, R.drawable.pk_finish);
                    else
                        com.facebook.fresco.helper.ImageLoader.loadDrawable(icon, R.drawable.pk_start);
                } else
                    com.facebook.fresco.helper.ImageLoader.loadImageSmall(icon, item.getImgaddress());
                text.setText(item.getName());
                // listener is read when the click happens, so a listener set after binding still
                // gets clicks; with none set, a click does nothing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(v, item);
                    }
                });
            }
        }

    }

}
