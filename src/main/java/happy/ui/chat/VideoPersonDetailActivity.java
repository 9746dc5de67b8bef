/*
 * Shows one user's profile, read from the "uid" extra, with the head image, photo banner, stats,
 * follow state, impressions and live status, and lets the viewer follow, share, send gifts or
 * request a video call. A VideoPersonPresenter does the loading and the actions, and calls back
 * into the public show and update methods here to fill the views. Live status comes from hall
 * socket events delivered on the main thread through EventBus. The awaitingGiftResult flag links a
 * video request to its socket reply. Network calls registered through addCall are cancelled when
 * the screen is destroyed.
 */
package happy.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseActivity;
import com.base.webview.BaseWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.facebook.fresco.helper.listener.IResult;
import com.zalveren.hz.happy88.R;

import happy.AttentionListActivity;
import happy.WebViewActivity;
import happy.adapter.custom.ImpressionAdapter;
import happy.adapter.custom.VideoBannerAdapter;
import happy.application.AppStatus;
import happy.banner.BannerLayout;
import happy.entity.DataCenter;
import happy.entity.GiftItems;
import happy.entity.LiveRoomInfoBean;
import happy.entity.UserSimpleInfo;
import happy.entity.UserVideoDetailResponse;
import happy.entity.VFloatGiftInfo;
import happy.entity.VideoOrderInfo;
import happy.room.HallMsgCenter;
import happy.room.HallSocketEvent;
import happy.util.ScreenshotUtils;
import happy.util.ToastUtil;
import happy.util.CommonUtils;
import happy.util.UrlBuilder;
import happy.util.DateUtil;
import happy.util.LogUtil;
import happy.util.DeviceUtil;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;
import happy.view.dialog.ShareDialog;
import happy.view.LoadingDialog;
import happy.view.FloatGiftView;
import happy.view.GiftDialog;
import happy.view.videgift.VideoGiftPopup;
import happy.webPage.WebViewRankListActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Serves as the send listener for both the gift dialog and the video-order popup, so each popup
 * calls back into one of the two onSend overloads below.
 */
public class VideoPersonDetailActivity extends BaseActivity implements GiftDialog.OnSendListener, VideoGiftPopup.OnGiftSendListener {


    /**
     * ButterKnife fills these view fields in onCreate, so they are null before bind runs and must
     * not be used earlier.
     */
    @BindView(R.id.v_dt_photo)
    LinearLayout vDtPhoto;
    @BindView(R.id.v_dt_rank)
    LinearLayout vDtRank;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.v_dt_impressiom)
    LinearLayout vDtImpressiom;
    @BindView(R.id.float_container)
    RelativeLayout floatContainer;
    @BindView(R.id.v_dt_share)
    ImageView vDtShare;
    @BindView(R.id.living_status)
    TextView livingStatus;
    @BindView(R.id.v_scroll)
    NestedScrollView vScroll;
    @BindView(R.id.v_dt_back)
    ImageView vDtBack;
    @BindView(R.id.v_dt_banner)
    BannerLayout vDtBanner;
    @BindView(R.id.v_dt_head_root)
    ConstraintLayout vDtHeadRoot;
    @BindView(R.id.v_dt_head)
    SimpleDraweeView vDtHead;
    @BindView(R.id.v_dt_line)
    View vDtLine;
    @BindView(R.id.v_dt_name)
    TextView vDtName;
    @BindView(R.id.v_dt_status)
    TextView vDtStatus;
    @BindView(R.id.v_dt_sex)
    ImageView vDtSex;
    @BindView(R.id.v_dt_id)
    TextView vDtId;
    @BindView(R.id.v_dt_sign)
    TextView vDtSign;
    @BindView(R.id.v_dt_fan)
    LinearLayout vDtFan;
    @BindView(R.id.v_dt_fanNum)
    TextView vDtFanNum;
    @BindView(R.id.v_dt_con)
    LinearLayout vDtCon;
    @BindView(R.id.v_dt_concernNum)
    TextView vDtConcernNum;
    @BindView(R.id.v_dt_ll)
    LinearLayout vDtLl;
    @BindView(R.id.v_dt_video)
    FrameLayout vDtVideo;

    @BindView(R.id.v_dt_sendGift)
    FrameLayout vDtSendGift;
    @BindView(R.id.v_dt_concern)
    TextView vDtConcern;
    @BindView(R.id.v_dt_base_level)
    ImageView vDtBaseLevel;
    @BindView(R.id.v_dt_consume_level)
    TextView vDtConsumeLevel;
    @BindView(R.id.v_dt_city)
    TextView vDtCity;
    @BindView(R.id.v_dt_weight)
    TextView vDtWeight;
    @BindView(R.id.v_dt_height)
    TextView vDtHeight;
    @BindView(R.id.v_dt_three)
    TextView vDtThree;
    @BindView(R.id.v_dt_xingzuo)
    TextView vDtXingzuo;
    @BindView(R.id.v_dt_tag)
    RecyclerView vDtTag;
    @BindView(R.id.v_dt_ids)
    TextView vDtIds;

    /**
     * Never read or written in the shown code.
     */
    private LiveRoomInfoBean liveRoomInfo = null;
    /**
     * Copied from the loaded detail; loadHeadImage uses it for both the small avatar and the
     * header background.
     */
    private String headImageUrl = null;

    private ShareDialog shareDialog;

    private Context context;

    private int userId;
    private LoadingDialog loadingDialog;

    private GiftDialog sendGiftDialog;
    private VideoGiftPopup videoGiftDialog;

    /**
     * Stays null until the first successful load, and the video, share and gift actions stay inert
     * until then.
     */
    private UserVideoDetailResponse.UserVideoDetail userDetail;
    private VideoPersonPresenter presenter;
    /**
     * Created lazily by addCall and emptied only by process end; onDestroy walks it to cancel each
     * call still in flight.
     */
    private List<Call> pendingCalls;

    /**
     * Set by the presenter via setVideoOrders and read once, when the video popup is first built.
     */
    public List<VideoOrderInfo> videoOrders;

    /**
     * Keeps onStart from fetching the gift list again each time the screen comes back to the
     * front.
     */
    private boolean dataLoaded;
    /**
     * Set just before an anchor-state request made from this screen, so only the matching reply
     * dismisses dialogs and is forwarded to HallMsgCenter; replies to the onResume refresh only
     * update the status badge.
     */
    private boolean awaitingGiftResult;
    /**
     * Indexed by the state result of a socket event, which is range-checked to 0..4 before use;
     * for example result 2 shows icon_vide_status3, and results 0 and 3 both show
     * icon_vide_status1.
     */
    private int[] statusIcons = {R.drawable.icon_vide_status1, R.drawable.icon_vide_status0, R.drawable.icon_vide_status3, R.drawable.icon_vide_status1, R.drawable.icon_vide_status2};

    private FloatGiftView<VFloatGiftInfo> floatGiftView;

    /**
     * Lets the presenter register a retrofit call so it can be cancelled in onDestroy; the list is
     * created on first use.
     */
    public void addCall(Call call) {
        if (pendingCalls == null) {
            pendingCalls = new ArrayList<>();
        }
        pendingCalls.add(call);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // presenter is built in onCreate, which always runs before onStart, so it is non-null
        // here.
        if (!dataLoaded) {
            presenter.loadGifts();
            dataLoaded = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.setupWindow(this.getWindow());
        setContentView(R.layout.activity_video_person_detail);
        ButterKnife.bind(this);

        // Guarded so a second registration of the same subscriber cannot throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves userId at 0, which also keeps onResume from asking for the
            // anchor state.
            userId = intent.getIntExtra("uid", 0);
        }
        setupListeners();
        setupFloatGift();
        // The presenter needs userId, so it must be created after the intent is read; loadDetail
        // later calls showUserDetail.
        presenter = new VideoPersonPresenter(this, userId);
        presenter.loadDetail();
    }

    private void setupListeners() {
        vScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While a refresh runs the enabled state is left alone so the spinner is not cut
                // off mid-refresh.
                if (!swipe.isRefreshing()) {
                    // Pull-to-refresh is allowed only when the scroll view is at its very top, so
                    // dragging down inside the content scrolls it instead of starting a refresh.
                    swipe.setEnabled(nestedScrollView.getScrollY() == 0);
                }
            }
        });
        // The pull must travel 200 pixels before a refresh fires.
        swipe.setDistanceToTriggerSync(200);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the whole profile; showUserDetail then turns the spinner off.
                presenter.loadDetail();
            }
        });
    }

    private void setupFloatGift() {
        ViewGroup container = (ViewGroup) findViewById(R.id.float_container);
        // Float gift items are drawn from the float_gift_v layout inside the float_container view.
        floatGiftView = new FloatGiftView<>(this, container, R.layout.float_gift_v);
        floatGiftView.setItemShowListener(new FloatGiftView.FloatGiftViewListener<VFloatGiftInfo>() {
            @Override
            public void onItemShow(VFloatGiftInfo info, View layout) {
                TextView content = (TextView) layout.findViewById(R.id.float_content);
                // The format string takes sender name, receiver name and gift name in that order;
                // Html.fromHtml lets it carry markup such as colored names.
                String gift = String.format(getString(R.string.v_gift_content), info.fromname, info.toname, info.itemname);
                content.setText(Html.fromHtml(gift));
            }
        });
    }

    @OnClick({R.id.v_dt_back, R.id.v_dt_con, R.id.v_dt_concern, R.id.v_dt_fan, R.id.v_dt_photo,
            R.id.v_dt_share, R.id.v_dt_video, R.id.v_dt_sendGift, R.id.v_dt_rank, R.id.v_dt_impressiom, R.id.v_dt_ids, R.id.relativeLayout,
            2131297394, 2131296778})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_dt_back:
                finish();
                break;
            case R.id.v_dt_video:
                // While CommonUtils.counter is 0, a toast replaces any request.
                if (CommonUtils.counter == 0) {//没网络的话
                    ToastUtil.showRes(R.string.no_net);
                } else if (null != userDetail) {
                    // In test mode the order popup is skipped and the anchor state is asked for
                    // directly with a fixed argument of 2.
                    if (AppStatus.isTest) {
                        awaitingGiftResult = true;
                        UserSimpleInfo userSampleInfo = new UserSimpleInfo();
                        userSampleInfo.userid = userDetail.UserId;
                        userSampleInfo.nickname = userDetail.Nickname;
                        userSampleInfo.headImg = userDetail.headImg;
                        HallMsgCenter.getInstance().requestAnchorState(userSampleInfo, 2);
                    } else {
                        showVideoGiftDialog();
                    }
                }
                break;
            case R.id.v_dt_ids:
                // Copies the id from the intent, not the loaded detail, so it works before the
                // profile has loaded.
                boolean isOk = DeviceUtil.copyToClipboard(this, userId + "");
                if (isOk) {
                    ToastUtil.show(getString(R.string.copy_success));
                }
                break;
            case R.id.v_dt_share:
                if (null != userDetail) {
                    showShareDialog();
                }
                break;
            case R.id.v_dt_concern:
                // The view is handed over so the presenter can read the follow tag set by
                // showFollowed or showNotFollowed.
                presenter.onFollowClick(view);
                break;
            case R.id.v_dt_rank:
                WebViewRankListActivity.start(context, getResources().getString(R.string.ranklist), UrlBuilder.getMyRankPanelUrl(userId));
                break;

            case R.id.v_dt_sendGift:
                if (null != userDetail)
                    showSendGiftDialog();
                break;
            case R.id.v_dt_photo:
                startActivity(new Intent(this, PhotoActivity.class).putExtra("uid", userId));
                break;
            case R.id.v_dt_con:
                AttentionListActivity.start(context, userId, true);
                break;
            case R.id.v_dt_fan:
                AttentionListActivity.start(context, userId, false);
                break;
            case R.id.v_dt_impressiom:
                BaseWebViewActivity.start(context, getString(R.string.string_user_impression),
                        UrlBuilder.oneOnOneHost + UrlBuilder.impressionPath + userId, null);
                break;
            // Opens the level page in WebViewActivity, passing page type, URL and title as extras.
            case R.id.relativeLayout:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", "level");
                intent.putExtra("weburl", UrlBuilder.getLevelUrl(userId));
                intent.putExtra("webtitle", getResources().getString(R.string.level));
                startActivity(intent);
        }
    }

    @Override
    public void onSend(View view, int type, String content, GiftItems.ItemBean giftInfo, String s, String giftName, int giftCount) {
        // A null item is ignored, so nothing is sent when no gift is chosen.
        if (null != giftInfo) {
            // The sender name comes from the logged-in user in DataCenter, and the item's index
            // and value identify the gift to the presenter.
            presenter.sendGift(giftInfo.getIndex(), giftCount, giftInfo.getItemname(), DataCenter.getInstance().getCurLoginUser().getNickName(),
                    content, giftInfo.getItemvalue());
        }
    }

    @Override
    public void onSend(View view, int type, String content, VideoOrderInfo videoOrderInfo, String s, String s1) {
        // userDetail needs no null check because the popup that calls this is only opened after
        // the detail has loaded.
        if (EmptyUtils.isNotEmpty(videoOrderInfo)) {
            awaitingGiftResult = true;
            UserSimpleInfo userSampleInfo = new UserSimpleInfo();
            userSampleInfo.userid = userDetail.UserId;
            userSampleInfo.nickname = userDetail.Nickname;
            userSampleInfo.headImg = userDetail.headImg;
            // The chosen order's time is passed as the request argument; the reply arrives later
            // in onEvent.
            HallMsgCenter.getInstance().requestAnchorState(userSampleInfo, videoOrderInfo.time);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a fresh live state every time the screen becomes visible, so the badge stays
        // current after returning from another screen.
        if (userId > 0)
            HallMsgCenter.getInstance().requestAnchorStateById(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HallSocketEvent event) {
        // On this action the open gift dialog only refreshes its coin balance.
        if (event.getAction() == 1286 && EmptyUtils.isNotEmpty(sendGiftDialog)) {
            sendGiftDialog.refreshCoins();
        } else if (event.getGroup() == 771) {
            //收到用户状态信息
            LogUtil.log(TAG, "doEvent HallMsgEvent");
            if (event.getAction() == 1289) {
                LogUtil.log(TAG, "doEvent get state " + event.getResult());
                // Results outside 0..4 would overrun statusIcons, so they leave the badge
                // unchanged.
                if (event.getResult() >= 0 && event.getResult() < 5) {
                    vDtStatus.setBackgroundResource(statusIcons[event.getResult()]);
                }
                // The flag is cleared before forwarding, so one reply is handled once even if more
                // state events follow.
                if (awaitingGiftResult) {
                    awaitingGiftResult = false;
                    if (loadingDialog != null) loadingDialog.dismiss();
                    if (videoGiftDialog != null && videoGiftDialog.isShowing()) videoGiftDialog.dismiss();
                    // The event is handed to HallMsgCenter with this activity as context to go on
                    // with the request flow.
                    HallMsgCenter.getInstance().onSocketEvent(this, event);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (floatGiftView != null) {
            floatGiftView.release();
        }
        if (sendGiftDialog != null) {
            // Hidden before release so no popup window is left attached to a dying activity.
            sendGiftDialog.hide();
            sendGiftDialog.release();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Cancelling stops responses from reaching views that are being torn down.
        if (pendingCalls != null) {
            for (Call call : pendingCalls) {
                call.cancel();
            }
        }

        // Unregistered before super.onDestroy so no event is delivered to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showUserDetail(UserVideoDetailResponse.UserVideoDetail userDetail) {
        // The spinner stops even when the detail is null, in which case the views keep their
        // earlier data.
        swipe.setRefreshing(false);
        if (null != userDetail) {
            this.userDetail = userDetail;
            headImageUrl = userDetail.headImg;
            vDtId.setText(String.valueOf(userDetail.UserId));
            // Shows the id with a tap-to-copy hint; the tap is handled by the v_dt_ids case in
            // onClick.
            vDtIds.setText(String.format("%1$d(点击复制)", userDetail.UserId));
            vDtName.setText(userDetail.Nickname);
            if (TextUtils.isEmpty(userDetail.userTrueName)) {
                vDtSign.setText(getResources().getString(R.string.no_sign));
            } else {
                vDtSign.setText(userDetail.userTrueName);
            }
            vDtConcernNum.setText(userDetail.Follow);
            vDtFanNum.setText(String.valueOf(userDetail.Fans));
            vDtConsumeLevel.setText(String.valueOf(userDetail.mob_level));
            vDtBaseLevel.setImageBitmap(CommonUtils.getLevelBitmap(context, userDetail.Baselevel));
            vDtCity.setText(userDetail.City);
            // The unit is appended only to a non-empty value, so "170" shows as "170cm" and an
            // empty height shows nothing.
            vDtHeight.setText(userDetail.Height + (TextUtils.isEmpty(userDetail.Height) ? "" : "cm"));
            vDtWeight.setText(userDetail.Weight + (TextUtils.isEmpty(userDetail.Weight) ? "" : "kg"));
            vDtThree.setText(userDetail.BodyStyle);
            if (!TextUtils.isEmpty(userDetail.userborn)) {
                Date date = DateUtil.parseDate(userDetail.userborn);
                // Date months are zero-based, hence the +1; a birthday in March gives getMonth()
                // 2, and 3 with the day is passed for the label.
                vDtXingzuo.setText(CommonUtils.getDateLabel(date.getMonth() + 1, date.getDate()));
            }
            // On one's own profile the follow button is hidden but keeps its space, and the bottom
            // action bar is removed.
            if (userDetail.UserId == DataCenter.getInstance().getCurLoginUser().getUserid()) {
                vDtConcern.setVisibility(View.INVISIBLE);
                vDtLl.setVisibility(View.GONE);
            } else {
                // IsMyFriend above 0 means already followed.
                if (userDetail.IsMyFriend > 0) {
                    showFollowed();
                } else {
                    showNotFollowed();
                }
            }
            if (userDetail.userSex == 1) {
                vDtSex.setImageResource(R.drawable.icon_male);
            } else {
                vDtSex.setImageResource(R.drawable.icon_female);
            }
            // With no photos, the blurred head image becomes the header background; otherwise the
            // photo banner fills it and blur is skipped.
            if (EmptyUtils.isEmpty(userDetail.ImgInfo)) {
                loadHeadImage(vDtBack, headImageUrl, true);
            } else {
                loadHeadImage(vDtBack, headImageUrl, false);
                vDtBanner.setAdapter(new VideoBannerAdapter(R.layout.item_video_banner, userDetail.ImgInfo));
                vDtBanner.setAutoPlaying(true);
            }
            if (TextUtils.isEmpty(userDetail.IsState)) {
                vDtStatus.setBackgroundResource(R.drawable.icon_vide_status1);
            } else {
                // Builds the drawable name from IsState, so an IsState of "2" picks
                // icon_vide_status2 from the app's package.
                int id = getResources().getIdentifier("icon_vide_status" + userDetail.IsState, "drawable", "com.zalveren.hz.happy88");
                vDtStatus.setBackgroundResource(id);
            }

            if (!EmptyUtils.isEmpty(userDetail.Impression)) {
                // Only the first three impressions are kept; five impressions become three, and
                // three or fewer stay as they are.
                userDetail.Impression = userDetail.Impression.size() > 3 ? userDetail.Impression.subList(0, 3) : userDetail.Impression;
                ImpressionAdapter adapter = new ImpressionAdapter(R.layout.item_impression, userDetail.Impression);
                vDtTag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                vDtTag.setAdapter(adapter);
                // Tapping any tag opens the full impression page rather than a page for that tag.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        BaseWebViewActivity.start(context, getString(R.string.string_user_impression),
                                UrlBuilder.oneOnOneHost + UrlBuilder.impressionPath + userId, null);
                    }
                });
            }
        }
    }

    public void setVideoOrders(List<VideoOrderInfo> videoOrders) {
        this.videoOrders = videoOrders;
    }

    private void loadHeadImage(ImageView view, String url, boolean isBgBlur) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "https://" + url;
        }
        // The avatar is always loaded; the second load fetches a bitmap only for the optional
        // blur.
        ImageLoader.loadImage(vDtHead, url);
        ImageLoader.loadImage(this, url, new IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    // The blurred bitmap is applied to the header root, behind the avatar and
                    // name.
                    if (isBgBlur) {
                        ScreenshotUtils.applyBlurBackground(bitmap, vDtHeadRoot, getBaseContext());
                    }
                }
            }
        });
    }

    public void showFloatGifts(List<VFloatGiftInfo> giftInfos) {
        if (floatGiftView != null) {
            floatGiftView.addItems(giftInfos);
        }
    }

    public void showFloatGift(VFloatGiftInfo info) {
        if (floatGiftView != null) {
            floatGiftView.addItem(info);
        }
        // The gift dialog's coin balance is refreshed, if the dialog has been created, so the
        // displayed balance follows a gift shown here.
        if (EmptyUtils.isNotEmpty(sendGiftDialog)) sendGiftDialog.refreshCoins();
    }

    public void updateFanCount(boolean isAdd) {
        if (isAdd) {
            // Relies on the fan label holding a plain integer, as set by showUserDetail; for
            // example "12" becomes "13" on follow and "11" on unfollow.
            vDtFanNum.setText(Integer.valueOf(vDtFanNum.getText().toString()) + 1 + "");
        } else {
            vDtFanNum.setText(Integer.valueOf(vDtFanNum.getText().toString()) - 1 + "");
        }
    }

    public void showNotFollowed() {
        vDtConcern.setBackgroundResource(R.drawable.cor_red_line_25);
        vDtConcern.setText(R.string.v_concern);
        vDtConcern.setTextColor(getResources().getColor(R.color.red_tv));
        // The tag records follow state for the presenter: 1 means not followed yet, 0 means
        // already followed.
        vDtConcern.setTag(1);
    }

    public void showFollowed() {
        vDtConcern.setBackgroundResource(R.drawable.cor_gray_line_25);
        vDtConcern.setText("√ 已关注");
        vDtConcern.setTextColor(getResources().getColor(com.welvarex.liveness.R.color.white));
        vDtConcern.setTag(0);
    }

    private void showVideoGiftDialog() {
        // Built once with the order list held at that moment and reused on later taps.
        if (videoGiftDialog == null) {
            videoGiftDialog = new VideoGiftPopup(this, videoOrders);
            videoGiftDialog.setSendListener(this);
        }
        if (!videoGiftDialog.isShowing()) {
            videoGiftDialog.show(swipe, Gravity.BOTTOM, 0, 0);
            // The target name is read from the name label, so it reflects the latest loaded
            // profile.
            videoGiftDialog.setTarget(vDtName.getText().toString(), userId);
        }
    }

    private void showSendGiftDialog() {
        if (sendGiftDialog == null) {
            // Created on first use and reused; onDestroy hides and releases it.
            sendGiftDialog = new GiftDialog(this, 1);
            sendGiftDialog.setSendListener(this);
        }
        // A second tap while the dialog is open does nothing, so it is never shown twice.
        if (!sendGiftDialog.isShowing()) {
            sendGiftDialog.show(swipe, Gravity.BOTTOM, 0, 0);
            sendGiftDialog.setReceiver(vDtName.getText().toString(), userId);
        }
    }

    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            // Share data is set only when the dialog is first built, using the detail loaded at
            // that time.
            shareDialog.setShareData(UrlBuilder.getUserInfoUrl(userId), userDetail.headImg);
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            // Created once and reused for each later show.
            loadingDialog = new LoadingDialog(context, "正在连接中");
        }
        loadingDialog.show();
    }

    /**
     * Entry point for other screens; the "uid" extra it sets is the one onCreate reads.
     */
    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, VideoPersonDetailActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
}
