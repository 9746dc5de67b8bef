/*
 * Holds the app's configuration as a tree of plain beans: a root with a ConfigBean, a ThirdPartPay
 * string and an ischeck number, and under ConfigBean many URL and setting strings plus nested
 * beans for Video, DaTing, Action, HostCheack, skin and ShareInfo. Values go in through setters
 * and come out through getters with no validation, parsing or copying. Only three getters add
 * logic: getConfig swaps a null Config for an empty bean, getShouHu falls back to
 * AppDefaults.getGuardUrl, and getWebPhone falls back to AppDefaults.servicePhone and keeps that
 * fallback in its field. No state is shared between instances and no call order is needed.
 */
package happy.entity;

import android.text.TextUtils;

import happy.util.AppDefaults;

import java.util.List;

public class BaseConfigBean {

    /**
     * Stays null until setConfig is called; getConfig is the only accessor that guards against
     * that.
     */
    private ConfigBean Config;
    /**
     * Returned exactly as stored, with no fallback, so callers must handle null.
     */
    private String ThirdPartPay;
    /**
     * Holds 0 while unset, so an explicit 0 and a missing value look the same; no meaning is given
     * to the number here.
     */
    private int ischeck;

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public String getThirdPartPay() {
        return ThirdPartPay;
    }

    public void setThirdPartPay(String thirdPartPay) {
        ThirdPartPay = thirdPartPay;
    }

    // Never returns null; a missing config yields an empty one
    public ConfigBean getConfig() {
        // The fallback is built on every call and never stored in Config, so writes made to it are
        // lost and two calls give two different objects. In that empty bean every field is null,
        // but getShouHu and getWebPhone still return their defaults.
        return Config == null ? new ConfigBean() : Config;
    }

    public void setConfig(ConfigBean config) {
        Config = config;
    }

    /**
     * Apart from getShouHu and getWebPhone, every accessor passes its field through unchanged, so
     * any string or nested bean read from here may be null.
     */
    public static class ConfigBean {

        /**
         * Lower-case name, unlike the capitalised fields around it; it is read and written only
         * through getSkin and setSkin.
         */
        private SkinBean skin;

        private String VideoType;

        private String WebInfo;
        private String WebPhone;
        private String ShaInfo;
        private String LoginWeb;

        private String StarInfo;
        private String DNSInfoUrl;
        private String ItemPicRootURL;
        private String ErrLog;
        private String PayInfo;
        private String QQLogin;
        private String SinaLogin;
        private String WeiLogin;
        private String BagUrl;
        private String ItemConfigURL;
        private String RegistURL;
        private String AppShare;
        private String Angel;
        /**
         * Nested bean with Url and Port; null until setVideo is called.
         */
        private VideoBean Video;
        private String VideoWeb;
        /**
         * GameSize and BagSize are kept as strings; converting them to numbers, and handling text
         * that does not parse, is left to callers.
         */
        private String GameSize;
        private String BagSize;
        private String ShouHu;
        private String MobileBiaoshi;
        private String CocosDownloadUrl;
        private String StarShow;

        //大厅
        private DaTingBean DaTing;

        public String getBagSize() {
            return BagSize;
        }

        public void setBagSize(String bagSize) {
            BagSize = bagSize;
        }

        public String getGameSize() {
            return GameSize;
        }

        public void setGameSize(String gameSize) {
            GameSize = gameSize;
        }

        /**
         * Action and HostCheack are ordinary fields declared between the accessors; like the
         * others, both are null until their setters run.
         */
        private ActionBean Action;
        private HostCheackBean HostCheack;

        public String getShouHu() {
            // TextUtils.isEmpty is true only for null or a zero-length string, so a value of
            // spaces is returned as is. The default is fetched again on each call and never
            // stored, so a later change in AppDefaults shows up here.
            if (TextUtils.isEmpty(ShouHu)) {
                return AppDefaults.getGuardUrl();
            }
            return ShouHu;
        }

        public void setShouHu(String shouHu) {
            ShouHu = shouHu;
        }

        /**
         * List of share entries, stored by reference; see getShareInfo.
         */
        private List<ShareInfoBean> ShareInfo;

        public void setVideo(VideoBean video) {
            Video = video;
        }

        public VideoBean getVideo() {
            // May return null, so code that goes on to getUrl or getPort must check first.
            return Video;
        }


        public static class VideoBean {

            /**
             * Both parts are strings; Port is not parsed or range-checked here.
             */
            private String Url;
            private String Port;

            public String getUrl() {
                return Url;
            }

            public String getPort() {
                return Port;
            }

            public void setUrl(String url) {
                Url = url;
            }

            public void setPort(String port) {
                Port = port;
            }

            @Override
            public String toString() {
                // Prints both values as they are for logging; a null field appears as the text
                // "null".
                return "VideoBean{" +
                        "Url='" + Url +
                        ", Port='" + Port +
                        "}";
            }
        }


        public String getVideoWeb() {
            return VideoWeb;
        }

        public void setVideoWeb(String videoWeb) {
            VideoWeb = videoWeb;
        }

        public String getAngel() {
            return Angel;
        }

        public void setAngel(String angel) {
            Angel = angel;
        }

        public String getAppShare() {
            return AppShare;
        }

        public void setAppShare(String appShare) {
            AppShare = appShare;
        }

        public String getRegistURL() {
            return RegistURL;
        }

        public void setRegistURL(String registURL) {
            RegistURL = registURL;
        }

        public String getItemConfigURL() {
            return ItemConfigURL;
        }

        public void setItemConfigURL(String itemConfigURL) {
            ItemConfigURL = itemConfigURL;
        }

        public String getWebInfo() {
            return WebInfo;
        }

        public void setWebInfo(String webInfo) {
            WebInfo = webInfo;
        }

        public String getWebPhone() {
            // Unlike getShouHu, this writes AppDefaults.servicePhone into the field, so reading
            // changes state. Example: WebPhone is null and servicePhone is "X"; the call returns
            // "X" and WebPhone is now "X", so later calls return "X" even if servicePhone changes,
            // until setWebPhone stores something else. If servicePhone is itself empty, the check
            // runs again on the next call.
            if (TextUtils.isEmpty(WebPhone)) {
                WebPhone = AppDefaults.servicePhone;
            }
            return WebPhone;
        }

        public void setWebPhone(String webPhone) {
            // Setting null or "" brings back the fallback on the next getWebPhone call.
            WebPhone = webPhone;
        }

        public String getLoginWeb() {
            return LoginWeb;
        }

        public void setLoginWeb(String loginWeb) {
            LoginWeb = loginWeb;
        }

        public String getShaInfo() {
            return ShaInfo;
        }

        public void setShaInfo(String shaInfo) {
            ShaInfo = shaInfo;
        }

        public String getWeiLogin() {
            return WeiLogin;
        }

        public void setWeiLogin(String weiLogin) {
            WeiLogin = weiLogin;
        }

        public String getSinaLogin() {
            return SinaLogin;
        }

        public void setSinaLogin(String sinaLogin) {
            SinaLogin = sinaLogin;
        }

        public String getQQLogin() {
            return QQLogin;
        }

        public void setQQLogin(String QQLogin) {
            this.QQLogin = QQLogin;
        }

        public String getPayInfo() {
            return PayInfo;
        }

        public void setPayInfo(String payInfo) {
            PayInfo = payInfo;
        }

        public String getErrLog() {
            return ErrLog;
        }

        public void setErrLog(String errLog) {
            ErrLog = errLog;
        }

        public String getItemPicRootURL() {
            return ItemPicRootURL;
        }

        public void setItemPicRootURL(String itemPicRootURL) {
            ItemPicRootURL = itemPicRootURL;
        }

        public String getBagUrl() {
            return BagUrl;
        }

        public void setBagUrl(String bagUrl) {
            BagUrl = bagUrl;
        }

        public String getStarInfo() {
            return StarInfo;
        }

        public void setStarInfo(String starInfo) {
            StarInfo = starInfo;
        }

        public String getDNSInfoUrl() {
            return DNSInfoUrl;
        }

        public void setDNSInfoUrl(String DNSInfoUrl) {
            this.DNSInfoUrl = DNSInfoUrl;
        }

        public String getVideoType() {
            return VideoType;
        }

        public void setVideoType(String videoType) {
            VideoType = videoType;
        }

        public String getStarShow() {
            return StarShow;
        }

        public void setStarShow(String starShow) {
            StarShow = starShow;
        }

        public String getCocosDownloadUrl() {
            return CocosDownloadUrl;
        }

        public void setCocosDownloadUrl(String cocosDownloadUrl) {
            CocosDownloadUrl = cocosDownloadUrl;
        }

        public DaTingBean getDaTing() {
            // May be null; the Ip and Port inside it are not checked either.
            return DaTing;
        }

        public void setDaTing(DaTingBean daTing) {
            DaTing = daTing;
        }

        public ActionBean getAction() {
            return Action;
        }

        public void setAction(ActionBean action) {
            Action = action;
        }

        public HostCheackBean getHostCheack() {
            return HostCheack;
        }

        public void setHostCheack(HostCheackBean hostCheack) {
            HostCheack = hostCheack;
        }

        public static class DaTingBean {

            /**
             * Ip and Port are both plain strings, with no format or range validation.
             */
            private String Ip;
            private String Port;

            public String getIp() {
                return Ip;
            }

            public void setIp(String ip) {
                Ip = ip;
            }

            public String getPort() {
                return Port;
            }

            public void setPort(String port) {
                Port = port;
            }
        }

        public SkinBean getSkin() {
            // May be null, and either of its top and bottom bars may be null as well.
            return skin;
        }

        public void setSkin(SkinBean skin) {
            this.skin = skin;
        }

        public List<ShareInfoBean> getShareInfo() {
            // Returns the held list itself, not a copy, so changes a caller makes to it are
            // visible through this bean; it is null until set.
            return ShareInfo;
        }

        public void setShareInfo(List<ShareInfoBean> shareInfo) {
            // Keeps the caller's list reference, so later changes to that list show up here.
            ShareInfo = shareInfo;
        }


        public String getMobileBiaoshi() {
            return MobileBiaoshi;
        }

        public void setMobileBiaoshi(String mobileBiaoshi) {
            MobileBiaoshi = mobileBiaoshi;
        }


        public static class ActionBean {

            /**
             * Stored as a string, not a boolean; callers decide which values count as shown.
             */
            private String IsShow;
            private String Info;
            private String Title;
            private String Url;

            public String getIsShow() {
                return IsShow;
            }

            public void setIsShow(String IsShow) {
                this.IsShow = IsShow;
            }

            public String getInfo() {
                return Info;
            }

            public void setInfo(String Info) {
                this.Info = Info;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }
        }

        public static class ShareInfoBean {

            /**
             * One free-text field, lower-case unlike the other beans' fields.
             */
            private String info;

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

        }


        public static class SkinBean {

            /**
             * Either bar may be null when the skin gives no settings for it.
             */
            private TopBarBean topBar;
            private BottomBarBean bottomBar;

            public TopBarBean getTopBar() {
                return topBar;
            }

            public void setTopBar(TopBarBean topBar) {
                this.topBar = topBar;
            }

            public BottomBarBean getBottomBar() {
                return bottomBar;
            }

            public void setBottomBar(BottomBarBean bottomBar) {
                this.bottomBar = bottomBar;
            }

            public static class TopBarBean {

                /**
                 * Holds 0 while unset, so a missing style reads the same as an explicit 0.
                 */
                private int style;
                /**
                 * Colours, image and texts are kept as strings; parsing a colour and handling bad
                 * input is left to the caller.
                 */
                private String bgcolor;
                private String image;
                private String titleColor;
                private String titleText;
                private String homeLeftBtn;
                private String homeRightBtn;

                public int getStyle() {
                    return style;
                }

                public void setStyle(int style) {
                    this.style = style;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getTitleText() {
                    return titleText;
                }

                public void setTitleText(String titleText) {
                    this.titleText = titleText;
                }

                public String getTitleColor() {
                    return titleColor;
                }

                public void setTitleColor(String titleColor) {
                    this.titleColor = titleColor;
                }

                public String getHomeLeftBtn() {
                    return homeLeftBtn;
                }

                public void setHomeLeftBtn(String homeLeftBtn) {
                    this.homeLeftBtn = homeLeftBtn;
                }

                public String getHomeRightBtn() {
                    return homeRightBtn;
                }

                public void setHomeRightBtn(String homeRightBtn) {
                    this.homeRightBtn = homeRightBtn;
                }
            }

            public static class BottomBarBean {

                /**
                 * Like the top bar's style, 0 while unset.
                 */
                private int style;
                private String bgcolor;
                private String image;
                private String itemNameColor;
                private String itemNameSelectColor;
                /**
                 * itemIcon and itemName are separate lists, and nothing here makes their lengths
                 * match, so code that pairs them by index must check both sizes.
                 */
                private List<String> itemIcon;
                private List<String> itemName;

                public int getStyle() {
                    return style;
                }

                public void setStyle(int style) {
                    this.style = style;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getItemNameColor() {
                    return itemNameColor;
                }

                public void setItemNameColor(String itemNameColor) {
                    this.itemNameColor = itemNameColor;
                }

                public String getItemNameSelectColor() {
                    return itemNameSelectColor;
                }

                public void setItemNameSelectColor(String itemNameSelectColor) {
                    this.itemNameSelectColor = itemNameSelectColor;
                }

                public List<String> getItemIcon() {
                    // Returns the held list itself, not a copy, and may be null; the same holds
                    // for getItemName.
                    return itemIcon;
                }

                public void setItemIcon(List<String> itemIcon) {
                    this.itemIcon = itemIcon;
                }

                public List<String> getItemName() {
                    return itemName;
                }

                public void setItemName(List<String> itemName) {
                    this.itemName = itemName;
                }
            }
        }

        public static class HostCheackBean {

            /**
             * All five values are plain strings, stored and returned unchanged with no checks.
             */
            private String HostYu;
            private String Dianxin;
            private String WangTong;
            private String YiDong;
            private String BGP;

            public String getHostYu() {
                return HostYu;
            }

            public void setHostYu(String HostYu) {
                this.HostYu = HostYu;
            }

            public String getDianxin() {
                return Dianxin;
            }

            public void setDianxin(String Dianxin) {
                this.Dianxin = Dianxin;
            }

            public String getWangTong() {
                return WangTong;
            }

            public void setWangTong(String WangTong) {
                this.WangTong = WangTong;
            }

            public String getYiDong() {
                return YiDong;
            }

            public void setYiDong(String YiDong) {
                this.YiDong = YiDong;
            }

            public String getBGP() {
                return BGP;
            }

            public void setBGP(String BGP) {
                this.BGP = BGP;
            }
        }
    }
}
