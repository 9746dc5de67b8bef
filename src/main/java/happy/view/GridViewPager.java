/*
 * Shows a list of Tracker items as swipeable pages of grid cells, with a row of page dots
 * underneath. The list constructor inflates the pager and dot row, splits the list into pages of
 * itemsPerPage, builds one dot per page and one GridView page per index, then hands the pages to a
 * ViewPagerAdapter. A page-change listener keeps curDot on the visible page. A grid click uses
 * curDot to turn a cell position into an index in the full list, highlights that cell and passes
 * the click on to the ItemClickListener set through setOnItemClick.
 */
package happy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalveren.hz.happy88.R;

import happy.adapter.custom.TrackerGridAdapter;
import happy.adapter.custom.ViewPagerAdapter;
import happy.entity.Tracker;
import happy.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GridViewPager extends LinearLayout {
    public static final String TAG = "GridViewGallery";
    /**********************Layout**********************/
    private WrapContentHeightViewPager viewPager;// 用量展示每页内容
    /**
     * One GridView per page, in page order; built by initPages and given to the pager adapter.
     */
    private List<View> pageViews;
    private LinearLayout dotLayout;// *dots 所在layout

    /**********************Resource**********************/
    private ImageView[] dots;// * dots
    /**
     * curDot also serves as the current page number when a cell position in a grid is mapped back
     * to an index in trackers.
     */
    private int curDot;//* 当前选中 dot 的索引
    /**********************properties**********************/
    private int pageCount;// 总页数
    private int itemsPerPage = 8;// 每页展示数量
    /**
     * With 8 items in 4 columns, a full page shows two rows.
     */
    private int columnCount = 4;// 每页列数
    /**********************Deta**********************/
    private List<Tracker> trackers;
    /**********************Listeners**********************/
    ItemClickListener onItemClickListener = null;
    /**********************Selected**********************/
    private View selectedView; //选中的View,将其背景设为透明


    /**********************Context**********************/
    private Context context;

    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Only inflates the layout: trackers stays null, so no dots, no pages and no pager adapter are
     * created on this path.
     */
    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        trackers = null;
        initViews();
    }

    /**
     * initViews must run first because initDots and initPages use dotLayout and viewPager;
     * initDots must run before initPages because it sets pageCount.
     */
    public GridViewPager(Context context, List<Tracker> trackers) {
        super(context);
        this.context = context;
        this.trackers = trackers;

        // init Members
        initViews();
        initDots();
        initPages();
    }

    /**
     * Builds pageCount pages; when trackers was null or empty pageCount stays 0 and the adapter
     * gets an empty list.
     */
    private void initPages() {
        pageViews = new ArrayList<>();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            View pageView = createPageView(pageIndex);
            pageViews.add(pageView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
    }

    private void initViews() {
        // The root is inflated without a parent and then added as this layout's only child.
        View channel_root_view = LayoutInflater.from(context).inflate(R.layout.channel_gridview, null);
        viewPager = (WrapContentHeightViewPager) channel_root_view.findViewById(R.id.vPager);
        dotLayout = (LinearLayout) channel_root_view.findViewById(R.id.ll_channel_dots);
        addView(channel_root_view);
    }

    public void setOnItemClick(ItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    private void initDots() {
        if (trackers != null && !trackers.isEmpty()) {
            // Ceiling division: 17 trackers give 17 / 8 = 2 plus 1 for the remainder, so 3 pages;
            // 16 trackers give exactly 2.
            pageCount = trackers.size() / itemsPerPage + (trackers.size() % itemsPerPage == 0 ? 0 : 1);
            if (pageCount > 0) {
                dotLayout.removeAllViews();
                // A single page needs no indicator, so the dot row is hidden.
                if (1 == pageCount) {
                    dotLayout.setVisibility(View.GONE);
                } else if (1 < pageCount) {
                    dotLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams dotParams = null;
                    ImageView dotChild = null;
                    // Each dot is a 5dp square with 2dp of space on both sides, first drawn with
                    // the not-selected drawable.
                    for (int j = 0; j < pageCount; j++) {
                        dotChild = new ImageView(context);
                        dotParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5));
                        dotParams.setMargins(DensityUtil.dpToPx(context, 2), 0, DensityUtil.dpToPx(context, 2), 0);
                        dotChild.setBackgroundResource(R.drawable.play_hide);
                        dotLayout.addView(dotChild, dotParams);
                    }
                }
            }
            // With exactly one page no dots array is built and no page listener is added, so
            // setCurDot is never reached from here for that case.
            if (pageCount != 1) {
                dots = new ImageView[pageCount];
                for (int i = 0; i < pageCount; i++) {
                    dots[i] = (ImageView) dotLayout.getChildAt(i);
                }
                curDot = 0;
                // Page 0 is shown first, so its dot starts highlighted.
                dots[curDot].setBackgroundResource(R.drawable.play_display);

                // addOnPageChangeListener adds another listener each time; clearPageListeners
                // removes all of them.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    public void onPageSelected(int position) {
                        setCurDot(position);
                    }

                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

            }
        }

    }

    private void setCurDot(int positon) {
        // Ignores positions outside 0 to pageCount - 1 and repeats of the current page, so the dot
        // drawables are only redrawn on a real change.
        if (positon < 0 || positon > pageCount - 1 || curDot == positon) {
            return;
        }
        // Every dot is reset before one is highlighted, so exactly one dot shows as selected.
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(R.drawable.play_hide);
        }
        dots[positon].setBackgroundResource(R.drawable.play_display);
        curDot = positon;
    }

    private View createPageView(int pageIndex) {
        // -----------------------初始化--------------
        View pageChild = View.inflate(context, R.layout.channel_viewpage_gridview, null);
        GridView viewPager_gridView = (GridView) pageChild.findViewById(R.id.vp_gv);

        // -----------------------设置 adapter 并将其设为 tag--------------
        viewPager_gridView.setNumColumns(columnCount);
        // The adapter gets the whole tracker list together with the page index and page size.
        TrackerGridAdapter viewPagerGvAdapter = new TrackerGridAdapter(context, trackers, pageIndex, itemsPerPage);
        viewPager_gridView.setAdapter(viewPagerGvAdapter);
        // The adapter is also stored as the grid's tag so code holding the GridView can get it
        // back.
        viewPager_gridView.setTag(viewPagerGvAdapter);

        // -----------------------设置itemClickListener--------------
        viewPager_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // selectedView is shared by all pages, so selecting a cell on any page clears the
                // highlight on the one picked before; resource 0 removes the background.
                if (selectedView != null) {
                    selectedView.setBackgroundResource(0);
                }
                view.setBackgroundResource(R.drawable.dialog_giftitem_bg_shape);
                // Global index is curDot * itemsPerPage + position: on the second page (curDot 1)
                // the fourth cell (position 3) maps to 1 * 8 + 3 = 11.
                view.setTag(R.id.tag_tracker,trackers.get(curDot * itemsPerPage + position));
                selectedView = view;
                if (onItemClickListener != null) {
                    // The listener receives the same global index, not the position inside the
                    // page grid.
                    onItemClickListener.onItemClick(parent, view, position + curDot * itemsPerPage, id);
                    return;
                }
            }
        });

        return viewPager_gridView;
    }

    public int measureWidth(View view) {
        // Measures the given view with -2 for both specs and returns its measured width; nothing
        // of this layout is used.
        view.measure(-2, -2);
        return view.getMeasuredWidth();
    }

    public int measureHeight(View view) {
        view.measure(-2, -2);
        return view.getMeasuredHeight();
    }

    /**
     * Removes every page-change listener on the pager, including the one initDots added to move
     * the dots.
     */
    public void clearPageListeners(){
        viewPager.clearOnPageChangeListeners();
    }
}
