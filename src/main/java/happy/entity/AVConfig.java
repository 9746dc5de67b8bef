/*
 * Keeps live-room and audio/video connection settings as mutable static fields: server addresses
 * and ports, room and user ids, video size, stream URLs and session state. No instance is needed.
 * Any code can read and write these fields directly, and a value stays until something reassigns
 * it.
 */
package happy.entity;

import happy.application.AppStatus;

public class AVConfig {
    public static String SvIP ;
    public static String RsIP = "203.0.113.15";
    public static int RsPort = 40005;
    public static String m_sIP = "203.0.113.10";/**服务器IP*/
    public static int m_nPort = 30000;/**服务端口*/
    public static int m_nRoomID = 100096; /**房间号*/
    /**
     * The value is read from AppStatus.MYID once, when AVConfig is first initialised, and cast to
     * int. Later changes to MYID are not reflected here unless this field is assigned again.
     */
    public static int m_nUserID = (int) AppStatus.MYID;   /**用户号**/
    public static int m_nWidth = 360;/**<< 视频宽*/
    public static int m_nHeight = 640;/**<< 视频高*/
    public static int peerid = 190085;/**另一个用户id*/
    public static String peerHeadImg = ""; /**另一个用户头像*/
    public static String NikeName = "";/**昵称**/
    public static String m3u8PlayUrl=""; /**m3u8流地址*/
    public static String rtmpPlayUrl="";/**rtmp流地址*/
    public static String flvPlayUrl =""; /**flv流地址*/
    public static String PushUrl=""; /**推流地址**/
    public static int CameraId=-1;
    public static int conntype=0;
    public static long m_sessionid = 0;
    public static boolean isconn = false;/* 是否已连接服务器*/
    public static int lrid = 60; /**直播间对应的房间号*/
    public static int LiveingEarnings = 0; //直播收益
    public static LiveRoomInfoBean currentBean;
    public static int isGameHost = 0;
    public static int isPlayingGame = 0;
    public static int  privateType=0;
    public static int baseLevel=0;
    public static long onlineCount = 0; //在线人数
    public static long dayOnlineCount = 0;
    public static int tab;
    public static String mainAVinfo;
    public static String livehome;
    public static int page;
    public static int position;
    public static int VideoType;
    public static int Videoport;
    public static String Domain;
    public static int Npos;
    public static String action;
}
