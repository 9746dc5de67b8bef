package happy.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.AVConfig;
import happy.entity.LiveRoomInfoBean;

import java.util.List;

/**
 * Opens the live room from a list or a profile: puts the room bean into AVConfig (as OtherPersonInfoActivity.enterLiveRoom
 * does) and starts LiveShowActivity as a viewer. Subclasses name the activity to start from.
 */
public abstract class ActivityProvider {

    public abstract Activity getActivity();

    /** A home list item: the room of that item. */
    public void enterLiveRoom(LiveRoomInfoBean bean, boolean visible, int type, List<? extends LiveRoomInfoBean> list) {
        AVConfig.position = list == null ? 0 : Math.max(list.indexOf(bean), 0);
        openLiveRoom(getActivity(), bean);
    }

    /** The item at position of a list of room beans. */
    public void enterRoom(int type, int position, boolean visible, List<?> list) {
        if (list == null || position < 0 || position >= list.size() || !(list.get(position) instanceof LiveRoomInfoBean)) {
            return;
        }
        AVConfig.position = position;
        openLiveRoom(getActivity(), (LiveRoomInfoBean) list.get(position));
    }

    public void openLive(LiveRoomInfoBean bean, int type) {
        openLiveRoom(getActivity(), bean);
    }

    public void openLiveRoom(Context context, LiveRoomInfoBean bean) {
        if (context == null || bean == null) return;
        setRoom(bean);
        Intent intent = new Intent(context, LiveShowActivity.class);
        intent.putExtra("isAnchor", false);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, AppStatus.requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The room's parameters as LiveShowActivity reads them. */
    public static void setRoom(LiveRoomInfoBean currentBean) {
        AVConfig.currentBean = currentBean;
        AVConfig.m_nRoomID = currentBean.getRoomid();
        if (AppStatus.yyShopCurrent == 2) {
            AVConfig.m_sIP = currentBean.getWtRsIP();
        } else if (AppStatus.yyShopCurrent == 3) {
            AVConfig.m_sIP = currentBean.getYdIp();
        } else if (AppStatus.yyShopCurrent == 4) {
            AVConfig.m_sIP = currentBean.getBgpIp();
        } else {
            AVConfig.m_sIP = currentBean.getRsIP();
        }
        AVConfig.m_nPort = currentBean.getRsPort();
        AVConfig.peerid = currentBean.getUserid();
        AVConfig.peerHeadImg = currentBean.getHeadimg();
        AVConfig.NikeName = currentBean.getNickname();
        AVConfig.onlineCount = currentBean.getLrcurrent();
        AVConfig.dayOnlineCount = currentBean.getLrtotal();
        AVConfig.baseLevel = currentBean.getBaselevel();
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
        AVConfig.Videoport = currentBean.getVideoport();
        AVConfig.isPlayingGame = currentBean.getIsPlayingGame();
        AVConfig.isGameHost = currentBean.getIsGameHost();
        AVConfig.mainAVinfo = currentBean.getMainavinfo();
    }
}
