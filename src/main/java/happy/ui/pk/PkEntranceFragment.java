/*
 * Shows the PK entrance bottom sheet. It loads first-win progress, top-three avatars and the
 * player count from the network, and opens the rank, friend, record and rule dialogs as child
 * fragments. All child dialogs share one SheetCallback that forwards picks and confirmations to
 * this fragment's callback and collapses or expands the sheet. The random-match button runs a
 * five-minute countdown: a Timer thread ticks and posts text updates to the UI thread. A downward
 * drag on the scroll view dismisses the sheet, and setupKeyListener stops the countdown and closes
 * everything.
 */
package happy.ui.pk;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.entity.MyPKInfo;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;

import java.util.Timer;
import java.util.TimerTask;

public
class PkEntranceFragment extends BottomSheetDialogFragment {

    /**
     * Random-match button; its text switches between the start label and a "匹配中" countdown, and
     * tapping it while a match runs cancels the match.
     */
    TextView matchText;

    /**
     * Seconds left in the current match, set to 300 on start and decremented once per tick on the
     * Timer's background thread.
     */
    int remainingSeconds;
    /**
     * A new Timer is created for each match start, so both the cancel click and setupKeyListener
     * must cancel it to stop the ticking thread.
     */
    private Timer countdownTimer;
    TimerTask countdownTask;
    /**
     * True from a started match until the countdown expires or the user cancels; it decides
     * whether a tap on matchText starts or cancels a match.
     */
    private boolean matching;
    /**
     * Shared by all four child dialogs so their picks and confirmations reach this fragment's own
     * callback, and so they can move this sheet between collapsed and expanded.
     */
    private final BottomSheetDialogFragment.SheetCallback fragmentListener = new BottomSheetDialogFragment.SheetCallback() {
        @Override
        public void onPicked(String target, String myFate, String openTime, String isTime, boolean isLocalPk) {
            if (callback != null) callback.onPicked(target, myFate, openTime, isTime, isLocalPk);
        }

        @Override
        public void onVisibilityChanged(boolean nextFragmentState) {
            Log.e(tag, "nextFragmentState " + nextFragmentState);
            // True from a child dialog collapses this sheet beneath it; false expands it again.
            if (nextFragmentState) behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            else behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        @Override
        public void onConfirm() {
            if (callback != null) callback.onConfirm();
        }
    };
    /**
     * Each field holds the most recently opened instance of that dialog, so setupKeyListener can
     * dismiss it.
     */
    private PKRuleFragment ruleDialog;
    private PKRecordFragment recordDialog;
    private SelectPKFriendFragment friendDialog;
    private PKRankListDialogFragment rankListDialog;
    /**
     * Time in ms of the last accepted or refused start click; it is 0 until the first click, so
     * the first click always passes the 15 s check.
     */
    private long lastMatchClickTime;

    @Override
    public int getLayoutId() {
        return R.layout.fm_pk_entrance;
    }

    @Override
    protected void initViews() {
        // The summary data is requested first and fills its views asynchronously once the response
        // arrives.
        setupWindow();
        contentView.findViewById(R.id.tv_pk_ranklist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh dialog and wires it to the shared listener before
                // showing it as a child fragment.
                rankListDialog = new PKRankListDialogFragment();
                rankListDialog.setCallback(fragmentListener);
                rankListDialog.show(getChildFragmentManager(), "rank");
            }
        });
        contentView.findViewById(R.id.tv_fast_begin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendDialog = new SelectPKFriendFragment();
                friendDialog.setCallback(fragmentListener);
                friendDialog.show(getChildFragmentManager(), "friend");
            }
        });
        contentView.findViewById(R.id.tv_my_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog = new PKRecordFragment();
                recordDialog.setCallback(fragmentListener);
                recordDialog.show(getChildFragmentManager(), "record");
            }
        });

        contentView.findViewById(R.id.tv_pk_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog = new PKRuleFragment();
                ruleDialog.setCallback(fragmentListener);
                ruleDialog.show(getChildFragmentManager(), "rule");
            }
        });
        matchText = (TextView) contentView.findViewById(R.id.tv_fast_begin_ram);
        matchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!matching) {//没有开始匹配
                    long clickTime = System.currentTimeMillis();
                    long result = clickTime - lastMatchClickTime;
                    // A start is accepted only if more than 15000 ms have passed. For example, a
                    // tap 10 s after a start is refused, and the else branch then restarts the 15
                    // s wait from that tap.
                    if (result > 15 * 1000) {//两次时间比对
                        //随机匹配点击15秒后生效 开始倒计时效果
                        fragmentListener.onPicked("0", "0", "", "", true);
                        matching = true;
                        lastMatchClickTime = clickTime;
                        remainingSeconds = 5 * 60;//总共时间
                        countdownTask = new TimerTask() {
                            @Override
                            public void
                            run() {
                                // The first tick fires 1 s after scheduling, so the first value
                                // shown is 299 (4:59). Tick 300 shows 0:00, and tick 301 drops the
                                // value to -1, which ends the match.
                                remainingSeconds = remainingSeconds - 1;
                                if (remainingSeconds < 0) {
                                    // On expiry the timer is cancelled and matching is cleared on
                                    // the UI thread, so the next tap can start again, subject to
                                    // the 15 s check.
                                    if (countdownTimer != null) countdownTimer.cancel();
                                    matchText.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            matching = false;
                                            matchText.setText(R.string.star_pk);
                                        }
                                    });
                                    return;
                                }
                                // Splits the value into minutes and seconds; for example, 125
                                // gives 2 and 5, which the zero-padding branch shows as 2:05.
                                final int min = remainingSeconds / 60;
                                final int second = remainingSeconds % 60;
                                // the text view may only be changed on the UI thread
                                matchText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (second < 10) {
                                            matchText.setText("匹配中\n(" + min + ":0" + second + ")");
                                        } else {
                                            matchText.setText("匹配中\n(" + min + ":" + second + ")");
                                        }
                                    }
                                });
                            }
                        };
                        countdownTimer = new Timer();
                        countdownTimer.schedule(countdownTask, 1000, 1000);//每隔一秒更新一次
                    } else {
                        ToastUtil.show(getString(R.string.random_match_time));
                        lastMatchClickTime = System.currentTimeMillis();
                    }

                } else {
                    // Cancelling forwards onConfirm, stops the timer and resets the label.
                    // lastMatchClickTime keeps the start time, so a restart still needs 15 s from
                    // that start.
                    matching = false;
                    fragmentListener.onConfirm();
                    countdownTimer.cancel();
                    matchText.setText(getString(R.string.star_pk));
                    ToastUtil.show(getString(R.string.cancel_match));
                }
            }
        });
        NestedScrollView nestedScrollView = (NestedScrollView) contentView.findViewById(R.id.nsv_pk);
        // Implements swipe-down-to-dismiss; returning false leaves every event for the scroll view
        // to handle as usual.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A start Y of 0 means no ACTION_DOWN was recorded, so the first move
                        // becomes the start point; a real touch at exactly y 0 is treated the same
                        // way.
                        if (touchStartY == 0) {
                            touchStartY = event.getY();
                        }
                        LogUtil.e(tag, "滑动距离==>" + (event.getY() - touchStartY));
                        // A downward drag of more than 30 px dismisses the sheet; for example, a
                        // start at 200 and a move to 231 closes it.
                        if (event.getY() - touchStartY > 30) {
                            dismiss();
                            touchStartY = 0;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchStartY = 0;
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Fills the first-win task, the top-three avatars and the player count from the first-win
     * endpoint.
     */
    private void setupWindow() {
        //拿数据
        ApiRequests.getRequest(UrlBuilder.getFirstWinUrl(), new EmptyCallback() {
            @Override
            public void onError(String reason) {
                super.onError(reason);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                LogUtil.d(tag, "pk==>" + data);
                try {
                    MyPKInfo myPKInfo = new Gson().fromJson(data, MyPKInfo.class);
                    // Views update only for code "1". Any exception from parsing or a missing
                    // field is caught and logged, which leaves the layout's defaults.
                    if (myPKInfo.getCode().equals("1")) {
                        if (myPKInfo.getCode().equals("1")) {
                            // A statu of 1 shows the first-win task as complete, "1/1".
                            if (myPKInfo.getData().getStatu() == 1) {//首胜
                                TextView task = (TextView) contentView.findViewById(R.id.tv_pk_task);
                                task.setText("1/1");
                            }
                            SimpleDraweeView headTop1 = (SimpleDraweeView) contentView.findViewById(R.id.iv_pk_top1);
                            // Each avatar loads only if the list has that many entries, so a
                            // two-entry list leaves the third image untouched.
                            if (myPKInfo.getData().getTop3h().size() > 0)
                                ImageLoader.loadImage(headTop1, myPKInfo.getData().getTop3h().get(0).getHeadimg());
                            SimpleDraweeView headTop2 = (SimpleDraweeView) contentView.findViewById(R.id.iv_pk_top2);
                            if (myPKInfo.getData().getTop3h().size() > 1)
                                ImageLoader.loadImage(headTop2, myPKInfo.getData().getTop3h().get(1).getHeadimg());
                            SimpleDraweeView headTop3 = (SimpleDraweeView) contentView.findViewById(R.id.iv_pk_top3);
                            if (myPKInfo.getData().getTop3h().size() > 2)
                                ImageLoader.loadImage(headTop3, myPKInfo.getData().getTop3h().get(2).getHeadimg());
                            TextView playNumber = (TextView) contentView.findViewById(R.id.tv_pk_number);
                            // Shown as the count followed by "人在玩", for example 12人在玩.
                            playNumber.setText(myPKInfo.getData().getTpknum() + "人在玩");
                        } else {
                            LogUtil.e(tag, "查询失败");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(tag, "首胜数据初始化失败");
                }
            }
        });
    }

    private float touchStartY;

    @Override
    protected int getPeekHeight() {
        // The peek height is one third of the base class's peekHeight.
        return peekHeight / 3;
    }

    /**
     * Stops the countdown and resets lastMatchClickTime to 0, so the next start passes the 15 s
     * check. It then dismisses any child dialogs that were opened and closes this sheet 500 ms
     * later through the content view.
     */
    public void setupKeyListener() {
        if (countdownTask != null) countdownTask.cancel();
        if (countdownTimer != null) countdownTimer.cancel();
        lastMatchClickTime = 0;
        if (rankListDialog != null) rankListDialog.dismiss();
        if (friendDialog != null) friendDialog.dismiss();
        if (recordDialog != null) recordDialog.dismiss();
        if (ruleDialog != null) ruleDialog.dismiss();
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }
}
