/*
 * Wraps one scrolling child, an AdapterView or a ScrollView, between a header added in the
 * constructor and a footer added after XML inflation, and drags the header by changing its top
 * margin. onInterceptTouchEvent records where a touch starts. Once a move passes 5 pixels,
 * shouldIntercept checks whether the child sits at its edge and sets pullDirection. onTouchEvent
 * then feeds each move through updateHeader and moveHeader, and on release either starts a header
 * refresh or hides the header again. lastY, the header's layout params and the state fields are
 * shared across these calls, and callers end a refresh with refreshComplete or resetHeader.
 */
package happy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * PullToRefreshView for ListView and ScrollView
 */
public class PullToRefreshViewRoom extends LinearLayout {
    private static final String TAG             = "PullToRefreshView";

    // refresh states
    private static final int    STATE_PULL      = 2;
    /**
     * States go from STATE_PULL to STATE_RELEASE once the drag passes its threshold, then to
     * STATE_REFRESHING while a listener runs. The state fields start at 0, which matches none of
     * these, until the first drag or reset.
     */
    private static final int    STATE_RELEASE   = 3;
    private static final int    STATE_REFRESHING= 4;

    // pull state
    private static final int    PULL_FROM_END = 0;
    /**
     * pullDirection starts at 0, which equals PULL_FROM_END, until shouldIntercept picks a
     * direction.
     */
    private static final int    PULL_FROM_START = 1;

    // 是否禁用刷新
    private boolean             disabled;

    // 上次触摸事件的Y值
    private int                 lastY;

    // 头部的高度
    private int                 headerHeight, footerHeight;

    // ListView
    private AdapterView<?>      adapterView;

    // ScrollView
    private ScrollView          scrollView;

    // 头部的View
    private View                headerView,footerView;

    private ImageView           headerImage, footerImage;

    private TextView            headerText, footerText;

    private TextView            headerUpdatedAt;

    private ProgressBar         headerProgress, footerProgress;

    private LayoutInflater      inflater;

    /**
     * While either state is STATE_REFRESHING, shouldIntercept refuses every new drag, so a refresh
     * must be ended with a reset call.
     */
    private int                 headerState, footerState;

    private int                 pullDirection;/*当pull_direction ==PULL_FROM_END 时为上拉，=PULL_FROM_START时为下拉*/

    /**
     * Both animations rotate about the image centre; setFillAfter keeps the arrow at its final
     * angle after the 250 ms run.
     */
    private RotateAnimation     flipAnimation;

    private RotateAnimation     reverseFlipAnimation;

    private OnFooterRefreshListener footerRefreshListener;
    private OnHeaderRefreshListener headerRefreshListener;

    //上拉刷新
    public interface OnFooterRefreshListener {
        public void onRefresh(PullToRefreshViewRoom view);
    }

    //下拉刷新
    public interface OnHeaderRefreshListener {
        public void onRefresh(PullToRefreshViewRoom view);
    }

    /**
     * Used to stamp the current time into the header while it is being pulled; formats with the
     * default locale.
     */
    private SimpleDateFormat dateFormat;

    public PullToRefreshViewRoom(Context context) {
        super(context);
        init();
    }

    public PullToRefreshViewRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters here: the inflater must exist before initHeader uses it. Because this runs
     * from the constructor, the header is added before any XML children and always ends up as
     * child 0.
     */
    private void init() {
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");

        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());

        initHeader();
    }

    /**
     * Initialize the Header View
     */
    private void initHeader() {
        // Passing this as root with attachToRoot false gives the header LayoutParams from its own
        // layout attributes, which measureView then reads.
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerUpdatedAt = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);

        // The header is measured before it is attached, so its natural height is known before the
        // first layout pass.
        measureView(headerView);

        headerHeight = headerView.getMeasuredHeight();

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to the height hides the header just above the top edge; with
        // a height of 60 the margin is -60, and dragging moves it toward 0.
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    /**
     * Initialize the Footer View
     */
    private void initFooter() {
        // Called from onFinishInflate, after the XML children are added, so the footer becomes the
        // last child.
        footerView = inflater.inflate(R.layout.refresh_footer_nodata, this, false);
        footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

        measureView(footerView);

        footerHeight = footerView.getMeasuredHeight();

        LayoutParams lpf = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);

        addView(footerView, lpf);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.LinearLayout#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initFooter must run first so that the child count checked by findScrollChild includes
        // the footer: header, XML children, footer.
        initFooter(); /*加载底部布局*/
        findScrollChild();
    }

    /**
     * 判断ListView ScrollView 是否存在
     */
    private void findScrollChild() {
        int count = getChildCount();
        // Three is the minimum: the header, at least one XML child and the footer.
        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        // The loop stops before the last child, the footer; if several children match, the last
        // one found wins.
        for (int i = 0; i < count - 1; ++i) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Measures a detached view with no parent limits so its natural height can be read. A positive
     * layout height is measured exactly; WRAP_CONTENT or MATCH_PARENT is measured as unspecified.
     * Missing params fall back to MATCH_PARENT by WRAP_CONTENT.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        // lastY is written on ACTION_DOWN and not on later moves here, so deltaY is measured from
        // the start of the touch.
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastY;
                // Moves within 5 pixels of the start are left to the child. With DOWN at 400, a
                // move to 404 passes through, while a move to 412 gives deltaY 12 and asks
                // shouldIntercept.
                if (deltaY <= 5 && deltaY >= -5)
                    break;
                intercepted = shouldIntercept(deltaY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, every event is consumed and nothing moves.
        if(disabled){
            return true;
        }
        int action = ev.getAction();
        int y = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A margin of 0 or more means the header is fully shown. With headerHeight 60,
                // releasing at margin 5 starts a refresh, and releasing at -10 snaps the header
                // back to -60.
                int topMargin = getHeaderTopMargin();
                if (pullDirection == PULL_FROM_START) {
                    if (topMargin >= 0) {
                        // 开始刷新
                        startHeaderRefresh();
                    } else {
                        // 还没有执行刷新，重新隐藏
                        setHeaderTopMargin(-headerHeight);
                    }
                }else if(pullDirection == PULL_FROM_END){
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move handled here is measured from the ACTION_DOWN point left in
                // lastY, so it covers the whole drag so far. Later moves use only their own
                // increment because lastY is updated below.
                int deltaY = y - lastY;
                if (pullDirection == PULL_FROM_START) {
                    updateHeader(deltaY);
                }else if(pullDirection == PULL_FROM_END){
                }
                lastY = y;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 判断是否拦截滑动，并记录拉动方向
     */
    private boolean shouldIntercept(int deltaY) {
        if (headerState == STATE_REFRESHING || footerState ==STATE_REFRESHING) {
            return false;
        }
        if (adapterView != null && deltaY>0) {
            //  检查AdapterView是否到顶
            View child = adapterView.getChildAt(0);
            // An AdapterView with no visible children never starts a pull, and this return also
            // skips the ScrollView checks.
            if (child == null) {
                return false;
            }
            if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                pullDirection = PULL_FROM_START;
                return true;
            }else{
                int top = child.getTop();
                int padding = adapterView.getPaddingTop();
                // Allows up to 8 pixels of slack around the list's top padding. With a padding of
                // 10 and a first child top of 4, |4 - 10| = 6, so the drag is intercepted.
                if ((adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8)) {
                    pullDirection = PULL_FROM_START;
                    return true;
                }
            }
        }
        if (scrollView != null) {
            //  检查ScrollView是否到顶
            View child = scrollView.getChildAt(0);
            // A ScrollView at scrollY 0 allows a downward pull. An upward drag is taken once the
            // content height is no more than this layout's height plus scrollY; for example,
            // content 2000, height 800 and scrollY 1200 gives 2000 ≤ 2000.
            if (deltaY > 0 && scrollView.getScrollY() == 0 ) {
                pullDirection = PULL_FROM_START;
                return true;
            } else if (deltaY < 0
                    && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                pullDirection = PULL_FROM_END;
                return true;
            }
        }
        return false;
    }

    /**
     * 下拉Header
     *
     * @param deltaY
     *            Y轴的偏移量
     */
    private void updateHeader(int deltaY) {
        int margin = moveHeader(deltaY);

        if (margin >= 0 && headerState != STATE_RELEASE) {
            headerText.setText(R.string.pull_to_refresh_release_label);
            headerUpdatedAt.setVisibility(View.VISIBLE);
            headerImage.clearAnimation();
            headerImage.startAnimation(flipAnimation);
            headerState = STATE_RELEASE;
        } else if (margin < 0 && margin > -headerHeight) {
            if (headerState == STATE_RELEASE) {
                headerImage.clearAnimation();
                headerImage.startAnimation(reverseFlipAnimation);
            }
            headerText.setText(R.string.pull_to_refresh_pull_label);
            String date = dateFormat.format(new Date());
            headerUpdatedAt.setText(date);
            headerState = STATE_PULL;
        }
    }
    /**
     * 上拉Footer
     *
     * @param deltaY
     *            Y轴的偏移量
     */
    private void updateFooter(int deltaY) {
        int margin = moveHeader(deltaY);

        if (Math.abs(margin ) >= headerHeight+footerHeight && footerState != STATE_RELEASE) {
            footerText.setText(R.string.pull_to_refresh_footer_release_label);
            footerImage.clearAnimation();
            footerImage.startAnimation(flipAnimation);
            footerState = STATE_RELEASE;
        } else if (Math.abs(margin ) < headerHeight+footerHeight) {
            footerImage.clearAnimation();
            footerImage.startAnimation(flipAnimation);
            footerText.setText(R.string.pull_to_refresh_footer_pull_label);
            footerState = STATE_PULL;
        }
    }
    /**
     * 偏移Header的Top值
     *
     * @param deltaY
     *            Y轴的偏移量
     */
    private int moveHeader(int deltaY) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        float margin = lp.topMargin + (deltaY * 0.3f);
        if (deltaY>0 && pullDirection == PULL_FROM_END && (Math.abs(lp.topMargin))<=headerHeight ) {//当向下拉时
        }else if (deltaY<0 && pullDirection == PULL_FROM_START && lp.topMargin <= -headerHeight ) {//当向上拉时
        }else{
            lp.topMargin = (int) margin;
            headerView.setLayoutParams(lp);
            invalidate();
        }
        return lp.topMargin;
    }

    /**
     * 开始下拉刷新
     */
    private void startHeaderRefresh() {
        headerState = STATE_REFRESHING;
        setHeaderTopMargin(0);

        headerImage.setVisibility(View.GONE);
        headerImage.clearAnimation();
        headerImage.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);

        if (headerRefreshListener != null) {
            headerRefreshListener.onRefresh(this);
        }
    }

    /**
     * 开始上拉刷新
     */
    private void startFooterRefresh() {
        footerState = STATE_REFRESHING;
        // A margin of minus the header and footer heights shifts all content up by the footer's
        // height, bringing the footer into view.
        setHeaderTopMargin(-(headerHeight+footerHeight));

        footerImage.setVisibility(View.GONE);
        footerImage.clearAnimation();
        footerImage.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);

        if (footerRefreshListener != null) {
            footerRefreshListener.onRefresh(this);
        }
    }
    /**
     * Setting the params again triggers a new layout, which is what actually moves the content.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    /**
     * 下拉刷新完毕，将状态改为PULL_To_REFRESH,header回到最初位置
     *
     */
    public void resetHeader() {
        setHeaderTopMargin(-headerHeight);

        headerImage.setVisibility(View.VISIBLE);
        headerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerProgress.setVisibility(View.GONE);
        headerState = STATE_PULL;
    }


    /**
     * Sets the timestamp before hiding the header; passing null hides the timestamp line.
     */
    public void refreshComplete(CharSequence lastUpdate) {
        setLastUpdated(lastUpdate);
        resetHeader();
    }

    /**
     * 上拉刷新完毕，将状态改为PULL_To_REFRESH,footer回到最初位置
     *
     */
    public void resetFooter() {
        setHeaderTopMargin(-headerHeight);

        footerImage.setVisibility(View.VISIBLE);
        footerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
        footerText.setText(R.string.pull_to_refresh_footer_pull_label);
        footerProgress.setVisibility(View.GONE);
        footerState = STATE_PULL;
    }

    /**
     * 设置上次刷新时间
     *
     * @param lastUpdated
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            headerUpdatedAt.setVisibility(View.VISIBLE);
            headerUpdatedAt.setText(lastUpdated);
        } else {
            headerUpdatedAt.setVisibility(View.GONE);
        }
    }

    private int getHeaderTopMargin() {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        return lp.topMargin;
    }

    /**
     * 设置下拉刷新的监听事件
     *
     * @param refreshListener
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener refreshListener) {
        headerRefreshListener = refreshListener;
    }
    public void setOnFooterRefreshListener(OnFooterRefreshListener refreshListener) {
        footerRefreshListener = refreshListener;
    }
}
