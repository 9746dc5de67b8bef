/*
 * Drives the on-screen panel for a two-broadcaster PK contest in a live room. It swaps the
 * constraint layout between the normal and PK arrangement, and shows the score bar, the opponent's
 * name, a follow button, two gift ranking lists and a winner banner. A one-second countdown runs
 * through a Handler. setState moves the panel among start, end and idle phases, and the countdown
 * task moves it from start to end on its own. Scores, user ids and accounts are stored by
 * updateScores, setPkUsers and setAccounts, then read later by isLocalSide, computeWinnerSide and
 * setRankData, so those setters should run before the end phase or ranking data arrives.
 */
package happy.ui.live;

import android.app.Activity;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.BaseResponseBean;
import happy.entity.DataCenter;
import happy.entity.MessageEvent;
import happy.entity.PKGiftRankBean;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.room.RecordLayouts;
import happy.util.DensityUtil;
import happy.util.DateUtil;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.StringUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;
import happy.util.ViewUtils;
import happy.view.PKProgressBar;
import happy.view.LiveShowFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PkPanel {

    /**
     * Phase values compared against state; idle is the initial and reset value, and isActive
     * treats any other value as active.
     */
    public static int stateStart = 1;
    public static int stateEnd = 2;
    public static int stateIdle = 3;

    /**
     * Contest phase length in ms: 120000 in test builds, otherwise 7*60*1000 = 420000; setState
     * uses it for the start countdown and to split elapsed time in the end phase.
     */
    private static long pkDuration = AppStatus.isTest ? 120000L : 7 * 60 * 1000; //PK持续时间
    /**
     * End phase length in ms: 60000 in test builds, otherwise 3*60*1000 = 180000.
     */
    private static long endDuration = AppStatus.isTest ? 60000L : 3 * 60 * 1000; //PK结束的持续时间
    private RecordLayouts.LargeRecord pkInfo;
    private String leftAccount, rightAccount;
    /**
     * Set by computeWinnerSide and getWinnerName; computeWinnerSide leaves it 0 on a tied score.
     */
    private int winnerId;
    private long pkStartTime;//设置PK信息的时刻
    private long pauseStartTime;//PK暂停的时刻，如果为0，表示在播放中；不为0，表示正在暂停

    private int state;
    private long remainingMillis; //倒计时剩余的毫秒数
    private PkListener listener;
    private int loginUserId; //当前登录用户的id
    private long scoreLeft;
    private long scoreRight;
    private int leftUserId;
    private int rightUserId;
    private String leftUserName;
    private String rightUserName;
    /**
     * getWinnerName only overwrites this on a clear winner, so a tie returns the previous name,
     * initially empty.
     */
    private String winnerName = "";
    private Activity activity;
    private ConstraintLayout rootLayout;
    /**
     * originalConstraints is a snapshot of the layout at construction; pkConstraints is scratch,
     * re-cloned from the live layout before each edit so earlier edits are kept.
     */
    private ConstraintSet originalConstraints;
    private ConstraintSet pkConstraints;
    private PKProgressBar progressBar;
    private ImageView vsIcon; //VS背景
    private TextView indexText;
    private TextView timeText;
    private TextView userNameText;
    private ImageView attentionIcon; //关注
    private Group timeGroup; //PK剩余时间
    private ImageView countdownIcon; //倒计时图标
    private TextView countdownText; //倒计时时间
    private PkGiftRankMultiView leftRankView; //左边的排行列表
    private PkGiftRankMultiView rightRankView; //右边的排行列表
    private FrameLayout mainContainer;
    private FrameLayout videoContainer;
    private FrameLayout winShowContainer;
    private SimpleDraweeView winShowImage;
    private Handler handler;
    private String tag = getClass().getSimpleName();
    /**
     * Ticks once per second; it subtracts 1000 before displaying, so with 420000 remaining the
     * first tick, one second after setState, shows 419000, and the 420th tick reaches 0.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainingMillis = remainingMillis - 1000;
            countdownText.setText(DateUtil.formatDuration(remainingMillis));

            // Reposts itself while time remains; at zero or below it switches phase instead.
            if (remainingMillis > 0) {
                handler.postDelayed(this, 1000);
            } else {
                if (state == stateStart) { //PK倒计时结束，进入结束阶段
                    // With 0 seconds passed, setState gives the end phase the full endDuration and
                    // reposts this task, so the countdown continues into the end phase and the
                    // winner banner appears.
                    PkPanel.this.setState(stateEnd, 0);
                } else { //结束阶段的倒计时结束
                    // No repost happens in this branch; removing also drops any other pending post
                    // of this task, so the countdown stops here.
                    handler.removeCallbacks(this);
                    if (listener != null) {
                        listener.onCountdownEnd();
                    }
                }
            }
            // Reported after every tick, and after the automatic switch to end, so the listener
            // sees the new phase.
            if (listener != null) listener.onStateChanged(state);
        }
    };

    /**
     * initViews looks up every view and snapshots rootLayout at once, so the activity's layout
     * must already be set; the logged-in user id is read here only.
     */
    public PkPanel(Activity activity) {
        this.activity = activity;
        this.state = stateIdle;
        this.remainingMillis = 0;
        loginUserId = DataCenter.getInstance().getCurLoginUser().getUserid();
        initViews();
    }

    //初始化控件
    private void initViews() {
        mainContainer = (FrameLayout) activity.findViewById(R.id.liveshow_main);
        videoContainer = (FrameLayout) activity.findViewById(R.id.LiveShow_Video);
        progressBar = (PKProgressBar) activity.findViewById(R.id.progress);
        vsIcon = (ImageView) activity.findViewById(R.id.iv_pic_vs);

        // The constraint root is looked up with an id from the support library's R class, not the
        // app's.
        rootLayout = (ConstraintLayout) activity.findViewById(android.support.v4.R.id.action_container);
        indexText = (TextView) activity.findViewById(R.id.tv_idx);
        timeText = (TextView) activity.findViewById(R.id.tv_time);

        attentionIcon = (ImageView) activity.findViewById(R.id.iv_attention_pker);
        timeGroup = (Group) activity.findViewById(R.id.group_time);
        countdownIcon = (ImageView) activity.findViewById(R.id.iv_countdown);
        countdownText = (TextView) activity.findViewById(R.id.tv_countdown_time);
        userNameText = (TextView) activity.findViewById(R.id.tv_user_name);

        leftRankView = (PkGiftRankMultiView) activity.findViewById(R.id.rank_left);
        rightRankView = (PkGiftRankMultiView) activity.findViewById(R.id.rank_right);

        winShowContainer = (FrameLayout) activity.findViewById(R.id.fl_win_show);
        winShowImage = (SimpleDraweeView) activity.findViewById(R.id.siv_win_show);

        pkConstraints = new ConstraintSet();
        originalConstraints = new ConstraintSet();
        // Taken before any PK edit so setPkLayout(false) can restore the layout as it started.
        originalConstraints.clone(rootLayout);
    }

    /**
     * 设置PK信息
     *
     * @param isStartPk true:设置PK的布局
     *                  false:恢复原始布局
     */
    public void setPkLayout(boolean isStartPk) {
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator(4));
        changeBounds.setDuration(600);
        // Must precede the constraint change so the ChangeBounds transition animates it over 600
        // ms with an overshoot.
        TransitionManager.beginDelayedTransition(rootLayout, changeBounds);
        setTextVisible(!isStartPk);

        if (isStartPk) {
            pkConstraints.clone(rootLayout);
            // Half the screen width at a 16:9 aspect; for a 1080 px screen, 540 * 16 / 9 = 960 px.
            int videoHeight = (int) (AppStatus.screenWidth / 2 * 16.0f / 9.0f);
            pkConstraints.constrainHeight(videoContainer.getId(), videoHeight);
            pkConstraints.constrainHeight(progressBar.getId(), DensityUtil.dip2px(activity, 30F));
            pkConstraints.applyTo(rootLayout);

            // The 600 ms delay matches the transition so the time group and VS icon appear after
            // the layout has moved.
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.setVisibleOrGone(timeGroup, true);
                    vsIcon.animate().scaleX(1).scaleY(1).setDuration(2000).setInterpolator(new OvershootInterpolator()).start();
                }
            }, 600);

        } else {
            // Zeroed ids make setRankData ignore ranking data until new ids arrive.
            leftUserId = 0;
            rightUserId = 0;
            vsIcon.animate().scaleX(0).scaleY(0).setDuration(500).setInterpolator(new OvershootInterpolator()).start();
            ViewUtils.setVisibleOrGone(timeGroup, false);
            // Restores the construction snapshot, which also discards edits made by alignOtherUser
            // and animateWinShow.
            originalConstraints.applyTo(rootLayout);
        }
    }

    /**
     * 更新progressbar的数值
     *
     * @param sl  左边的人气值
     * @param sr  右边的人气值
     * @param idl 左边的用户id
     * @param idr 右边的用户id
     */
    public synchronized void updateScores(long sl, long sr, int idl, int idr) {
        // Stored before the null check so computeWinnerSide and getWinnerName see the latest
        // scores even without a bar.
        scoreLeft = sl;
        scoreRight = sr;
        leftUserId = idl;
        rightUserId = idr;

        if (progressBar == null) return;
        // On the local side the room's anchor (AVConfig.peerid) is always drawn on the left, so
        // its score is passed first; if neither id matches peerid the bar is not updated.
        if (isLocalSide()) {
            //开播者在进度条的左边
            if (idl == AVConfig.peerid) {
                progressBar.setAnimProgress(sl, sr, true);
            } else if (idr == AVConfig.peerid) {
                progressBar.setAnimProgress(sr, sl, true);
            }
        } else {
            //按左右用户的原始顺序显示
            progressBar.setAnimProgress(sl, sr, AVConfig.peerid == leftUserId);
        }
    }

    /**
     * 设置PK用户信息
     */
    public void setPkUsers(byte[] byteLeft, byte[] byteRight, int idl, int idr) {
        // Names are decoded from bytes to a string, then from Base64 with NO_WRAP; a failure is
        // logged and leaves any name not yet assigned at its previous value.
        leftUserId = idl;
        rightUserId = idr;
        try {
            leftUserName = new String(Base64.decode(UrlUtil.bytesToString(byteLeft), Base64.NO_WRAP));
            rightUserName = new String(Base64.decode(UrlUtil.bytesToString(byteRight), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtil.e(tag + " PK UserName Exception", e.getMessage());
        }
        // The label shows the opponent of the room's anchor and clicks report the opponent's id;
        // if neither contestant is the anchor the label is cleared and hidden.
        if (idl == AVConfig.peerid) {
            //当前主播在左边，对方在右边
            alignOtherUser(false);
            userNameText.setText(StringUtil.formatText(rightUserName));
            bindUserNameClick(idr);

        } else if (idr == AVConfig.peerid) {
            //当前主播在右边，对方在左边
            alignOtherUser(true);
            userNameText.setText(StringUtil.formatText(leftUserName));
            bindUserNameClick(idl);
        } else {
            userNameText.setOnClickListener(null);
            userNameText.setText("");
            ViewUtils.setVisibleOrGone(userNameText, false);
        }
    }

    //根据对方的位置左右对齐
    private void alignOtherUser(boolean alignWithLeft) {
        // Only changes the layout off the local side; the opposite horizontal anchor is cleared
        // first so the two constraints don't conflict.
        if (!isLocalSide()) {
            pkConstraints.clone(rootLayout);
            if (alignWithLeft) {
                //对方在左边时，对方名字的左边和视频左边对齐
                pkConstraints.clear(R.id.ll_other_user, ConstraintSet.RIGHT);
                pkConstraints.connect(R.id.ll_other_user, ConstraintSet.LEFT, R.id.LiveShow_Video, ConstraintSet.LEFT);
            } else {
                //对方在右边时，对方名字的右边和视频右边对齐
                pkConstraints.clear(R.id.ll_other_user, ConstraintSet.LEFT);
                pkConstraints.connect(R.id.ll_other_user, ConstraintSet.RIGHT, R.id.LiveShow_Video, ConstraintSet.RIGHT);
            }
            pkConstraints.applyTo(rootLayout);
        }
    }

    private void bindUserNameClick(final int userId) {
        userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the logged-in user is the room's anchor a toast is shown instead of calling
                // the listener.
                if (loginUserId == AVConfig.peerid) {
                    ToastUtil.show("当前正在开播");
                } else if (listener != null) {
                    listener.onUserClick(userId);
                }
            }
        });
    }

    /**
     * 设置PKPanel的当前状态
     *
     * @param passedTimeSecond 已经过去的秒数
     * @param pkState          PK是开始还是结束
     */
    public void setState(int pkState, long passedTimeSecond) {
        // State is assigned first so the countdown task and listener read the new phase.
        state = pkState;
        if (handler == null) {
            // Created lazily on the first call and bound to that thread's Looper, so the first
            // call must come from a thread that has one, such as the UI thread.
            handler = new Handler();
        }
        if (pkState == stateStart) {
            // Clamped at zero: 100 s passed gives 420000 - 100000 = 320000; 500 s passed gives 0,
            // and the first tick, now at -1000, switches straight to the end phase.
            remainingMillis = Math.max(pkDuration, passedTimeSecond * 1000) - passedTimeSecond * 1000;
            ViewUtils.setVisibleOrGone(timeGroup, true);
            countdownIcon.setImageResource(R.drawable.pic_pk_time);
        } else if (pkState == stateEnd) {
            // Time beyond the contest length is taken from the end phase: 450 s passed gives
            // min(450, 420) = 420, offset 30, remaining 180000 - 30000 = 150000; under 420 s the
            // offset is 0.
            long timeRangeSecond = Math.min(passedTimeSecond, pkDuration / 1000); //PK持续时间的秒数
            long timeOffset = passedTimeSecond - timeRangeSecond; //过去的时间=已经过去的时间 - PK持续的时间
            remainingMillis = endDuration - timeOffset * 1000; //PK结束剩余毫秒 = PK结束持续毫秒 - 过去的时间*1000
            ViewUtils.setVisibleOrGone(timeGroup, true);
            countdownIcon.setImageResource(R.drawable.pic_pk_end_time);
            // Runs on every entry into the end phase, including the automatic one from the
            // countdown task.
            animateWinShow(computeWinnerSide());
            // computeWinnerSide runs first and sets winnerId to 0 on a tie; getWinnerName then
            // leaves it 0 and returns the previous name.
            if (listener != null) listener.onWinnerShown(getWinnerName(), winnerId);
        } else { //空闲状态，停止倒计时
            ViewUtils.setVisibleOrGone(timeGroup, false);
            remainingMillis = 0L;
            handler.removeCallbacks(countdownTask);
            if (listener != null) listener.onCountdownEnd();
            return;
        }

        // Removing before posting keeps a single pending tick even when setState is called
        // repeatedly or from inside the task.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * 检查是否已关注对方主播
     */
    public void checkAttention(int leftId, int rightId) {
        // Skipped when the logged-in user is one of the contestants; the opponent is found
        // relative to the room's anchor, and with no match no request is made.
        if (loginUserId == leftId || loginUserId == rightId) return;
        int otherId = 0; //对方主播的Id
        if (leftId == AVConfig.peerid) otherId = rightId;
        else if (rightId == AVConfig.peerid) otherId = leftId;

        if (otherId != 0) {
            final int targetId = otherId;
            ApiRequests.getRequest(UrlBuilder.getUserDetailUrl(targetId), new EmptyCallback() {
                @Override
                public void onSuccess(String reply) {
                    try {
                        JSONObject result = new JSONObject(reply);
                        // Code 1 means the call succeeded; a positive IsMyFriend hides the button
                        // and its click, otherwise it is shown and follows on click; parse errors
                        // leave the icon unchanged.
                        if (result.getInt("code") == 1) {
                            int isFriend = result.getJSONObject("data").optInt("IsMyFriend");
                            if (isFriend > 0) {
                                //已经关注
                                ViewUtils.setVisibleOrGone(attentionIcon, false);
                                attentionIcon.animate().alpha(0).start();
                                attentionIcon.setOnClickListener(null);
                            } else {
                                //没关注
                                ViewUtils.setVisibleOrGone(attentionIcon, true);
                                attentionIcon.animate().alpha(1).start();
                                attentionIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        attentUser(targetId);
                                    }
                                });
                            }
                        }
                    } catch (Exception jsonEx) {
                        jsonEx.printStackTrace();
                    }
                }
            });
        }
    }

    //关注主播(id是对方主播的id)
    private void attentUser(final int id) {
        ApiRequests.getRequest(UrlBuilder.getFollowOneUrl(id), new EmptyCallback() {
            @Override
            public void onSuccess(String s) {
                // The reply is parsed with Gson; on success the logged-in user's follow count,
                // stored as a string, is increased by one.
                BaseResponseBean responseBean = new Gson().fromJson(s, BaseResponseBean.class);
                if (responseBean.isSuccess()) {
                    ToastUtil.show(R.string.other_person_attention_success);
                    int followCount = Integer.parseInt(DataCenter.getInstance().getCurLoginUser().getFollow());
                    followCount = followCount + 1;//累计关注数+1
                    DataCenter.getInstance().getCurLoginUser().setFollow(String.valueOf(followCount));
                    //消失动画
                    attentionIcon.animate().alpha(0).start();
                    ViewUtils.setVisibleOrGone(attentionIcon, false);

                    if (listener != null) listener.onAttentionSuccess(id);
                    // Posts a MessageEvent with action id 278 on the default EventBus after the
                    // listener has been told.
                    EventBus.getDefault().post(new MessageEvent().setActionId(278));
                } else {
                    //code为1002时只隐藏关注按钮
                    if ("1002".equals(responseBean.getCode())) {
                        //消失动画
                        attentionIcon.animate().alpha(0).start();
                        ViewUtils.setVisibleOrGone(attentionIcon, false);
                    } else {
                        ToastUtil.show(responseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A request failure shows a fixed failure toast and leaves the button as it is.
                ToastUtil.show(R.string.other_person_attention_fail);
            }
        });
    }


    /**
     * 设置礼物的排行榜
     *
     * @param datas   数据(包含左右两组列表)
     * @param factory 用于显示用户信息
     */
    public void setRankData(List<PKGiftRankBean> datas, final LiveShowFactory factory) {
        // Ignored until both contestant ids are set and there is data.
        if (rightUserId == 0 || leftUserId == 0 || EmptyUtils.isEmpty(datas))
            return;

        List<PKGiftRankBean> leftRanks = new ArrayList<>();
        List<PKGiftRankBean> rightRanks = new ArrayList<>();
        int modeTag;
        for (PKGiftRankBean m : datas) {
            modeTag = String.valueOf(rightUserId).equals(m.getNZBidx()) ? rightUserId :
                    String.valueOf(leftUserId).equals(m.getNZBidx()) ? leftUserId : 0;

            // One entry that matches neither contestant aborts the whole update before either view
            // is touched, so both lists keep their old contents.
            if (modeTag == 0) return; //不是PK双方的数据，直接返回

            // Entries for the room's anchor (local side) or for the left user (otherwise) go to
            // the left list; with peerid 5, left 7 and right 5 on the local side, entries with
            // NZBidx "5" go left.
            modeTag = isLocalSide() ? AVConfig.peerid : leftUserId;
            if (m.getNZBidx().equals(String.valueOf(modeTag))) {
                leftRanks.add(m);
            } else {
                rightRanks.add(m);
            }
        }

        // Each list is sorted by PKGiftRankBean's natural order before display.
        Collections.sort(leftRanks);
        Collections.sort(rightRanks);
        leftRankView.setRankList(leftRanks);
        leftRankView.setChildClickListener(new PkGiftRankMultiView.RankClickListener() {
            @Override
            public void onRankClick(String targetId, int isFYY) {
                // A value of 1 blocks opening the profile with a toast; otherwise a profile opens
                // only for a non-empty id that isn't "0".
                if (isFYY == 1) {
                    ToastUtil.show(R.string.string_can_not_review_hider);
                } else {
                    if (factory != null && EmptyUtils.isNotEmpty(targetId) && !"0".equals(targetId)) {
                        factory.showPersonInfo(Integer.valueOf(StringUtil.formatTextOrDefault(targetId, "0")));
                    }
                }
            }
        });
        rightRankView.setRankList(rightRanks);
        rightRankView.setChildClickListener(new PkGiftRankMultiView.RankClickListener() {
            @Override
            public void onRankClick(String targetId, int isFYY) {
                if (isFYY == 1) {
                    ToastUtil.show(R.string.string_can_not_review_hider);
                } else {
                    if (factory != null && EmptyUtils.isNotEmpty(targetId) && !"0".equals(targetId)) {
                        factory.showPersonInfo(Integer.valueOf(StringUtil.formatTextOrDefault(targetId, "0")));
                    }
                }
            }
        });
    }


    public boolean isActive() {
        return state != stateIdle;
    }

    /**
     * An anchor checks the left account and a viewer the right one; after reset both are empty, so
     * this returns true either way.
     */
    public boolean isLocalSide() {
        if (LiveShowActivity.isAnchor) {
            return EmptyUtils.isEmpty(leftAccount);
        }
        return EmptyUtils.isEmpty(rightAccount);
    }


    /**
     * Null hides the banner (tie or reset); true pins the container left with bias 0, false right
     * with bias 1.
     */
    private void animateWinShow(Boolean leftWin) {
        if (winShowContainer == null) {
            winShowImage.setScaleX(0);
            winShowImage.setScaleY(0);
            winShowImage.setAlpha(0);
        } else if (leftWin == null) {
            ViewUtils.setVisibleOrGone(winShowContainer, false);
            winShowImage.setScaleX(0);
            winShowImage.setScaleY(0);
            winShowImage.setAlpha(0);
        } else {
            ViewUtils.setVisibleOrGone(winShowContainer, true);
            winShowImage.setAlpha(1);
            pkConstraints.clone(rootLayout);
            if (leftWin) {
                pkConstraints.setHorizontalBias(winShowContainer.getId(), 0.0f);
            } else {
                pkConstraints.setHorizontalBias(winShowContainer.getId(), 1.0f);
            }
            pkConstraints.applyTo(rootLayout);
            // The image grows over 2000 ms while the fade starts at 1500 ms and lasts 1500 ms, so
            // the two overlap for the last 500 ms of the growth.
            winShowImage.animate().scaleX(1).scaleY(1).setDuration(2000)
                    .setInterpolator(new OvershootInterpolator(2)).start();

            winShowImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    winShowImage.animate().alpha(0).setDuration(1500)
                            .setInterpolator(new AccelerateInterpolator()).start();
                }
            }, 1500);
        }
    }

    /**
     * On a tie neither field changes, so the previous name and id are returned.
     */
    private String getWinnerName() {
        if (scoreLeft > scoreRight) {
            winnerName = leftUserName;
            winnerId = leftUserId;
        } else if (scoreRight > scoreLeft) {
            winnerName = rightUserName;
            winnerId = rightUserId;
        }
        return winnerName;
    }

    /**
     * Returns null on a tie; on the local side true means the room's anchor won, since it is drawn
     * on the left, otherwise the sides keep their original order.
     */
    private Boolean computeWinnerSide() {
        if (scoreLeft > scoreRight) {
            winnerId = leftUserId;
        } else if (scoreRight > scoreLeft) {
            winnerId = rightUserId;
        } else {
            winnerId = 0;
        }
        if (isLocalSide()) { //开播者在左边
            if (winnerId == AVConfig.peerid) {
                return true;
            } else if (winnerId != 0) {
                return false;
            }
        } else {
            if (winnerId == leftUserId) {
                return true;
            } else if (winnerId == rightUserId) {
                return false;
            }
        }
        return null;
    }

    public String getLeftAccount() {
        return leftAccount;
    }

    public void setAccounts(String leftAccount, String rightAccount) {
        this.leftAccount = leftAccount;
        this.rightAccount = rightAccount;
    }

    public String getRightAccount() {
        return rightAccount;
    }

    private void setTextVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(indexText, visible);
        ViewUtils.setVisibleOrGone(timeText, visible);
    }

    /**
     * loginUserId is assigned only in the constructor, so after reset the comparisons against it
     * use 0 for this instance.
     */
    public void reset() {
        state = stateIdle;
        listener = null;
        remainingMillis = 0L;
        loginUserId = 0;

        winnerName = "";
        scoreLeft = 0L;
        scoreRight = 0L;
        leftUserId = 0;
        rightUserId = 0;
        leftUserName = "";
        rightUserName = "";

        // Hides the winner banner and zeroes its scale and alpha for the next show.
        animateWinShow(null);

        leftRankView.setChildClickListener(null);
        rightRankView.setChildClickListener(null);
        leftRankView.removeAllViews();
        rightRankView.removeAllViews();
        ViewUtils.setVisibleOrGone(timeGroup, false);

        setTextVisible(true);
        pkInfo = null;
        pkStartTime = 0L;
        pauseStartTime = 0L;

        setAccounts("", "");
        // The handler is null if setState has never run.
        if (handler != null) handler.removeCallbacks(countdownTask);
    }

    public void setListener(PkListener listener) {
        this.listener = listener;
    }

    public void setPkInfo(RecordLayouts.LargeRecord info) {
        pkInfo = info;
        // Empty info clears the start time; otherwise the current wall-clock time is recorded.
        if (EmptyUtils.isEmpty(info)) {
            pkStartTime = 0L;
        } else {
            pkStartTime = System.currentTimeMillis();
        }
    }

    /**
     * @param isPlaying true:播放中
     *                  false:已暂停
     */
    public void setPlaying(boolean isPlaying) {
        // A pause time of 0 means playing; isPaused reads this field.
        if (isPlaying) {
            pauseStartTime = 0L;
        } else {
            pauseStartTime = System.currentTimeMillis();
        }
    }

    public long getPkStartTime() {
        return pkStartTime;
    }

    public boolean isPaused() {
        return pauseStartTime > 0;
    }

    public RecordLayouts.LargeRecord getPkInfo() {
        return pkInfo;
    }

    /**
     * onStateChanged follows every tick, onCountdownEnd comes at end-phase expiry and on idle,
     * onWinnerShown on entering the end phase, onUserClick from the name label, and
     * onAttentionSuccess after a follow.
     */
    public interface PkListener {
        void onStateChanged(int newState);

        void onCountdownEnd();

        void onWinnerShown(String name, int winnerId);

        void onUserClick(int userId);

        void onAttentionSuccess(int userId);
    }
}
