/*
 * Shows a small overlay inside a parent container: a tree image, a frame-by-frame countdown and a
 * varying number of tappable sun icons. The host drives it with two values. setCount matches the
 * icons on screen to a requested number. setState picks the tree image, countdown visibility and
 * animation from the State constants, and raises states below WAITING to WAITING while the count
 * is positive. Tapping an icon asks the hosting LiveShowActivity to run its recommend-mic flow and
 * removes that icon, but only outside anchor mode and once the viewer has been in the room ten
 * seconds. attach and detach insert and remove the inflated root in the parent.
 */
package happy.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.WebViewActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 免费道具view
 *
 */
public class FreePropView {

    /**
     * Must be a LiveShowActivity if any sun icon is tapped, because the icon click handler casts
     * it to that class.
     */
    private Context context;

    /**
     * 主播模式
     */
    private boolean anchorMode;

    /**
     * attached
     */
    private boolean attached;

    /**
     * 容器
     */
    private ViewGroup parent;
    /**
     * root
     */
    private View rootView;
    /**
     * 太阳光
     */
    private List<ImageView> icons;
    /**
     * 计时动画
     */
    private AnimationDrawable countdownAnim;

    /**
     * Places the second and later icons: each gets a random right margin of 0-99 dp and a random
     * top margin of 0-59 dp.
     */
    private final Random random;
    /**
     * 容器
     */
    private RelativeLayout propContainer;

    /**
     * Countdown animation view. It is VISIBLE in START, INVISIBLE in STOP so its space is kept,
     * and GONE when the state is GONE with a zero count.
     */
    private ImageView countdownView;

    /**
     * Tree image: setbacks_1 only in INIT, setbacks_2 in the other handled cases.
     */
    private ImageView treeImage;
    /**
     * 光的数量
     */
    private int count;

    /**
     * 状态
     */
    private int state;

    /**
     * The views are inflated here, but nothing appears until attach() adds the root to the parent.
     */
    public FreePropView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        random = new Random();
        icons = new ArrayList<>(3);
        initViews();
    }

    /**
     * 初始化 view
     */
    private void initViews() {
        // Inflated with a null parent, so the explicit 150x120 dp layout params below are what
        // size the root inside the container.
        rootView = View.inflate(context, R.layout.free_prop_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dpToPx(context, 150), DensityUtil.dpToPx(context, 120));

        rootView.setLayoutParams(params);
        countdownView = (ImageView) rootView.findViewById(R.id.free_prop_countdown);
        treeImage = (ImageView) rootView.findViewById(R.id.free_prop_image_tree);
        propContainer = (RelativeLayout) rootView.findViewById(R.id.free_prop_viewgroup);
        // Tapping the tree opens WebViewActivity with type "energy" and a fixed page address,
        // whatever the current state.
        treeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("type", "energy");
                intent.putExtra("weburl", "https://www.site.example/event/energy");
                context.startActivity(intent);
            }
        });
    }

    /**
     * 获取光数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置光数量
     */
    public void setCount(int count) {
        // The first icon after an empty state gets a fixed spot 5 dp from the right and 2 dp from
        // the top instead of a random one. Its params object is edited in place before addView, so
        // no setLayoutParams call is needed.
        boolean removeth = getCount() == 0 && count > 0 && icons.size() == 0;
        if (removeth) {
            ImageView th = createIcon();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) th.getLayoutParams();
            params.rightMargin = DensityUtil.dpToPxFloat(context, 5.0F);
            params.topMargin = DensityUtil.dpToPxFloat(context, 2.0F);
            propContainer.addView(th);
            icons.add(th);
        }

        // A hidden tree comes back as soon as suns appear, even though the stored state is still
        // GONE.
        if (getState() == State.GONE && count > 0) {
            treeImage.setImageResource(R.drawable.free_prop_setbacks_2);
            treeImage.setVisibility(View.VISIBLE);
        }
        // Reconciles against the icon list rather than the old count, because tapped icons leave
        // the list without changing count. Example: going from 0 to 3, the fixed icon above makes
        // the list size 1, so this adds 2 random ones. Going from 3 to 1 removes the two most
        // recently added.
        if (icons.size() != count) {
            if (icons.size() > count) {
                int differ = icons.size() - count;
                for (int i = 0; i < differ; i++) {
                    // 每次移除当前最后一个
                    ImageView img = icons.get(icons.size() - 1);
                    // Stops the scale animation started in createIcon before the view leaves the
                    // container.
                    img.clearAnimation();
                    propContainer.removeView(img);
                    icons.remove(img);
                }
            } else {
                int differ = count - icons.size();
                for (int i = 0; i < differ; i++) {
                    ImageView th = createIcon();
                    propContainer.addView(th);
                    icons.add(th);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) th.getLayoutParams();
                    // Both margins are measured from the right-aligned top corner, so icons spread
                    // leftward and downward from it.
                    params.rightMargin = DensityUtil.dpToPxFloat(context, (float) random.nextInt(100));
                    params.topMargin = DensityUtil.dpToPxFloat(context, (float) random.nextInt(60));
                    th.setLayoutParams(params);
                }
            }
        }
        // Stored last so the getCount() checks above still see the previous value.
        this.count = count;
    }

    /**
     * 创建ICON
     */
    private ImageView createIcon() {
        // Each icon is 60x60 dp and pinned to the container's right edge; the margins set by
        // setCount then offset it.
        final ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 60), DensityUtil.dpToPx(context, 60));
        rParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        icon.setLayoutParams(rParam);
        icon.setImageResource(R.drawable.free_prop_setbacks_sun);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order. Anchors get a refusal toast, viewers who entered less than
                // 10,000 ms ago get a wait toast, and everyone else collects. Example: entering at
                // t and tapping at t+9,500 ms shows the wait toast.
                if (anchorMode) {
                    Toast.makeText(context, "主播号不能获取能量", Toast.LENGTH_SHORT).show();
                } else if (System.currentTimeMillis() - ((LiveShowActivity) context).enterTimeMillis < 10_000) {
                    Toast.makeText(context, "进房满10秒方可领取能量哦", Toast.LENGTH_SHORT).show();
                } else {
                    ((LiveShowActivity) context).showRecommendMic(Integer.parseInt(AppStatus.getUserInfo().GetID()), AVConfig.peerid);
                    // Only a successful collect removes the icon, taking it out of both the
                    // container and the icon list; count is not changed here.
                    icon.clearAnimation();
                    propContainer.removeView(icon);
                    icons.remove(icon);
                    ((LiveShowActivity) context).livePanel.showSimpleMessage("获得一点能量");
                }
            }
        });

        // Every icon starts sun_scale_anim at creation, before setCount adds it to the container.
        icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.sun_scale_anim));
        return icon;
    }

    /**
     * Returns the last value stored by setState, after any raise to WAITING.
     */
    public int getState() {
        return this.state;
    }

    /**
     * 设置状态，见 {@link State}
     */
    public void setState(int state) {
        //有光时状态至少为 2
        if (getCount() > 0 && state < State.WAITING) {
            // Example: with 3 suns, setState(INIT) is treated as WAITING, so the tree shows
            // setbacks_2 and WAITING is stored.
            state = State.WAITING;
        }

        // The whole root is hidden only for state 0 with a zero count. Every other combination,
        // including unknown state values, makes it visible.
        if (getCount() == 0 && state == 0) {
            setViewVisibility(View.GONE);
        } else {
            setViewVisibility(View.VISIBLE);
        }

        // Values outside 0-4 match no case and leave the child views untouched, but they are still
        // stored.
        switch (state) {
            case State.GONE:
                //没有光时全部隐藏
                if (getCount() == 0) {
                    countdownView.setVisibility(View.GONE);
                    treeImage.setVisibility(View.GONE);
                } else {
                    treeImage.setImageResource(R.drawable.free_prop_setbacks_2);
                }

                break;
            case State.INIT:
                treeImage.setImageResource(R.drawable.free_prop_setbacks_1);
                treeImage.setVisibility(View.VISIBLE);
                break;
            case State.WAITING:
                treeImage.setImageResource(R.drawable.free_prop_setbacks_2);
                treeImage.setVisibility(View.VISIBLE);
                break;
            // START reloads the countdown drawable and runs it. STOP hides the view with INVISIBLE
            // and stops the running frames.
            case State.START:
                countdownView.setVisibility(View.VISIBLE);
                treeImage.setImageResource(R.drawable.free_prop_setbacks_2);
                startCountdown();
                break;
            case State.STOP:
                countdownView.setVisibility(View.INVISIBLE);
                treeImage.setImageResource(R.drawable.free_prop_setbacks_2);
                stopCountdown();
                break;

        }

        // Stores the possibly raised value, not the argument as passed.
        this.state = state;
    }

    /**
     * 开始计时
     */
    private void startCountdown() {
        // The free_prop_anim resource must inflate to an AnimationDrawable, or the cast below
        // throws ClassCastException.
        countdownView.setImageResource(R.drawable.free_prop_anim);
        countdownAnim = (AnimationDrawable) countdownView.getDrawable();
        countdownAnim.start();
    }

    /**
     * 停止计时
     */
    private void stopCountdown() {
        // countdownAnim is null until the first START, so STOP or detach before then does nothing
        // here.
        if (countdownAnim != null && countdownAnim.isRunning()) {
            countdownAnim.stop();
        }
    }

    /**
     * 添加到底部
     */
    public void attach() {
        // The flag prevents adding the same root twice, which the parent would reject because the
        // view would already have a parent.
        if (!attached) {
            attached = true;
            // Index 0 puts the root first among the parent's children, so in default drawing order
            // it is drawn beneath its siblings.
            parent.addView(rootView, 0);
        }
    }

    /**
     * 去除
     */
    public void detach() {
        // Clears the flag so a later attach can add the root again. Stopping the countdown first
        // keeps its frames from running while off screen.
        attached = false;
        stopCountdown();
        parent.removeView(rootView);
    }

    /**
     * 设置可见性
     *
     * @param visibility {@link View#VISIBLE}{@link View#INVISIBLE}{@link View#GONE}
     */
    public void setViewVisibility(int visibility) {
        // Affects the whole root, independently of the child visibilities that setState sets.
        rootView.setVisibility(visibility);
    }

    /**
     * 主播模式
     */
    public void setAnchor(boolean anchorMode) {
        // Read at tap time, so a mode change also applies to icons already on screen.
        this.anchorMode = anchorMode;
    }

    /**
     * Values passed to setState. While the count is positive, GONE and INIT are raised to WAITING.
     */
    public interface State {
        int GONE = 0;
        int INIT = 1;
        int WAITING = 2;
        int START = 3;
        int STOP = 4;
    }
}
