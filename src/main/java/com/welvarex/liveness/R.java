package com.welvarex.liveness;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int circle_color = 2130968680;
        public static final int circle_width = 2130968681;
        public static final int gif = 2130968796;
        public static final int gifViewStyle = 2130968797;
        public static final int max_time = 2130968927;
        public static final int paused = 2130968963;
        public static final int redus_color = 2130969016;
        public static final int text_color = 2130969122;
        public static final int text_redus = 2130969123;
        public static final int text_size = 2130969124;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099683;
        public static final int darkGray = 2131099719;
        public static final int lightYellow = 2131099769;
        public static final int white = 2131099851;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165262;
        public static final int welvarex_dialog_notice_dimen = 2131165334;
        public static final int notice_size = 2131165335;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int drawable_liveness_detect_bottom_cicle_bg_disable = 2131230975;
        public static final int drawable_liveness_detect_bottom_cicle_bg_enable = 2131230976;
        public static final int drawable_liveness_detect_bottom_cicle_bg_selector = 2131230977;
        public static final int welvarex_alert_btn_left_pressed = 2131231107;
        public static final int welvarex_alert_btn_right_pressed = 2131231108;
        public static final int welvarex_alert_btn_single_pressed = 2131231109;
        public static final int welvarex_alertdialog_left_selector = 2131231110;
        public static final int welvarex_alertdialog_right_selector = 2131231111;
        public static final int welvarex_alertdialog_single_selector = 2131231112;
        public static final int welvarex_dialog_icon_glasses = 2131231113;
        public static final int welvarex_dialog_icon_light = 2131231114;
        public static final int welvarex_dialog_icon_phone = 2131231115;
        public static final int welvarex_dialog_icon_time = 2131231116;
        public static final int welvarex_icon_return = 2131231117;
        public static final int welvarex_mask_background = 2131231118;
        public static final int welvarex_trans_bg = 2131231119;

        private drawable() {
        }
    }

    public static final class id {
        public static final int anim_frame = 2131296320;
        public static final int dialog_cancel = 2131296496;
        public static final int dialog_ok = 2131296504;
        public static final int dialog_title = 2131296507;
        public static final int id_gv_play_action = 2131296652;
        public static final int image_mask = 2131296658;
        public static final int lLayout_bg = 2131296741;
        public static final int welvarex_dialog_btn = 2131296756;
        public static final int welvarex_return_btn = 2131296757;
        public static final int noteText = 2131296868;
        public static final int noticeLinearLayout = 2131296870;
        public static final int overlapFragment = 2131296879;
        public static final int surfaceViewCamera = 2131297120;
        public static final int surfaceViewOverlap = 2131297121;
        public static final int time_view = 2131297158;
        public static final int viewGroup = 2131297413;
        public static final int wait_time_notice = 2131297447;

        private id() {
        }
    }

    public static final class integer {
        public static final int welvarex_max_time = 2131361801;

        private integer() {
        }
    }

    public static final class layout {
        public static final int welvarex_activity_liveness = 2131427534;
        public static final int welvarex_activity_liveness_dialog = 2131427535;
        public static final int welvarex_fragment_camera_overlap = 2131427536;

        private layout() {
        }
    }

    public static final class raw {
        public static final int raw_liveness_detect_blink = 2131623945;
        public static final int raw_liveness_detect_mouth = 2131623946;
        public static final int raw_liveness_detect_nod = 2131623947;
        public static final int raw_liveness_detect_yaw = 2131623948;

        private raw() {
        }
    }

    public static final class string {
        public static final int blink = 2131689637;
        public static final int cancel = 2131689648;
        public static final int welvarex_cancel_text = 2131689798;
        public static final int welvarex_failure_dialog_glasses_notice = 2131689799;
        public static final int welvarex_failure_dialog_light_notice = 2131689800;
        public static final int welvarex_failure_dialog_phone_notice = 2131689801;
        public static final int welvarex_failure_dialog_time_notice = 2131689802;
        public static final int welvarex_failure_dialog_title = 2131689803;
        public static final int welvarex_ok_text = 2131689804;
        public static final int mouth = 2131689840;
        public static final int nod = 2131689857;
        public static final int note_blink = 2131689860;
        public static final int note_mouth = 2131689861;
        public static final int note_nod = 2131689862;
        public static final int note_yaw = 2131689863;
        public static final int restart_preview = 2131689974;
        public static final int yaw = 2131690415;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogStyle = 2131755010;
        public static final int Widget_GifView = 2131755421;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleTimeView_circle_color = 0;
        public static final int CircleTimeView_circle_width = 1;
        public static final int CircleTimeView_max_time = 2;
        public static final int CircleTimeView_redus_color = 3;
        public static final int CircleTimeView_text_color = 4;
        public static final int CircleTimeView_text_redus = 5;
        public static final int CircleTimeView_text_size = 6;
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        public static final int[] CircleTimeView = {R.attr.circle_color, R.attr.circle_width, R.attr.max_time, R.attr.redus_color, R.attr.text_color, R.attr.text_redus, R.attr.text_size};
        public static final int[] CustomTheme = {R.attr.gifViewStyle};
        public static final int[] GifView = {R.attr.gif, R.attr.paused};

        private styleable() {
        }
    }
}
