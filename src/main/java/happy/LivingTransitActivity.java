/*
 * Runs the screen where a user prepares and starts a live broadcast. It shows the login user's
 * head image as both avatar and cover, and takes a title. It offers sharing to WeChat, Moments and
 * QQ, plus an optional link to the user's own room. Pressing start runs a chain of checks: the
 * test flag, a level-based agreement check, the network state and then camera and audio
 * permissions. The chain ends in a create-live request whose parsed reply is copied into static
 * AVConfig fields before LiveShowActivity opens and this screen finishes. On creation it also asks
 * for location permission and reports the device location to the server. The roomId field is
 * toggled by the connect row and read when the request URL is built.
 */
package happy;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brivono.LocationManagerHelper;
import com.brivono.LocationObserver;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.hz.happy88.R;

import happy.entity.AVConfig;
import happy.entity.BeginLiving;
import happy.entity.DataCenter;
import happy.entity.MessageEvent;
import happy.entity.UserDetailResponseBean;
import happy.application.AppStatus;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.counter.StatisticsHelper;
import happy.ui.EditHeadImageActivity;
import happy.util.CommonUtils;
import happy.util.DensityUtil;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PermissionHelper;
import happy.util.ShareHelper;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.UrlUtil;
import happy.view.AgreementDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingTransitActivity extends BaseActivity {

    /**
     * The two request codes let onRequestPermissionsResult tell the broadcast permission flow
     * apart from the location flow.
     */
    private static final int REQUEST_CODE_LIVE_PERMISSION=90;//开播的权限申请
    private static final int REQUEST_CODE_LOCATION_PERMISSION=91;//定位的权限申请
    /**
     * Both helpers are created lazily on first request and then reused, but their callback is
     * replaced on every request.
     */
    private PermissionHelper livePermissionHelper;//开播的权限申请
    private PermissionHelper locationPermissionHelper;//定位的权限申请
    private static final String TAG = LivingTransitActivity.class.getSimpleName();

    private ImageView backButton = null;
    private TextView uploadCoverText = null;
    private SimpleDraweeView anchorHeadImage = null;
    private SimpleDraweeView livingCoverImage = null;
    private EditText liveTitleEdit = null;
    private ImageView friendsShareButton = null;
    private ImageView wechatShareButton = null;
    private ImageView qqShareButton = null;
    private LinearLayout connectLayout = null;
    private ImageView connectRoomImage = null;
    private TextView connectRoomName = null;
    private AppCompatButton startLivingButton = null;
    private ConstraintLayout coverLayout = null;
    private SharedPreferences preferences = null;
    private ShareHelper shareHelper;


    //微信分享api
    private IWXAPI wxApi;
    /**
     * Kept from onSubscribe so that onDestroy can stop the location stream if it is still running.
     */
    private Disposable locationDisposable;

    /**
     * A value of 0 means the broadcast is not linked to a room. initViews sets it, the connect row
     * toggles it, and requestStartLive appends it as the roomid parameter.
     */
    private int roomId = 0;//默认没有房间号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup happens before setContentView, so the layout is inflated into the adjusted
        // window.
        DensityUtil.setupWindow(getWindow());
        setContentView(R.layout.living_transit);
        shareHelper = new ShareHelper(this);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // After the activity is recreated, this restores the static head image, screen size and
        // network counter that onSaveInstanceState stored. The keys must match the ones written
        // there.
        if (savedInstanceState!=null){
            DataCenter.getInstance().getCurLoginUser().setHeadImg(savedInstanceState.getString("imgUrl"));
            AppStatus.screenWidth=savedInstanceState.getInt("with");
            AppStatus.screenHeight=savedInstanceState.getInt("height");
            CommonUtils.counter=savedInstanceState.getInt("netState");
            LogUtil.e("devA","===恢复开播图像" + savedInstanceState.getString("imgUrl"));
        }

        // initViews must run before bindListeners because the listeners attach to the views it
        // looks up. shareHelper must already exist here because initViews sets its callback.
        initViews();
        LogUtil.e("devB","头像 ====》" + DataCenter.getInstance().getCurLoginUser().getHeadImg());
        bindListeners();
        // The preferences are only read later, when start is pressed, in checkNetworkAndStart.
        preferences = getSharedPreferences("Setting", MODE_PRIVATE);


        // Location is requested on entry, independent of the broadcast flow. A denial is silent.
        requestLocationPermission();//请求定位权限
    }

    /**
     * 开播的权限申请
     */
    private void requestLivePermission(){
        // The helper is reused, but setCallback below replaces any earlier callback.
        if (EmptyUtils.isEmpty(livePermissionHelper)){
            livePermissionHelper=new PermissionHelper(this,REQUEST_CODE_LIVE_PERMISSION);
        }
        livePermissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGrand() {
                // A grant continues straight into the create-live request.
                requestStartLive();
            }

            @Override
            public void onNoGrand() {
                // On a denial, the user is sent to the system settings screen and this screen
                // closes, so the start flow must be begun again.
                ToastUtil.show("请手动开启权限并重启APP");
                Intent intent = new Intent("android.settings.SETTINGS"); //system setting
                startActivity(intent);
                finish();
            }

            @Override
            public void onNoGrand(List<String> noGrandPermissions) {
            }
        });
        // The result arrives through onRequestPermissionsResult, which counts the granted entries
        // itself.
        livePermissionHelper.request(PermissionHelper.CAMERA_PERMISSIONS);
    }

    /**
     * 进入界面的时候就请求定位权限
     * 获取位置信息
     */
    private void requestLocationPermission(){
        if (EmptyUtils.isEmpty(locationPermissionHelper)){
            // Uses its own request code so its result is routed to the location branch of
            // onRequestPermissionsResult.
            locationPermissionHelper=new PermissionHelper(this,REQUEST_CODE_LOCATION_PERMISSION);
        }
        locationPermissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGrand() {
                // Once permission is granted, the location stream is started.
                startLocating();
            }

            @Override
            public void onNoGrand() {

            }

            @Override
            public void onNoGrand(List<String> noGrandPermissions) {

            }
        });
        // The location callbacks for denial are empty, so refusing location never blocks starting
        // a broadcast.
        locationPermissionHelper.request(PermissionHelper.LOCATION_PERMISSIONS);
    }


    /**
     * 获取位置
     */
    private void startLocating(){
        //定位获取地址、经纬度
        LocationManagerHelper.getInstance()
                .startLocation(context)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocationObserver() {
                    // Stores the subscription as soon as it starts, so onDestroy can dispose it
                    // even before a location arrives.
                    @Override
                    public void onSubscribe(Disposable d) {
                        locationDisposable = d;
                    }

                    // Each fix sends longitude, latitude, country, province and city to the server
                    // with the argument 1. EmptyCallback means the response is ignored.
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        //获取地址、经纬度
                        ApiRequests.loadNearbyNoType(
                                bdLocation.getLongitude(),
                                bdLocation.getLatitude(),
                                bdLocation.getCountry(),
                                bdLocation.getProvince(),
                                bdLocation.getCity(),
                                1,
                                new EmptyCallback());
                    }

                    @Override
                    public void onLocationError(BDLocation bdLocation, String locString) {
                        //定位报错或者定位服务没开启
                        LocationManager locManager = (LocationManager) LivingTransitActivity.this.context.getSystemService(Context.LOCATION_SERVICE);
                        // A toast asking the user to turn on location appears only when the system
                        // location manager is missing or the GPS provider is off. Any other
                        // location error is dropped.
                        if (locManager == null || !locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            // 提示用户打开定位服务
                            ToastUtil.show("请打开定位服务");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Index 0 of the result holds the granted camera and audio entries. Index 1 holds the
        // granted location entries.
        int[] permissionNum=countGrantedPermissions(permissions,grantResults);
        if (requestCode==REQUEST_CODE_LIVE_PERMISSION){
            // At least two camera or audio grants are needed. For example, camera and audio both
            // granted gives 2, and the live request starts. Camera alone gives 1, so the screen
            // finishes with a failure toast.
            if (permissionNum[0]>1){
                requestStartLive();
            }else{
                finish();
                ToastUtil.show("授权失败");
            }
        } else if (requestCode==REQUEST_CODE_LOCATION_PERMISSION){
            // This also needs two grants, so both coarse and fine location must be allowed. A
            // single grant or none skips locating without any message.
            if (permissionNum[1]>1){
                startLocating();
            }
        }
    }

    /**
     * 检查被允许的权限/key=权限名称--value=是否被允许(0:允许；负数：拒绝)
     * @return 允许的相机/录音权限个数；允许的定位权限个数
     */
    private int[] countGrantedPermissions(@NonNull String permissions[], @NonNull int[] grantResults) {
        // Taking the shorter length keeps the loop inside both arrays if their sizes ever differ.
        int length = Math.min(permissions.length, grantResults.length);
        int mustPermissionNum=0;
        int locationPermissionNum=0;
        for (int i = 0; i < length; i++) {
            // An entry counts only when its name matches and its result is PERMISSION_GRANTED.
            // Denied entries add nothing.
            if ((Manifest.permission.CAMERA.equals(permissions[i])||Manifest.permission.RECORD_AUDIO.equals(permissions[i])) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mustPermissionNum++;
            }
            // Coarse and fine location are counted together, so granting both gives 2.
            if ((Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])||Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]))
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                locationPermissionNum++;
            }
        }
        // Permissions that match neither group are ignored. An empty request therefore returns {0,
        // 0}.
        int[] array=new int[]{mustPermissionNum,locationPermissionNum};
        return array;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_txt);
        uploadCoverText = (TextView) findViewById(R.id.upload_cover);
        anchorHeadImage = (SimpleDraweeView) findViewById(R.id.achor_head);
        livingCoverImage = (SimpleDraweeView) findViewById(R.id.living_cover);
        coverLayout = (ConstraintLayout) findViewById(R.id.rl_cover);
        liveTitleEdit = (EditText) findViewById(R.id.live_title_text);
        friendsShareButton = (ImageView) findViewById(R.id.living_friends_share);
        wechatShareButton = (ImageView) findViewById(R.id.living_wechat_share);
        qqShareButton = (ImageView) findViewById(R.id.living_qq_share);
        connectLayout = (LinearLayout) findViewById(R.id.connect_linearlayout);
        connectRoomImage = (ImageView) findViewById(R.id.connect_room_image);
        connectRoomName = (TextView) findViewById(R.id.connect_roomname_txt);

        // A non-empty room name shows the connect row already selected and takes the room id. This
        // matches the initial selected=true inside the connect listener. With no room name, the
        // row is hidden and roomId stays 0.
        String roomName = DataCenter.getInstance().getCurLoginUser().getRoomName();
        if (!TextUtils.isEmpty(roomName)) {
            connectLayout.setVisibility(View.VISIBLE);
            roomId = DataCenter.getInstance().getCurLoginUser().getRoomId();

            connectRoomImage.setImageResource(R.drawable.camera_living_selected);
            connectRoomName.setText("同步到（" + roomName + "）房间上私麦");
        } else {
            connectLayout.setVisibility(View.GONE);
            roomId = 0;
        }
        startLivingButton = (AppCompatButton) findViewById(R.id.start_living_btn);
        // Each successful share adds one to the cached share count on AppStatus.m_UserInfo and
        // shows a toast.
        shareHelper.setShareCallback(new ShareHelper.ShareCallback() {
            @Override
            public void onShareSuccess() {
                AppStatus.m_UserInfo.setM_shareNum(AppStatus.m_UserInfo.getM_shareNum() + 1);
                Toast.makeText(LivingTransitActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * This runs every time the screen becomes visible, so the avatar and cover are reloaded from
     * the current login user each time.
     */
    @Override protected void onStart() {
        super.onStart();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (DataCenter.getInstance().getCurLoginUser().getHeadImg()!=null){
            loadHeadImage(DataCenter.getInstance().getCurLoginUser().getHeadImg());
        }else{
            // With no head image cached, the user is fetched with action id 266. The result comes
            // back through onEvent, which filters on the same id.
            ApiRequests.loadCurrentUser(266);
        }
    }

    /**
     * Delivered on the main thread, so the image views can be updated directly. Events with any
     * other action id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent){
        if (messageEvent.getActionId()==266){
            LogUtil.e("LivingTransit","个人信息获取成功");
            // The event argument is cast to UserDetailResponseBean. A null argument shows a retry
            // toast instead of loading an image.
            UserDetailResponseBean responseBean=(UserDetailResponseBean)messageEvent.getArgs();
            if (responseBean!=null){
                loadHeadImage(responseBean.getData().getHeadImg());
            }else{
                ToastUtil.show("获取头像失败，请重试");
            }

        }
    }

    /**
     * The same formatted URL feeds the small avatar and a bitmap load for the cover.
     */
    private void loadHeadImage(String headImage){
        String imageUrl= UrlUtil.formatUrl(headImage);
        com.facebook.fresco.helper.ImageLoader.loadImage(anchorHeadImage,imageUrl);
        com.facebook.fresco.helper.ImageLoader.loadImage(LivingTransitActivity.this, imageUrl, new com.facebook.fresco.helper.listener.IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                // When the bitmap decodes, the cover and its container are both set to a height of
                // AppStatus.screenWidth before the image is shown. For example, a stored width of
                // 1080 gives a 1080-pixel-tall cover. A null bitmap leaves the cover untouched.
                if (result != null) {
                    ConstraintLayout.LayoutParams param
                            = (ConstraintLayout.LayoutParams) livingCoverImage.getLayoutParams();
                    param.height = AppStatus.screenWidth;
                    livingCoverImage.setLayoutParams(param);
                    LinearLayout.LayoutParams coverLayoutParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
                    coverLayoutParams.height = AppStatus.screenWidth;
                    coverLayout.setLayoutParams(coverLayoutParams);
                    livingCoverImage.setImageBitmap(result);
                }
            }
        });

    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The cover is the head image, so changing the cover means opening the head-image editor.
        uploadCoverText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(LivingTransitActivity.this, EditHeadImageActivity.class);
                startActivity(intent);
            }
        });

        friendsShareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A single WeChat API object is created on first use and shared by both WeChat
                // buttons.
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(LivingTransitActivity.this, null);
                }
                // Sharing stops with a toast when WeChat is not installed.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(LivingTransitActivity.this, "您未安装微信，无法进行此操作", Toast.LENGTH_SHORT).show();
                } else {
                    // Selects Moments as the target. The share link is built from the numeric user
                    // id, and the user photo serves as the image.
                    shareHelper.setPlatform(shareHelper.getWechatMoments());
                    //分享
                    shareHelper.share(null,
                            UrlBuilder.getShareUrl(v.getContext(), Integer.parseInt(AppStatus.getUserInfo().GetID())),
                            AppStatus.getUserInfo().getM_sUserPhoto());
                }
            }
        });

        wechatShareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(LivingTransitActivity.this, null);
                }
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(LivingTransitActivity.this, "您未安装微信，无法进行此操作", Toast.LENGTH_SHORT).show();
                } else {
                    shareHelper.setPlatform(shareHelper.getWechat());
                    //分享
                    shareHelper.share(null,
                            UrlBuilder.getShareUrl(v.getContext(), Integer.parseInt(AppStatus.getUserInfo().GetID())),
                            AppStatus.getUserInfo().getM_sUserPhoto());
                }
            }
        });

        // QQ sharing has no install check and goes straight to the share helper.
        qqShareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                shareHelper.setPlatform(shareHelper.getQQ());
                //分享
                shareHelper.share(null,
                        UrlBuilder.getShareUrl(v.getContext(), Integer.parseInt(AppStatus.getUserInfo().GetID())),
                        AppStatus.getUserInfo().getM_sUserPhoto());
            }
        });

        connectLayout.setOnClickListener(new View.OnClickListener() {
            // This flag is local to the listener and starts as selected, in step with initViews.
            // Each tap flips the icon and switches roomId between 0 and the user's room id.
            boolean selected = true;

            @Override public void onClick(View v) {
                if (selected) {
                    connectRoomImage.setImageResource(R.drawable.camera_living_unselect);
                    roomId = 0;
                    selected = false;
                } else {
                    connectRoomImage.setImageResource(R.drawable.camera_living_selected);
                    roomId = DataCenter.getInstance().getCurLoginUser().getRoomId();
                    selected = true;
                }
            }
        });

        //开启直播
        startLivingButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // In test mode, the level and agreement checks are skipped and the network check
                // runs directly.
                if (AppStatus.isTest){
                    checkNetworkAndStart();
                    return;
                }

                int level = AppStatus.getUserInfo().GetLevel();
                // Only levels 21 to 26 and level 36 must pass the agreement check first. For
                // example, level 25 goes to checkAgreementAndStart, while level 27 goes straight
                // to checkNetworkAndStart.
                if ((level > 20 && level < 27) || level == 36) {
                    checkAgreementAndStart();
                } else {
                    checkNetworkAndStart();
                }
            }
        });

    }

    /**
     * Called from the start button, from the test-mode path and after a signed agreement. Only its
     * last branch reaches the permission request.
     */
    private void checkNetworkAndStart()
    {
        // The "net" setting defaults to false, so the mobile-data warning shows unless it has been
        // turned on.
        boolean isShow = preferences.getBoolean("net", false);
        // A counter of 0 shows a network failure dialog and stops there.
        if (CommonUtils.counter == 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示").
                    setMessage("网络连接失败，请检查网络！").
                    setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
        } else if (!isShow && CommonUtils.counter != 11) {
            // Shown when the counter is neither 0 nor 11 and the setting is off. Confirming
            // continues the flow; cancelling ends it.
            showMobileDataWarning("您正在使用移动蜂窝网络，本软件将产生一定的流量费用，建议在WIFI环境下使用本软件，如要开启观看，请去设置里打开！");
        } else {
            //进入直播间页面
            StatisticsHelper.report(5);
            // Reports statistic 5 before requesting permissions. The same pair runs in the warning
            // dialog's confirm handler.
            requestLivePermission();
        }
    }

    /**
     * The confirm button repeats the final step of checkNetworkAndStart. Cancel only closes the
     * dialog.
     */
    private void showMobileDataWarning(String text) {
        new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("提示").setMessage(text).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        StatisticsHelper.report(5);
                        requestLivePermission();
                        LogUtil.e("devB", "进房间开播");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();
    }

    //开启直播
    private void requestStartLive() {

        // If the camera cannot be used, only a toast is shown and no request is sent.
        if (!CommonUtils.isCameraAvailable()) {
            ToastUtil.show("请开启相机权限");
        } else {

            // Cover, location and title are URL-encoded. The title may be empty. Room id and type
            // are appended as they are, and a roomId of 0 means the broadcast is not linked to a
            // room.
            String startLiveUrl = UrlBuilder.getCreateLiveNewUrl() + "&cover=" + android.net.Uri.encode(DataCenter.getInstance().getCurLoginUser().getHeadImg())
                    + "&location=" + android.net.Uri.encode(DataCenter.getInstance().getCurLoginUser().getUserLocation()) + "&title=" + android.net.Uri.encode(liveTitleEdit.getText().toString()) + "&roomid=" + this.roomId + "&type='android'";
            LogUtil.debug(TAG, "创建开播 url------>" + startLiveUrl);
            ApiRequests.getRequest(startLiveUrl, new EmptyCallback() {
                @Override public void onSuccess(String response) {
                    try {
                        LogUtil.debug(TAG, "开播数据====>" + response);
                        Gson gson = new Gson();
                        BeginLiving beginLiving = gson.fromJson(response, BeginLiving.class);
                        // Only code "1" counts as success. Any other code, a parse failure or a
                        // network error shows the same offline message.
                        if (beginLiving.getCode().equals("1")) {
                            BeginLiving.DataBean currentBean = beginLiving.getData();
                            // The game-host value is turned into text and then parsed as an int. A
                            // non-numeric value falls into the catch block below.
                            AVConfig.isGameHost = Integer.parseInt(String.valueOf(currentBean.getIsGameHost()));
                            applyLiveConfig(currentBean);
                            // This screen closes after LiveShowActivity is started, so leaving the
                            // live screen does not return here.
                            finish();
                        } else {
                            ToastUtil.show(R.string.android_live_offline);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(R.string.android_live_offline);
                    }
                }

                @Override public void onError(String err) {
                    ToastUtil.show(R.string.android_live_offline);
                }
            });
        }
    }

    //校验是否已经签协议
    private void checkAgreementAndStart() {
        // A positive agreement id means the agreement has already been signed, so the dialog is
        // skipped.
        if (AppStatus.getUserInfo().getAgreementID() > 0) {
            checkNetworkAndStart();
        } else {
            // The agreement page URL is built from the user's real name and id.
            final AgreementDialog dialog = new AgreementDialog(this, UrlBuilder.getXieyiUrl(
                    AppStatus.getUserInfo().GetRealName(), AppStatus.getUserInfo().GetID()));
            dialog.setListener(new AgreementDialog.AgreementListener() {
                @Override public void onSucess() {
                    // After signing, the flow continues to the network check, which may show its
                    // own dialog.
                    checkNetworkAndStart();
                    dialog.dismiss();
                }

                @Override public void onfail() {
                    Toast.makeText(LivingTransitActivity.this, "签合同失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

                // Cancelling the agreement closes the whole screen, because an agreement is
                // required for these levels.
                @Override public void onCancelclick() {
                    dialog.dismiss();
                    Toast.makeText(LivingTransitActivity.this, "签订合同方可开启直播", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Copies the create-live reply into static AVConfig fields before LiveShowActivity is started.
     * These fields must be set before the intent is sent.
     */
    public void applyLiveConfig(BeginLiving.DataBean currentBean) {
        AVConfig.currentBean = currentBean;
        AVConfig.m_nRoomID = currentBean.getRoomid();
        // The server address depends on AppStatus.yyShopCurrent. For example, 2 uses the WtRs IP
        // and port. Values 3 and 4 use their own IP with the shared rsPort. Value 1 and any other
        // value use rsIP and rsPort.
        if (AppStatus.yyShopCurrent == 1) {
            AVConfig.m_sIP = currentBean.getRsIP();
            AVConfig.m_nPort = currentBean.getRsPort();
        } else if (AppStatus.yyShopCurrent == 2) {
            AVConfig.m_sIP = currentBean.getWtRsIP();
            AVConfig.m_nPort = currentBean.getWtRsPort();
        } else if (AppStatus.yyShopCurrent == 3) {
            AVConfig.m_sIP = currentBean.getYdIp();
            AVConfig.m_nPort = currentBean.getRsPort();
        } else if (AppStatus.yyShopCurrent == 4) {
            AVConfig.m_sIP = currentBean.getBgpIp();
            AVConfig.m_nPort = currentBean.getRsPort();
        } else {
            AVConfig.m_sIP = currentBean.getRsIP();
            AVConfig.m_nPort = currentBean.getRsPort();
        }

        AVConfig.peerid = currentBean.getUserid();
        AVConfig.peerHeadImg = currentBean.getHeadimg();

        // Replaces the raw head image just stored with its formatted URL.
        AVConfig.peerHeadImg = UrlUtil.formatUrl(AVConfig.peerHeadImg);
        AVConfig.NikeName = currentBean.getNickname();// 名称
        AVConfig.onlineCount = currentBean.getLrcurrent();// 当前在线
        AVConfig.dayOnlineCount = currentBean.getLovenum();// 热度
        AVConfig.baseLevel = currentBean.getBaselevel();// 等级
        AVConfig.livehome = currentBean.getRoomName();
        AVConfig.Npos = currentBean.getNPos();
        AVConfig.VideoType = currentBean.getVideoType();
        AVConfig.privateType = currentBean.getPrivateType();

        AVConfig.m3u8PlayUrl = currentBean.getPlayUrl();
        AVConfig.rtmpPlayUrl = currentBean.getDownRtmpUrl();

        AVConfig.flvPlayUrl = currentBean.getRDownRtmpUrl();
        AVConfig.PushUrl = currentBean.getUpRtmpUrl();
        AVConfig.Domain = currentBean.getDomain();
        AVConfig.SvIP = currentBean.getSvIP();
        // The page index is reset to 0 for every new broadcast.
        AVConfig.page = 0;

        AVConfig.mainAVinfo = currentBean.getMainavinfo();
        Intent intent = new Intent(this, LiveShowActivity.class);
        // Tells LiveShowActivity that it is opened by the anchor.
        intent.putExtra("isAnchor", true);
        intent.putExtra("isStreathInto", false);
        LogUtil.e(TAG, "开播得到的地址" + AVConfig.m_sIP);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any share progress dialog still open when the screen leaves view.
        if (shareHelper.progressDialog != null) shareHelper.progressDialog.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreate when savedInstanceState is not null.
        outState.putString("imgUrl",DataCenter.getInstance().getCurLoginUser().getHeadImg());
        outState.putInt("with",AppStatus.screenWidth);
        outState.putInt("height",AppStatus.screenHeight);
        outState.putInt("netState",CommonUtils.counter);
        LogUtil.e("devA","===保存开播图像");
    }

    @Override
    protected void onDestroy() {
        // The location stream is stopped before the activity is torn down, so no callback runs
        // after destruction.
        if (locationDisposable !=null && !locationDisposable.isDisposed()){
            locationDisposable.dispose();
        }
        super.onDestroy();
        // Registration happens in onCreate, so unregistering here matches it once per lifecycle.
        EventBus.getDefault().unregister(this);
        if (shareHelper!=null){
            // Lets the share helper free its resources. The null check covers a failure before it
            // was created.
            shareHelper.release();
        }
    }
}
