/*
 * Loads and sends data for one user's detail screen and pushes the results into
 * VideoPersonDetailActivity. Every request is built by ApiRequests and handed to activity.addCall.
 * Its callback parses the JSON body and treats code 1 as success; for any other code it toasts the
 * server's msg. The activity and the user id are fixed at construction. Follow and unfollow also
 * change the follow count on DataCenter's current login user and post an EventBus event so other
 * screens can react.
 */
package happy.ui.chat;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import happy.entity.DataCenter;
import happy.entity.MessageEvent;
import happy.entity.UserVideoDetailResponse;
import happy.entity.VFloatGiftInfo;
import happy.entity.Vinfo.FloatGiftInfo;
import happy.entity.Vinfo.VVideoOrderInfo;
import happy.entity.base.BaseLongInfo;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.room.HallMsgCenter;
import happy.util.CommonUtils;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state apart from the two constructor arguments. Every public method can be called
 * repeatedly, and each call starts a new request.
 */
class VideoPersonPresenter {

    /**
     * Callbacks write straight into this activity's views and methods, such as swipe and
     * showUserDetail.
     */
    private VideoPersonDetailActivity activity;
    /**
     * Used both as the subject of the detail, gift and follow URLs and as the recipient uid in
     * sendGift.
     */
    private int userId;

    public VideoPersonPresenter(VideoPersonDetailActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    /**
     * Starts three independent requests: the coin refresh, the order list and the user detail.
     * Nothing here orders their callbacks, so the activity must cope with orders arriving before
     * or after the detail.
     */
    public void loadDetail() {
        HallMsgCenter.getInstance().requestMyCoin();
        loadOrders();
        activity.addCall(ApiRequests.getRequest(UrlBuilder.getUserDetail1V1Url(userId), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                // The refresh spinner is stopped in both success and error, so a pull-to-refresh
                // always ends whatever the server returns.
                activity.swipe.setRefreshing(false);
                LogUtil.e("主播详细信息", response);
                if (TextUtils.isEmpty(response)) {
                    ToastUtil.show("数据格式错误");
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // A malformed body makes Gson throw. A missing code or message just leaves
                    // those fields null, and the "1".equals check below then sends null codes to
                    // the error branch.
                    UserVideoDetailResponse detailResponse = gson.fromJson(response, UserVideoDetailResponse.class);
                    if ("1".equals(detailResponse.getCode())) {
                        activity.showUserDetail(detailResponse.getData());
                    } else {
                        ToastUtil.show(detailResponse.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.show("数据格式错误");
                }
            }

            @Override
            public void onError(String errorInfo) {
                activity.swipe.setRefreshing(false);
                Log.e("chenmo", errorInfo);
            }
        }));
    }

    /**
     * Public so it can be called alone, but loadDetail calls it too, so every detail refresh
     * reloads the orders as well.
     */
    public void loadOrders() {
        activity.addCall(ApiRequests.getRequest(UrlBuilder.getGiftTypeListUrl(), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("订购信息", response);
                if (TextUtils.isEmpty(response)) {
                    ToastUtil.show("数据格式错误");
                    return;
                }
                try {
                    Gson gson = new Gson();
                    VVideoOrderInfo result = gson.fromJson(response, VVideoOrderInfo.class);
                    if ("1".equals(result.code)) {
                        activity.setVideoOrders(result.data);
                    } else {
                        ToastUtil.show(result.msg);
                    }
                } catch (Exception e) {
                    ToastUtil.show("数据格式错误");
                }
            }

            // A network failure here is ignored without any toast or log, unlike the detail
            // request.
            @Override
            public void onError(String errorInfo) {
            }
        }));
    }

    /**
     * Not part of loadDetail; the activity has to call it on its own to fill the floating
     * recent-gift list for this user.
     */
    public void loadGifts() {
        activity.addCall(ApiRequests.getRequest(UrlBuilder.getGiftListUrl(userId), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("最近礼物信息", response);
                if (TextUtils.isEmpty(response)) {
                    ToastUtil.show("数据格式错误");
                    return;
                }
                try {
                    Gson gson = new Gson();
                    FloatGiftInfo result = gson.fromJson(response, FloatGiftInfo.class);
                    if ("1".equals(result.code)) {
                        activity.showFloatGifts(result.data);
                    } else {
                        ToastUtil.show(result.msg);
                    }
                } catch (Exception e) {
                    ToastUtil.show("数据格式错误");
                }
            }

            @Override
            public void onError(String errorInfo) {
                Log.e("chenmo", errorInfo);
            }
        }));
    }

    /**
     * Only id and num are sent, together with the target uid. uri, width and height travel only as
     * far as the float animation, which appears once the server confirms the gift.
     */
    public void sendGift(final String id, final int num, final String uri, final String width, final String height,String giftImage) {
        Map<String, String> param = new HashMap<>();
        param.put("avataridx", id);
        // The count is sent as text, so 5 becomes "5".
        param.put("avatarnum", "" + num);
        param.put("uid", "" + userId);
        activity.addCall(ApiRequests.getRequestWithParams(UrlBuilder.getGivePresentUrl(), param, new EmptyCallback() {
            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                ToastUtil.show(errorInfo);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.e("赠送礼物", response);
                if (TextUtils.isEmpty(response)) {
                    ToastUtil.show("数据格式错误");
                    return;
                }
                try {
                    Gson gson = new Gson();
                    BaseLongInfo result = gson.fromJson(response, BaseLongInfo.class);
                    if ("1".equals(result.code)) {
                        // The logged-in user's crystal balance is replaced by the value the server
                        // returns, not reduced locally. A null data field throws here and ends in
                        // the format-error toast.
                        DataCenter.getInstance().getCurLoginUser().setCrystal(result.data.longValue());
                        activity.showFloatGift(new VFloatGiftInfo(uri, num, width, height));
                    } else {
                        ToastUtil.show(result.msg);
                    }
                } catch (Exception e) {
                    ToastUtil.show("数据格式错误");
                }
            }
        }));
    }

    /**
     * Reached only through onFollowClick when the button's tag is 0. A network failure uses the
     * default EmptyCallback handling, since onError is not overridden.
     */
    private void cancelFollow() {
        activity.addCall(ApiRequests.getRequest(UrlBuilder.getDeleteFollowUrl(userId), new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.getInt("code");
                    if (code == 1) {
                        // Follow is stored as a string, so it is parsed, lowered by one and
                        // written back: "12" becomes "11".
                        int follow = Integer.parseInt(DataCenter.getInstance().getCurLoginUser().getFollow());
                        DataCenter.getInstance().getCurLoginUser().setFollow(String.valueOf(follow - 1));
                        // Posted before the activity's own UI update, after DataCenter already
                        // holds the lowered count, so subscribers that read it see the new value.
                        EventBus.getDefault().post(new MessageEvent().setActionId(278));
                        activity.updateFanCount(false);
                        activity.showNotFollowed();
                    } else {
                        ToastUtil.show(obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据格式错误");
                }
            }
        }));
    }

    /**
     * 关注按钮点击.
     */
    public void onFollowClick(View v) {
        // Checked before any request is made, so with no network the tap only shows a toast and
        // the tag is never read.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // Tag convention: an Integer 0 means the user is currently followed, so the click
        // unfollows; a null tag or any other number follows. A tag that is set must be an Integer,
        // or the cast throws.
        if (v.getTag() != null && ((int) v.getTag()) == 0) {
            cancelFollow();
        } else {
            activity.addCall(ApiRequests.getRequest(UrlBuilder.getFollowOneUrl(userId), new EmptyCallback() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.getInt("code");
                        if (code == 1) {
                            int follow = Integer.parseInt(DataCenter.getInstance().getCurLoginUser().getFollow());
                            // Same string round trip as in cancelFollow but one higher: "12"
                            // becomes "13".
                            DataCenter.getInstance().getCurLoginUser().setFollow(String.valueOf(follow + 1));
                            activity.showFollowed();
                            activity.updateFanCount(true);
                            // Here the event is posted after showFollowed and updateFanCount, the
                            // reverse of the order in cancelFollow.
                            EventBus.getDefault().post(new MessageEvent().setActionId(278));
                        } else {
                            String msg = obj.optString("msg");
                            ToastUtil.show(msg);
                        }
                    } catch (JSONException e) {
                        // A JSON parse failure on follow is only printed, with no toast, so the
                        // user sees nothing change.
                        e.printStackTrace();
                    }
                }
            }));
        }
    }

}
