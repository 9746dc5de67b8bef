/*
 * Bottom-sheet dialog that offers two ways to share, with handleAction as the entry point.
 * MSG_INIT builds the share helper and the WeChat API and lists four fixed social platforms;
 * clicking one shares a peer link and avatar through ShareHelper. MSG_SHARE_IMAGE runs shareImage,
 * which finds WeChat activities that accept image sends and prepares a file URI on an IO thread.
 * Back on the main thread it shows the dialog again with those targets, and a click starts an
 * explicit ACTION_SEND intent built by buildShareIntent. ShareItem carries the data for each
 * stage: request, platform entry and query result.
 */
package happy.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import cn.sharesdk.framework.Platform;

import com.base.BaseActivity;
import com.base.dialog.BottomItemDialogFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.util.ShareHelper;
import happy.util.ToastUtil;
import happy.util.CommonUtils;
import happy.util.UrlBuilder;
import happy.util.LogUtil;
import happy.util.EmptyUtils;
import happy.util.ShareImageUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BottomShareDialogFragment extends BottomItemDialogFragment {


    /**
     * Action codes that select a branch in handleAction.
     */
    public static final int MSG_INIT = 0x1123;
    public static final int MSG_SHARE_IMAGE = 0x1124;
    public static final int MSG_SYSTEM_SHARE = 0x1125;

    /**
     * Both are assigned only in the MSG_INIT branch, so showShareOptions and its click handler
     * depend on MSG_INIT having run first.
     */
    private ShareHelper shareManager;
    private IWXAPI wxApi;


    /**
     * Every action first checks for a null activity or data that EmptyUtils.isNull rejects, and on
     * failure toasts a load error and dismisses; MSG_INIT does not read data but must still pass
     * this check. MSG_SHARE_IMAGE acts only when data.getType() is 1, and MSG_SYSTEM_SHARE only
     * changes the title.
     */
    public void handleAction(BaseActivity baseActivity, int type, final ShareItem data) {
        if (baseActivity == null || EmptyUtils.isNull(data)) {
            ToastUtil.show("分享数据加载失败");
            dismiss();
            return;
        }

        switch (type) {
            case MSG_INIT:
                shareManager = new ShareHelper(baseActivity);
                wxApi = WXAPIFactory.createWXAPI(baseActivity, null);
                showShareOptions(baseActivity);
                break;

            case MSG_SHARE_IMAGE:
                if (data.getType() == 1) {
                    this.shareImage(baseActivity, data.getImagePath(), data.getText());
                }
                break;

            case MSG_SYSTEM_SHARE:
                setTitle("系统分享");
                break;
        }
    }

    private void showShareOptions(final BaseActivity baseActivity) {
        show(baseActivity.getSupportFragmentManager(), "defaultShareDialog");
        setTitle("分享至");
        // Items are added in list order, so the clicked position indexes straight back into
        // shareItems: 0 WeChat, 1 Moments, 2 QQ, 3 Weibo.
        final List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem("微信", R.drawable.share_weixin, shareManager.getWechat()));
        shareItems.add(new ShareItem("朋友圈", R.drawable.share_friend, shareManager.getWechatMoments()));
        shareItems.add(new ShareItem("QQ", R.drawable.share_qq, shareManager.getQQ()));
        shareItems.add(new ShareItem("微博", R.drawable.share_weibo, shareManager.getSinaWeibo()));

        for (int index = 0; index < shareItems.size(); index++) {
            addItem(index, shareItems.get(index).getLabel(), shareItems.get(index).getIconRes());
        }
        setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Platform platform = shareItems.get(position).getPlatform();
                // Platforms are compared by reference with the objects ShareHelper returns, so the
                // WeChat install check applies only to the two WeChat entries; QQ and Weibo go
                // straight to sharing.
                if (platform == shareManager.getWechatMoments() || platform == shareManager.getWechat()) {
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.show("请安装微信");
                        return;
                    }
                }
                shareManager.setPlatform(platform);
                // The first argument is null; the link is built by UrlBuilder from the current
                // peer id, and the image is the peer's avatar, both read from AVConfig at click
                // time.
                shareManager.share(null, UrlBuilder.build(baseActivity, AVConfig.peerid), AVConfig.peerHeadImg);
            }
        });

        // On success the user's share count in AppStatus goes up by one, e.g. from 3 to 4, and a
        // success toast is shown.
        shareManager.setCallback(new ShareHelper.ShareCallback() {
            @Override
            public void onShareSuccess() {
                AppStatus.m_UserInfo.setM_shareNum(AppStatus.m_UserInfo.getM_shareNum() + 1);
                ToastUtil.show("分享成功");
            }
        });
    }

    /**
     * 分享图片
     */
    @SuppressLint("CheckResult")
    public void shareImage(final BaseActivity activity, final String imagePath, String text) {
        // Loading is shown here and hidden in both the success and the error consumer, so every
        // outcome that reaches a consumer clears it.
        activity.showLoading();
        //查询支持分享的应用列表
        Flowable.create(new FlowableOnSubscribe<ShareItem>() {
            @Override
            public void subscribe(FlowableEmitter<ShareItem> emitter) {
                // Runs on the io scheduler. An empty target list ends the stream with an error
                // whose message, 请安装微信, the error consumer shows as a toast.
                List<ShareItem> shareList = queryShareTargets(activity);
                if (EmptyUtils.isEmpty(shareList)) {
                    emitter.onError(new Exception("请安装微信"));
                    return;
                }
                try {
                    String path = ShareImageUtils.getShareImagePath(activity, imagePath);
                    Uri uri;
                    //特殊处理，7.0以上用contentProvider处理
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(activity, CommonUtils.getFileProviderAuthority(activity), new File(path));
                    } else {
                        uri = Uri.fromFile(new File(path));
                    }
                    // The URI and the target list travel together to the main thread in one
                    // ShareItem, built with the (Uri, List) constructor.
                    emitter.onNext(new ShareItem(uri, shareList));
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareItem>() {
                    @Override
                    public void accept(ShareItem t) {
                        onImageLoaded(t);

                    }

                    public void onImageLoaded(ShareItem shareItem) {
                        activity.hideLoading();
                        if (shareItem == null) {
                            ToastUtil.show("图片加载失败");
                        } else {
                            // An empty list shows the same install-WeChat toast; otherwise the
                            // dialog is shown again with these targets.
                            List<ShareItem> shareItems = shareItem.getShareList();
                            Uri uri = shareItem.getUri();
                            if (EmptyUtils.isEmpty((shareItems))) {
                                ToastUtil.show("请安装微信");
                            } else {
                                showSystemShare(activity, shareItems, uri, text);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onLoadError(throwable);

                    }

                    public void onLoadError(Throwable e) {
                        activity.hideLoading();
                        // The toast shows the raw exception message, so failures from
                        // getShareImagePath or FileProvider show their own text.
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    /**
     * Unlike showShareOptions, items use the Drawable icon loaded from each app instead of a
     * resource id, and the same dialog instance is shown again under the tag systemShareDialog.
     */
    private void showSystemShare(final BaseActivity activity, final List<ShareItem> shareItems, final Uri uri, final String text) {
        show(activity.getSupportFragmentManager(), "systemShareDialog");
        setTitle("系统分享");
        for (int index = 0; index < shareItems.size(); index++) {
            addItem(index, shareItems.get(index).getLabel(), shareItems.get(index).getIcon());
        }

        setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The position indexes the list passed in here, which matches the order in
                        // which the items were added.
                        ShareItem shareItem = shareItems.get(position);
                        // The explicit component sends the image straight to the chosen WeChat
                        // activity, and text is used as both the message text and the subject.
                        Intent shareIntent = buildShareIntent(new ComponentName(shareItem.getPackageName(), shareItem.getActivityName()), uri, text, text);
                        activity.startActivity(shareIntent);
                    }
                });
            }
        });

    }

    private List<ShareItem> queryShareTargets(Context context) {
        // Queries with the same action and MIME type that buildShareIntent uses later, so each
        // listed activity matches the final intent's type.
        Intent ie = new Intent(Intent.ACTION_SEND);
        ie.setType("image/*");

        PackageManager pm = context.getPackageManager();
        //查询支持ACTION_SEND动作的应用
        List<ResolveInfo> resInfos = pm.queryIntentActivities(ie, PackageManager.MATCH_DEFAULT_ONLY);
        // Returns null when no app handles image sends at all, but an empty list when such apps
        // exist and none of them is WeChat.
        if (!resInfos.isEmpty()) {
            List<ShareItem> shareList = new ArrayList<>();
            for (ResolveInfo resInfo : resInfos) {
                ActivityInfo activity = resInfo.activityInfo;
                // Casts context to Activity, so callers must pass an Activity; shareImage passes
                // its BaseActivity.
                PackageManager appPackageManager = ((Activity) context).getApplication().getPackageManager();
                // This is a substring match, so any package whose name contains com.tencent.mm is
                // kept.
                if (activity.packageName.contains("com.tencent.mm")) {
                    LogUtil.log("Share:" + activity.loadLabel(appPackageManager).toString());
                    //app名字
                    ShareItem shareItem = new ShareItem();
                    // Three known WeChat activity names get specific labels (收藏, 朋友圈, 微信); any
                    // other matching activity is labelled 微信.
                    switch (activity.name) {
                        case "com.tencent.mm.ui.tools.AddFavoriteUI":
                            shareItem.setLabel("收藏");
                            break;
                        case "com.tencent.mm.ui.tools.ShareToTimeLineUI":
                            shareItem.setLabel("朋友圈");
                            break;
                        case "com.tencent.mm.ui.tools.ShareImgUI":
                            shareItem.setLabel("微信");
                            break;
                        default:
                            shareItem.setLabel("微信");
                            break;
                    }
                    //app logo
                    shareItem.setIcon(activity.loadIcon(appPackageManager));
                    //app packageName
                    shareItem.setPackageName(activity.packageName);
                    //app activityName
                    shareItem.setActivityName(activity.name);
                    shareList.add(shareItem);
                }
            }
            return shareList;
        }

        return null;
    }


    private Intent buildShareIntent(ComponentName toaComponent, Uri uri, String title, String description) {
        Intent targeted = new Intent(Intent.ACTION_SEND);
        if (toaComponent != null) {
            targeted.setComponent(toaComponent);
        }

        targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        targeted.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (uri != null) {
            targeted.putExtra(Intent.EXTRA_STREAM, uri);
        }

        targeted.putExtra(Intent.EXTRA_TEXT, title);
        targeted.putExtra(Intent.EXTRA_SUBJECT, description);

        if (uri != null) {
            targeted.putExtra(Intent.EXTRA_STREAM, uri);
            targeted.setType("image/*");
        } else {
            targeted.setType("text/plain");
        }
        return targeted;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Holder whose useful fields depend on the constructor used. It carries the label, resource
     * icon and Platform for the fixed social list, and the type, image path and text for a share
     * request. It also carries the URI plus target list for the background result, and the label,
     * Drawable, package and activity names for each WeChat target.
     */
    public static class ShareItem {
        private String title;
        private String description;
        private String label;
        private int iconRes;
        private Drawable icon;
        private Platform platform;    //微信 微信朋友圈 QQ 微博
        private String packageName;
        private String activityName;

        private int type;           //1 图片
        private String imagePath;
        private String text;


        private Uri uri;
        private List<ShareItem> shareList;

        public ShareItem() {
        }

        public ShareItem(String label, int iconRes, Platform platform) {
            this.label = label;
            this.iconRes = iconRes;
            this.platform = platform;
        }

        public ShareItem(String label, Drawable icon) {
            this.label = label;
            this.icon = icon;
        }

        public ShareItem(int type, String imagePath, String text) {
            this.type = type;
            this.imagePath = imagePath;
            this.text = text;
        }

        /**
         * Used only for the background result in shareImage; the other fields keep their defaults.
         */
        public ShareItem(Uri uri, List<ShareItem> shareList) {
            this.uri = uri;
            this.shareList = shareList;
        }

        public Uri getUri() {
            return uri;
        }

        public List<ShareItem> getShareList() {
            return shareList;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public Platform getPlatform() {
            return platform;
        }

        public void setPlatform(Platform platform) {
            this.platform = platform;
        }
    }

}
