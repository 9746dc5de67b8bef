/*
 * Holds one fixed int id per view name, as public static final fields, with no methods and no
 * state that changes. Every value has the same upper half, 0x7f0a, so entries differ only in their
 * low 16 bits: normal has the lowest value, 0x7f0a0000, and action_settings the highest,
 * 0x7f0a03f1. Fields are listed roughly by name, which is not value order, so neighbouring lines
 * seldom hold neighbouring numbers. These are compile-time constants, so javac copies each value
 * into any class that reads the field by name.
 */
package com.zalveren.hz.happy88;

/**
 * The class is final and has only static fields, so an instance would hold nothing and every read
 * goes through the class name. The dollar sign is an ordinary identifier character in Java, so
 * source that refers to this class must write R$id exactly. Because each field is a compile-time
 * constant, a class that reads one keeps the old number until that class is itself recompiled.
 */
public final class R$id
{
	/**
	 * Names that begin with a capital come first in the listing, yet their values sit in the
	 * middle of the table. AtChoutiHandle is 0x7f0a00da, whose low 16 bits give 0xda = 218. That
	 * is one above AtUserLayout at 0x00d9 = 217 and one below Chat_popup at 0x00db = 219. Position
	 * in the listing therefore says nothing about numeric order; only the value identifies a view.
	 */
	public static final int AtChoutiHandle = 0x7f0a00da;
	public static final int AtUserLayout = 0x7f0a00d9;
	public static final int Chat_popup = 0x7f0a00db;
	/**
	 * EditText_roomPassword (0x0355) ends a contiguous run with roomPasswordLayout at 0x0353 and
	 * roomPassword_Text at 0x0354, even though the three names are far apart in the listing. Runs
	 * like this recur throughout the table, so ids that belong together are easiest to find by
	 * sorting on value rather than on name.
	 */
	public static final int EditText_roomPassword = 0x7f0a0355;
	/**
	 * The about_ fields fill 0x001e through 0x0023 in an order unlike their names: about_ver 0x1e,
	 * about_tel_tips 0x1f, about_tel 0x20, about_website_tips 0x21, about_website 0x22,
	 * about_update_btn 0x23. Each _tips id is exactly one below its partner, for example 0x1f
	 * against 0x20.
	 */
	public static final int about_tel = 0x7f0a0020;
	public static final int about_tel_tips = 0x7f0a001f;
	public static final int about_update_btn = 0x7f0a0023;
	public static final int about_ver = 0x7f0a001e;
	public static final int about_website = 0x7f0a0022;
	public static final int about_website_tips = 0x7f0a0021;
	/**
	 * The abs__ fields use a double underscore, which must be kept when they are referenced. They
	 * occupy two runs: 0x0012 to 0x0017 (abs__home through abs__progress_horizontal) and 0x0024 to
	 * 0x0045 (abs__action_bar_title through abs__search_voice_btn). The second run spans 34 values
	 * but holds only 33 abs__ names, because edit_query at 0x003a sits inside it.
	 */
	public static final int abs__action_bar = 0x7f0a0034;
	public static final int abs__action_bar_container = 0x7f0a0033;
	public static final int abs__action_bar_subtitle = 0x7f0a0025;
	public static final int abs__action_bar_title = 0x7f0a0024;
	public static final int abs__action_context_bar = 0x7f0a0035;
	public static final int abs__action_menu_divider = 0x7f0a0014;
	public static final int abs__action_menu_presenter = 0x7f0a0015;
	public static final int abs__action_mode_bar = 0x7f0a0039;
	public static final int abs__action_mode_bar_stub = 0x7f0a0038;
	public static final int abs__action_mode_close_button = 0x7f0a0028;
	public static final int abs__activity_chooser_view_content = 0x7f0a0029;
	public static final int abs__checkbox = 0x7f0a0030;
	public static final int abs__content = 0x7f0a0036;
	public static final int abs__default_activity_button = 0x7f0a002c;
	public static final int abs__expand_activities_button = 0x7f0a002a;
	public static final int abs__home = 0x7f0a0012;
	public static final int abs__icon = 0x7f0a002e;
	public static final int abs__image = 0x7f0a002b;
	public static final int abs__imageButton = 0x7f0a0026;
	public static final int abs__list_item = 0x7f0a002d;
	public static final int abs__progress_circular = 0x7f0a0016;
	public static final int abs__progress_horizontal = 0x7f0a0017;
	public static final int abs__radio = 0x7f0a0031;
	public static final int abs__search_badge = 0x7f0a003c;
	public static final int abs__search_bar = 0x7f0a003b;
	public static final int abs__search_button = 0x7f0a003d;
	public static final int abs__search_close_btn = 0x7f0a0042;
	public static final int abs__search_edit_frame = 0x7f0a003e;
	public static final int abs__search_go_btn = 0x7f0a0044;
	public static final int abs__search_mag_icon = 0x7f0a003f;
	public static final int abs__search_plate = 0x7f0a0040;
	public static final int abs__search_src_text = 0x7f0a0041;
	public static final int abs__search_voice_btn = 0x7f0a0045;
	public static final int abs__shortcut = 0x7f0a0032;
	public static final int abs__split_action_bar = 0x7f0a0037;
	public static final int abs__submit_area = 0x7f0a0043;
	public static final int abs__textButton = 0x7f0a0027;
	public static final int abs__title = 0x7f0a002f;
	public static final int abs__up = 0x7f0a0013;
	/**
	 * Thirteen consecutive values, 0x0046 through 0x0052, cover the accountItem_ and
	 * accountManage_ ids, add_account at 0x4a, account at 0x4c, accout_pwd_layout at 0x4d and the
	 * change and logout pairs. Each _layout id is one below its control: account_change_layout
	 * 0x4f then account_change 0x50, and account_logout_layout 0x51 then account_logout 0x52.
	 */
	public static final int account = 0x7f0a004c;
	public static final int accountItem_accountName = 0x7f0a0047;
	public static final int accountItem_arrow = 0x7f0a0048;
	public static final int accountItem_circle = 0x7f0a0046;
	public static final int accountItem_delete = 0x7f0a0049;
	public static final int accountManage_accountList = 0x7f0a004b;
	public static final int account_change = 0x7f0a0050;
	public static final int account_change_layout = 0x7f0a004f;
	/**
	 * A shared prefix does not mean nearby values. account_info_layout is 0x0387 and
	 * account_textview is 0x02aa, hundreds of entries away from the 0x0046–0x0052 account run.
	 * Grouping fields by prefix can therefore mislead anyone looking for related ids.
	 */
	public static final int account_info_layout = 0x7f0a0387;
	public static final int account_logout = 0x7f0a0052;
	public static final int account_logout_layout = 0x7f0a0051;
	public static final int account_pwd_change = 0x7f0a004e;
	public static final int account_textview = 0x7f0a02aa;
	public static final int accout_pwd_layout = 0x7f0a004d;
	/**
	 * action_settings has the largest value in the table, 0x7f0a03f1, whose low half 0x03f1 equals
	 * 1009. Every value keeps the same upper half, 0x7f0a, so the low half alone tells entries
	 * apart. Subtracting 0x7f0a0000 from any field gives that offset, as here: 0x7f0a03f1 minus
	 * 0x7f0a0000 is 0x3f1.
	 */
	public static final int action_settings = 0x7f0a03f1;
	public static final int activitiesWebView = 0x7f0a0390;
	public static final int activities_close_btn = 0x7f0a012c;
	public static final int activities_enter = 0x7f0a0154;
	public static final int activities_layout = 0x7f0a0153;
	public static final int activities_relativelayout = 0x7f0a012a;
	public static final int add_account = 0x7f0a004a;
	public static final int againnewpwd = 0x7f0a0072;
	/**
	 * The area ids run almost unbroken from areaWaitingLayout at 0x012d to
	 * areaListCurrentRoom_anchor at 0x013a. main_pull_refresh_view_hall at 0x0134 falls between
	 * area_block_spacing (0x0133) and areaRoomListGrid (0x0135). The run continues into
	 * recommend_layout (0x013b) and recommend_text (0x013c), while area_item_layout (0x0059) and
	 * area_text (0x005a) stand apart.
	 */
	public static final int areaGalleryLayout = 0x7f0a0130;
	public static final int areaListCurrentRoomLayout = 0x7f0a0136;
	public static final int areaListCurrentRoom_anchor = 0x7f0a013a;
	public static final int areaListCurrentRoom_exit = 0x7f0a0138;
	public static final int areaListCurrentRoom_icon = 0x7f0a0137;
	public static final int areaListCurrentRoom_name = 0x7f0a0139;
	public static final int areaProgressBar = 0x7f0a012e;
	public static final int areaProgress_tv = 0x7f0a012f;
	public static final int areaRoomListGrid = 0x7f0a0135;
	public static final int areaWaitingLayout = 0x7f0a012d;
	public static final int area_block_spacing = 0x7f0a0133;
	public static final int area_grid = 0x7f0a0132;
	public static final int area_item_layout = 0x7f0a0059;
	public static final int area_text = 0x7f0a005a;
	public static final int arealayout = 0x7f0a0131;
	/**
	 * arrow_right (0x0006), arrow_down (0x0007) and arrow_up (0x0008) are among the smallest
	 * values, in the band 0x0000–0x001d. That band also holds normal, top, bottom, center,
	 * round_corner, list_item, wrap_content, left, right, margin and fullscreen. In value order
	 * right comes before down and down before up, which differs from name order.
	 */
	public static final int arrow_down = 0x7f0a0007;
	public static final int arrow_right = 0x7f0a0006;
	public static final int arrow_up = 0x7f0a0008;
	public static final int async_createOrderMsg = 0x7f0a0294;
	public static final int atBtn = 0x7f0a03a9;
	public static final int atUserListSliding = 0x7f0a00d8;
	public static final int atnum = 0x7f0a00c7;
	public static final int attxt = 0x7f0a0344;
	/**
	 * The award_ fields run from award_title (0x0306) to award_times (0x030a), but card_view takes
	 * 0x0308 in the middle, between award_content (0x0307) and award_bottom (0x0309). Code that
	 * walks a value range to collect award_ ids would therefore pick up card_view as well.
	 */
	public static final int award_bottom = 0x7f0a0309;
	public static final int award_content = 0x7f0a0307;
	public static final int award_times = 0x7f0a030a;
	public static final int award_title = 0x7f0a0306;
	public static final int backBtn = 0x7f0a03a7;
	public static final int balance_textview = 0x7f0a02ae;
	/**
	 * The ids from 0x0125 to 0x012c form one run: banner_layout 0x125, view_flipper 0x126, then
	 * games_relativelayout, banner_image_games and games_close_btn at 0x127–0x129, then
	 * activities_relativelayout, banner_image_activities and activities_close_btn at 0x12a–0x12c.
	 * Both triples have the same shape, with the second starting three above the first.
	 */
	public static final int banner_image_activities = 0x7f0a012b;
	public static final int banner_image_games = 0x7f0a0128;
	public static final int banner_layout = 0x7f0a0125;
	public static final int bar = 0x7f0a032c;
	public static final int bg_layout = 0x7f0a0115;
	public static final int bg_voice = 0x7f0a00f1;
	/**
	 * The bicker grid ids fill 0x0063 to 0x006c: bickerAdImg 0x63, bickergrid_icon_layout 0x64,
	 * then Image, ID and State at 0x65–0x67, playNum 0x68, progress 0x69, bickergrid_name_layout
	 * 0x6a, Name 0x6b and spacing 0x6c. Java names are case-sensitive, so bickergrid_name_layout
	 * and bickerGridItemName are unrelated fields with different values.
	 */
	public static final int bickerAdImg = 0x7f0a0063;
	public static final int bickerGridItemID = 0x7f0a0066;
	public static final int bickerGridItemImage = 0x7f0a0065;
	public static final int bickerGridItemName = 0x7f0a006b;
	public static final int bickerGridItemState = 0x7f0a0067;
	public static final int bickerGridItem_spacing = 0x7f0a006c;
	public static final int bickerName = 0x7f0a0328;
	public static final int bickerTheme = 0x7f0a0358;
	public static final int bickerThemeid = 0x7f0a0357;
	public static final int bickerTopicName = 0x7f0a0326;
	/**
	 * The bicker chat tool ids run contiguously from room_bicker_chat_tool (0x031e) to
	 * roomInterMainLayout (0x032d). The run includes bicker_at_chat at 0x0324, bickerName at
	 * 0x0328, and room_Bar1 and bar at 0x032b and 0x032c. chatroom_bicker_tool (0x0320) and
	 * chatroom_bicker_tool_layout (0x0321) are adjacent, with the layout id one above the tool.
	 */
	public static final int bicker_at_chat = 0x7f0a0324;
	public static final int bicker_bule = 0x7f0a008a;
	public static final int bicker_image = 0x7f0a0327;
	public static final int bicker_image_chat = 0x7f0a0323;
	public static final int bicker_line = 0x7f0a032a;
	public static final int bicker_red = 0x7f0a008b;
	public static final int bicker_share_chat = 0x7f0a0322;
	public static final int bickeralert = 0x7f0a00c5;
	public static final int bickergrid_icon_layout = 0x7f0a0064;
	public static final int bickergrid_name_layout = 0x7f0a006a;
	/**
	 * history_voice_refresh (0x005b), bickerhistorycvoice (0x005c), bickerinfo (0x005d) and
	 * bickerhistorycomtent (0x005e) make a run of four. pop_layout (0x005f) and the photo buttons
	 * follow at 0x0060–0x0062. These names must be typed exactly as they stand, since a single
	 * differing letter names a different field or none at all.
	 */
	public static final int bickerhistorycomtent = 0x7f0a005e;
	public static final int bickerhistorycvoice = 0x7f0a005c;
	public static final int bickerinfo = 0x7f0a005d;
	public static final int bickerismyat = 0x7f0a00c8;
	public static final int bickerismymsg = 0x7f0a00c6;
	public static final int bickerismymsg_msg = 0x7f0a00cf;
	public static final int bickerlist = 0x7f0a00c2;
	public static final int bickermessage = 0x7f0a00c3;
	public static final int bickermessage_textview = 0x7f0a00c4;
	public static final int bickertimewarn = 0x7f0a0329;
	public static final int bickervoicechat = 0x7f0a031f;
	public static final int bickerwarn = 0x7f0a0325;
	public static final int bofang_bt = 0x7f0a0301;
	public static final int bottom = 0x7f0a0002;
	public static final int bt = 0x7f0a0276;
	/**
	 * btnStart, btnPlay, btnFinish and btnCancel hold 0x02f9 through 0x02fc, in that order.
	 * spiner_text, surfaceview, cancel, queren, bofang_bt and luXiang_bt follow at 0x02fd–0x0302,
	 * so this screen's ten ids are contiguous.
	 */
	public static final int btnCancel = 0x7f0a02fc;
	public static final int btnFinish = 0x7f0a02fb;
	public static final int btnPlay = 0x7f0a02fa;
	public static final int btnStart = 0x7f0a02f9;
	/**
	 * btn_take_photo (0x0060), btn_pick_photo (0x0061) and btn_cancel (0x0062) are consecutive.
	 * Several near-identical names hold different numbers: btn_cancel 0x62, cancel_Btn 0x0107,
	 * btnCancel 0x02fc and cancel 0x02ff. All of them are plain int, so the compiler cannot flag a
	 * swap between them; the wrong view is simply looked up.
	 */
	public static final int btn_cancel = 0x7f0a0062;
	public static final int btn_pick_photo = 0x7f0a0061;
	public static final int btn_take_photo = 0x7f0a0060;
	public static final int bule_icon = 0x7f0a0086;
	public static final int bule_num = 0x7f0a0088;
	public static final int bule_numbar = 0x7f0a0083;
	public static final int buletv = 0x7f0a008e;
	public static final int button = 0x7f0a009d;
	public static final int button_yes = 0x7f0a00fc;
	public static final int cancel = 0x7f0a02ff;
	public static final int cancel_Btn = 0x7f0a0107;
	public static final int card_view = 0x7f0a0308;
	public static final int cbRemember = 0x7f0a00fb;
	public static final int center = 0x7f0a0003;
	public static final int change_password = 0x7f0a03c7;
	public static final int chart_bicker_userhead = 0x7f0a00e7;
	public static final int chart_bicker_userhead_layout = 0x7f0a00e6;
	public static final int chart_bicker_userhead_name = 0x7f0a00e8;
	/**
	 * chatFaceLayout, chatFaceLine and chatFaceGridView (0x007a–0x007c) follow faceView (0x0078)
	 * and sendBtn (0x0079). roomFaceLayout, roomFaceLine and roomFaceGridView repeat the same
	 * three suffixes in the same order at 0x0350–0x0352. Each room id is exactly 0x2d6 above its
	 * chat partner; for example 0x7a plus 0x2d6 is 0x350.
	 */
	public static final int chatFaceGridView = 0x7f0a007c;
	public static final int chatFaceLayout = 0x7f0a007a;
	public static final int chatFaceLine = 0x7f0a007b;
	public static final int chat_content = 0x7f0a00ef;
	public static final int chat_del = 0x7f0a00e2;
	public static final int chat_line = 0x7f0a00e3;
	public static final int chat_userinfo = 0x7f0a00ea;
	public static final int chat_userinfo_level = 0x7f0a00eb;
	public static final int chatlist = 0x7f0a007d;
	public static final int chatroom = 0x7f0a00b2;
	public static final int chatroom_bicker_layout = 0x7f0a00e5;
	public static final int chatroom_bicker_tool = 0x7f0a0320;
	public static final int chatroom_bicker_tool_layout = 0x7f0a0321;
	public static final int chatroom_msg_TabText = 0x7f0a0099;
	public static final int close_btn = 0x7f0a0124;
	public static final int coin_num = 0x7f0a0105;
	public static final int content_frame = 0x7f0a00f8;
	public static final int daili_recharge_view = 0x7f0a0053;
	public static final int datePicker1 = 0x7f0a016e;
	public static final int detail_layout = 0x7f0a0117;
	/**
	 * The dialog ids run 0x013d–0x0146: the chat layout, icon, nickname and button at 0x13d–0x140,
	 * dictionaryText 0x141, questionText 0x142, dialog_province 0x143, dialog_city 0x144, then
	 * dialog_button_ok 0x145 and dialog_button_cancel 0x146. Here the ok id is one below cancel,
	 * the opposite of their order in the listing.
	 */
	public static final int dialog_button_cancel = 0x7f0a0146;
	public static final int dialog_button_ok = 0x7f0a0145;
	public static final int dialog_chat_button = 0x7f0a0140;
	public static final int dialog_chat_icon = 0x7f0a013e;
	public static final int dialog_chat_layout = 0x7f0a013d;
	public static final int dialog_chat_nickname = 0x7f0a013f;
	public static final int dialog_city = 0x7f0a0144;
	public static final int dialog_province = 0x7f0a0143;
	public static final int dictionaryText = 0x7f0a0141;
	public static final int disableHome = 0x7f0a0011;
	/**
	 * The down_notice ids cross a byte boundary without a gap: down_notice_image is 0x00ff (255),
	 * down_notice_pbar 0x0100 (256), apk_name 0x0101 and progress 0x0102. Only the full int
	 * matters, so the carry into the higher byte has no effect on lookups.
	 */
	public static final int down_notice_apk_name = 0x7f0a0101;
	public static final int down_notice_image = 0x7f0a00ff;
	public static final int down_notice_pbar = 0x7f0a0100;
	public static final int down_notice_progress = 0x7f0a0102;
	public static final int edit = 0x7f0a0122;
	public static final int edit_query = 0x7f0a003a;
	public static final int exchange_dollys_view = 0x7f0a0054;
	/**
	 * exchange_props_Btn (0x0103), props_num (0x0104), coin_num (0x0105), true_Btn (0x0106) and
	 * cancel_Btn (0x0107) are contiguous. The capital B in the _Btn suffix is part of each name;
	 * writing _btn refers to a different field or none.
	 */
	public static final int exchange_props_Btn = 0x7f0a0103;
	public static final int exit_btn = 0x7f0a0118;
	public static final int exit_login = 0x7f0a03c9;
	public static final int faceView = 0x7f0a0078;
	/**
	 * The favorite ids run unbroken from favoriteListGrid (0x0108) to favoriteGridItem_spacing
	 * (0x0114), thirteen values in all, with favoriteNoData at 0x0109. favoriteLayout (0x0359) and
	 * room_favorite_set (0x035c) share the word but are not part of this run.
	 */
	public static final int favoriteGridItemID = 0x7f0a010d;
	public static final int favoriteGridItemImage = 0x7f0a010c;
	public static final int favoriteGridItemLay = 0x7f0a010a;
	public static final int favoriteGridItemNumber = 0x7f0a010e;
	public static final int favoriteGridItem_spacing = 0x7f0a0114;
	public static final int favoriteLayout = 0x7f0a0359;
	public static final int favoriteListGrid = 0x7f0a0108;
	public static final int favoriteNoData = 0x7f0a0109;
	public static final int favorite_bicker_state = 0x7f0a0112;
	public static final int favorite_del = 0x7f0a0113;
	public static final int favorite_icon_layout = 0x7f0a010b;
	public static final int favorite_name_bicker = 0x7f0a0111;
	public static final int favorite_name_layout = 0x7f0a010f;
	public static final int favorite_name_room = 0x7f0a0110;
	/**
	 * feedback_phone (0x03a0) and feedback_qq (0x03a1) fall inside the run 0x039b–0x03a4, whose
	 * other eight members share a single prefix. Sorting by name separates them from that run,
	 * while their values place them between the content id at 0x039f and the age spinner at
	 * 0x03a2.
	 */
	public static final int feedback_phone = 0x7f0a03a0;
	public static final int feedback_qq = 0x7f0a03a1;
	public static final int ffwd = 0x7f0a0158;
	public static final int final_vote_txt = 0x7f0a0095;
	public static final int final_votetv = 0x7f0a0085;
	public static final int float_img = 0x7f0a0116;
	public static final int frag_hall = 0x7f0a0151;
	public static final int frag_msg = 0x7f0a0152;
	public static final int fromImg = 0x7f0a0298;
	public static final int fullscreen = 0x7f0a001b;
	public static final int games_close_btn = 0x7f0a0129;
	public static final int games_relativelayout = 0x7f0a0127;
	/**
	 * The gift panel ids run from gift_RelativeLayout (0x032e) through roomGiftGridView (0x033f)
	 * and input_LinearLayout (0x0340). Close names differ: roomGiftNumText is 0x0339,
	 * roomGiftNum_text 0x033b and roomGiftNumText2 0x0334. gift_roomPersonSpinner (0x033a) is a
	 * separate field from roomPersonSpinner (0x0345).
	 */
	public static final int gift_RelativeLayout = 0x7f0a032e;
	public static final int gift_footer = 0x7f0a0333;
	public static final int gift_horizontalscrollview = 0x7f0a0330;
	public static final int gift_layout_close = 0x7f0a0332;
	public static final int gift_navGridView = 0x7f0a0331;
	public static final int gift_navGridView_RelativeLayout = 0x7f0a032f;
	public static final int gift_nav_tv = 0x7f0a011d;
	public static final int gift_roomPersonSpinner = 0x7f0a033a;
	public static final int gifttxt = 0x7f0a00d2;
	public static final int gridview = 0x7f0a0275;
	public static final int head_account = 0x7f0a0386;
	public static final int history_voice_refresh = 0x7f0a005b;
	public static final int homeAsUp = 0x7f0a000e;
	public static final int hooktip = 0x7f0a0164;
	public static final int id_laout = 0x7f0a025b;
	public static final int image = 0x7f0a0296;
	public static final int imageView1 = 0x7f0a03cf;
	public static final int img = 0x7f0a007f;
	public static final int input_LinearLayout = 0x7f0a0340;
	/**
	 * Each inputkey id is exactly one above a layout_wordKey block id: inputkey1 0x0176 follows
	 * layout_wordKey_abc 0x0175, inputkey2 0x0199 follows _ABC 0x0198, inputkey3 0x01bc follows
	 * _num 0x01bb, and inputkey4 0x01de follows _symbol 0x01dd. The number in each name thus
	 * matches the order of the blocks.
	 */
	public static final int inputkey1 = 0x7f0a0176;
	public static final int inputkey2 = 0x7f0a0199;
	public static final int inputkey3 = 0x7f0a01bc;
	public static final int inputkey4 = 0x7f0a01de;
	public static final int ivGiftIcon = 0x7f0a011a;
	/**
	 * key0 is 0x01c7, above key9 at 0x01c6, while key1 through key9 climb from 0x01be. As a
	 * result, key1 + (n - 1) gives keyN only for n from 1 to 9; key0 has to be read by name and
	 * not derived from key1.
	 */
	public static final int key0 = 0x7f0a01c7;
	public static final int key1 = 0x7f0a01be;
	public static final int key2 = 0x7f0a01bf;
	public static final int key3 = 0x7f0a01c0;
	public static final int key4 = 0x7f0a01c1;
	public static final int key5 = 0x7f0a01c2;
	public static final int key6 = 0x7f0a01c3;
	public static final int key7 = 0x7f0a01c4;
	public static final int key8 = 0x7f0a01c5;
	public static final int key9 = 0x7f0a01c6;
	public static final int key_123 = 0x7f0a0201;
	/**
	 * Each capital-letter key id is exactly 0x23 (35) above its lower-case partner. For example
	 * key_a 0x0185 plus 0x23 is 0x01a8, which is key_A, and key_z 0x0191 plus 0x23 is 0x01b4,
	 * which is key_Z. This offset comes from the listed values and is not something the class
	 * defines or keeps.
	 */
	public static final int key_A = 0x7f0a01a8;
	public static final int key_ABC = 0x7f0a018f;
	public static final int key_B = 0x7f0a01b8;
	public static final int key_C = 0x7f0a01b6;
	public static final int key_D = 0x7f0a01aa;
	public static final int key_E = 0x7f0a019d;
	public static final int key_F = 0x7f0a01ab;
	public static final int key_G = 0x7f0a01ac;
	public static final int key_H = 0x7f0a01ad;
	public static final int key_I = 0x7f0a01a2;
	public static final int key_J = 0x7f0a01ae;
	public static final int key_K = 0x7f0a01af;
	public static final int key_L = 0x7f0a01b0;
	public static final int key_M = 0x7f0a01ba;
	public static final int key_N = 0x7f0a01b9;
	public static final int key_O = 0x7f0a01a3;
	public static final int key_P = 0x7f0a01a4;
	public static final int key_Q = 0x7f0a019b;
	public static final int key_R = 0x7f0a019e;
	public static final int key_S = 0x7f0a01a9;
	public static final int key_T = 0x7f0a019f;
	public static final int key_U = 0x7f0a01a1;
	public static final int key_V = 0x7f0a01b7;
	public static final int key_W = 0x7f0a019c;
	public static final int key_X = 0x7f0a01b5;
	public static final int key_Y = 0x7f0a01a0;
	public static final int key_Z = 0x7f0a01b4;
	/**
	 * The lower-case letter block spans 0x0175–0x0197 (35 values), and the capital block spans
	 * 0x0198–0x01ba, also 35 values. Within the lower-case block, key_a through key_l run
	 * 0x0185–0x018d in the order a, s, d, f, g, h, j, k, l. The ids space_left (0x0183) and
	 * space_right (0x0184) come just before them.
	 */
	public static final int key_a = 0x7f0a0185;
	public static final int key_abc1 = 0x7f0a01b2;
	public static final int key_abc2 = 0x7f0a0202;
	public static final int key_b = 0x7f0a0195;
	/**
	 * The ids from key_bottom (0x01ff) to key_space (0x0207) follow the four key blocks:
	 * key_bottom1 0x0200, key_123 0x0201, key_abc2 0x0202, key_dou 0x0203, key_bottom2 0x0204,
	 * key_dot 0x0205 and key_enter 0x0206. key_abc1 (0x01b2) lies instead inside the capital
	 * block.
	 */
	public static final int key_bottom = 0x7f0a01ff;
	public static final int key_bottom1 = 0x7f0a0200;
	public static final int key_bottom2 = 0x7f0a0204;
	public static final int key_c = 0x7f0a0193;
	public static final int key_d = 0x7f0a0187;
	/**
	 * Each delete key id lies inside a different block: key_del1 0x0190 in the lower-case block
	 * (0x0175–0x0197), key_del2 0x01b3 in the capital block (0x0198–0x01ba), key_del3 0x01d5 in
	 * the number block (0x01bb–0x01dc), and key_del4 0x01f7 in the symbol block (0x01dd–0x01fe).
	 */
	public static final int key_del1 = 0x7f0a0190;
	public static final int key_del2 = 0x7f0a01b3;
	public static final int key_del3 = 0x7f0a01d5;
	public static final int key_del4 = 0x7f0a01f7;
	public static final int key_dot = 0x7f0a0205;
	public static final int key_dou = 0x7f0a0203;
	public static final int key_e = 0x7f0a017a;
	public static final int key_enter = 0x7f0a0206;
	public static final int key_f = 0x7f0a0188;
	public static final int key_g = 0x7f0a0189;
	public static final int key_h = 0x7f0a018a;
	public static final int key_i = 0x7f0a017f;
	/**
	 * key_input_popup (0x0171), layout_background (0x0172), layout_safeNote (0x0173) and safeNote
	 * (0x0174) sit directly before the lower-case block at 0x0175. layout_safeNote and safeNote
	 * are distinct fields that differ by one.
	 */
	public static final int key_input_popup = 0x7f0a0171;
	public static final int key_j = 0x7f0a018b;
	public static final int key_k = 0x7f0a018c;
	public static final int key_l = 0x7f0a018d;
	public static final int key_m = 0x7f0a0197;
	public static final int key_n = 0x7f0a0196;
	public static final int key_o = 0x7f0a0180;
	public static final int key_p = 0x7f0a0181;
	/**
	 * key_q through key_p take 0x0178–0x0181 in the order q, w, e, r, t, y, u, i, o, p, not in
	 * alphabetical order. For example key_e is 0x017a, two above key_q, while key_a, which comes
	 * earlier in the alphabet, is 0x0185.
	 */
	public static final int key_q = 0x7f0a0178;
	public static final int key_r = 0x7f0a017b;
	public static final int key_s = 0x7f0a0186;
	public static final int key_space = 0x7f0a0207;
	/**
	 * key_symbol_1 to _10 fill 0x01c9–0x01d2 inside the number block, and _11 to _17 fill
	 * 0x01d6–0x01dc. _18 to _27 fill 0x01e0–0x01e9, _30 to _37 fill 0x01ed–0x01f4, and _38 to _44
	 * fill 0x01f8–0x01fe. The breaks between these runs hold layout and control ids.
	 */
	public static final int key_symbol_1 = 0x7f0a01c9;
	public static final int key_symbol_10 = 0x7f0a01d2;
	public static final int key_symbol_11 = 0x7f0a01d6;
	public static final int key_symbol_12 = 0x7f0a01d7;
	public static final int key_symbol_13 = 0x7f0a01d8;
	public static final int key_symbol_14 = 0x7f0a01d9;
	public static final int key_symbol_15 = 0x7f0a01da;
	public static final int key_symbol_16 = 0x7f0a01db;
	public static final int key_symbol_17 = 0x7f0a01dc;
	public static final int key_symbol_18 = 0x7f0a01e0;
	public static final int key_symbol_19 = 0x7f0a01e1;
	public static final int key_symbol_2 = 0x7f0a01ca;
	public static final int key_symbol_20 = 0x7f0a01e2;
	public static final int key_symbol_21 = 0x7f0a01e3;
	public static final int key_symbol_22 = 0x7f0a01e4;
	public static final int key_symbol_23 = 0x7f0a01e5;
	public static final int key_symbol_24 = 0x7f0a01e6;
	public static final int key_symbol_25 = 0x7f0a01e7;
	public static final int key_symbol_26 = 0x7f0a01e8;
	public static final int key_symbol_27 = 0x7f0a01e9;
	/**
	 * key_symbol_28 is 0x01ec and key_symbol_29 is 0x01eb, so here the lower suffix holds the
	 * higher value. Any loop that turns a symbol number into an id by adding to a base value would
	 * return the two in swapped order at this point.
	 */
	public static final int key_symbol_28 = 0x7f0a01ec;
	public static final int key_symbol_29 = 0x7f0a01eb;
	public static final int key_symbol_3 = 0x7f0a01cb;
	public static final int key_symbol_30 = 0x7f0a01ed;
	public static final int key_symbol_31 = 0x7f0a01ee;
	public static final int key_symbol_32 = 0x7f0a01ef;
	public static final int key_symbol_33 = 0x7f0a01f0;
	public static final int key_symbol_34 = 0x7f0a01f1;
	public static final int key_symbol_35 = 0x7f0a01f2;
	public static final int key_symbol_36 = 0x7f0a01f3;
	public static final int key_symbol_37 = 0x7f0a01f4;
	public static final int key_symbol_38 = 0x7f0a01f8;
	public static final int key_symbol_39 = 0x7f0a01f9;
	public static final int key_symbol_4 = 0x7f0a01cc;
	public static final int key_symbol_40 = 0x7f0a01fa;
	public static final int key_symbol_41 = 0x7f0a01fb;
	public static final int key_symbol_42 = 0x7f0a01fc;
	public static final int key_symbol_43 = 0x7f0a01fd;
	public static final int key_symbol_44 = 0x7f0a01fe;
	public static final int key_symbol_5 = 0x7f0a01cd;
	public static final int key_symbol_6 = 0x7f0a01ce;
	public static final int key_symbol_7 = 0x7f0a01cf;
	public static final int key_symbol_8 = 0x7f0a01d0;
	public static final int key_symbol_9 = 0x7f0a01d1;
	/**
	 * key_symbol_more (0x01d4) sits between layout_wordKey_num_3 (0x01d3) and key_del3 (0x01d5).
	 * key_symbol_more2 (0x01f6) sits between layout_wordKey_symbol_3 (0x01f5) and key_del4
	 * (0x01f7). Each block thus ends its third row the same way, with the one difference that the
	 * second block has a 2 in the name.
	 */
	public static final int key_symbol_more = 0x7f0a01d4;
	public static final int key_symbol_more2 = 0x7f0a01f6;
	public static final int key_t = 0x7f0a017c;
	public static final int key_u = 0x7f0a017e;
	public static final int key_v = 0x7f0a0194;
	public static final int key_w = 0x7f0a0179;
	public static final int key_x = 0x7f0a0192;
	public static final int key_y = 0x7f0a017d;
	public static final int key_z = 0x7f0a0191;
	/**
	 * keyboard_invisable (0x02e4) and keyboard_back (0x02e6) lie inside the run of _hx ids. They
	 * fall between keyboard_editText_hx (0x02e3) and keyboard_password_hx (0x02e5), and just
	 * before keyboardBodyLayout_hx (0x02e7), even though no _hx appears in their own names.
	 */
	public static final int keyboard_back = 0x7f0a02e6;
	public static final int keyboard_invisable = 0x7f0a02e4;
	public static final int large_image = 0x7f0a00fd;
	public static final int large_img_load = 0x7f0a00fe;
	public static final int lay = 0x7f0a007e;
	public static final int layout = 0x7f0a0295;
	public static final int layout_account = 0x7f0a03bd;
	public static final int layout_background = 0x7f0a0172;
	public static final int layout_bottom = 0x7f0a0076;
	public static final int layout_root = 0x7f0a00f9;
	public static final int layout_safeNote = 0x7f0a0173;
	public static final int layout_screen_name = 0x7f0a03ac;
	/**
	 * Each key block has a parent id and three row ids. The capital parent is 0x0198, with rows _1
	 * 0x019a, _2 0x01a5 and _3 0x01b1; the lower-case parent is 0x0175, with rows at 0x0177,
	 * 0x0182 and 0x018e. Row ids for a capital block are 0x23 above the matching lower-case ones,
	 * the same gap as the letter keys.
	 */
	public static final int layout_wordKey_ABC = 0x7f0a0198;
	public static final int layout_wordKey_ABC_1 = 0x7f0a019a;
	public static final int layout_wordKey_ABC_2 = 0x7f0a01a5;
	public static final int layout_wordKey_ABC_3 = 0x7f0a01b1;
	public static final int layout_wordKey_abc = 0x7f0a0175;
	public static final int layout_wordKey_abc_1 = 0x7f0a0177;
	public static final int layout_wordKey_abc_2 = 0x7f0a0182;
	public static final int layout_wordKey_abc_3 = 0x7f0a018e;
	public static final int layout_wordKey_num = 0x7f0a01bb;
	public static final int layout_wordKey_num_1 = 0x7f0a01bd;
	public static final int layout_wordKey_num_2 = 0x7f0a01c8;
	public static final int layout_wordKey_num_3 = 0x7f0a01d3;
	public static final int layout_wordKey_symbol = 0x7f0a01dd;
	public static final int layout_wordKey_symbol_1 = 0x7f0a01df;
	public static final int layout_wordKey_symbol_2 = 0x7f0a01ea;
	public static final int layout_wordKey_symbol_3 = 0x7f0a01f5;
	public static final int leader = 0x7f0a009b;
	public static final int left = 0x7f0a0018;
	public static final int level_icon_imageview = 0x7f0a02ab;
	public static final int level_textview = 0x7f0a02ac;
	public static final int levelimage = 0x7f0a009a;
	public static final int limit_price = 0x7f0a0249;
	public static final int limit_title = 0x7f0a0248;
	public static final int linearLayout1 = 0x7f0a016c;
	public static final int linearLayout3 = 0x7f0a016d;
	public static final int lineartop = 0x7f0a00be;
	public static final int listMode = 0x7f0a000a;
	public static final int list_item = 0x7f0a0005;
	public static final int livingImage = 0x7f0a00b1;
	public static final int ll = 0x7f0a011f;
	/**
	 * The login ids run 0x0147–0x0152: account, password, regist, loginButton and registButton at
	 * 0x147–0x14b, two third-party login ids at 0x14c–0x14d, then tab_image_bg, tab_text_new,
	 * tabhost, frag_hall and frag_msg. login_regist (0x0149) and login_registButton (0x014b) are
	 * different fields.
	 */
	public static final int login_account = 0x7f0a0147;
	public static final int login_loginButton = 0x7f0a014a;
	public static final int login_password = 0x7f0a0148;
	public static final int login_regist = 0x7f0a0149;
	public static final int login_registButton = 0x7f0a014b;
	public static final int qq_login = 0x7f0a014c;
	public static final int luXiang_bt = 0x7f0a0302;
	public static final int main_pull_refresh_view_hall = 0x7f0a0134;
	public static final int margin = 0x7f0a001a;
	public static final int mediacontroller_progress = 0x7f0a015b;
	public static final int menu = 0x7f0a00d3;
	public static final int message_nodata = 0x7f0a015e;
	public static final int message_nodata_layout = 0x7f0a0161;
	public static final int message_nodata_login = 0x7f0a0163;
	public static final int message_nodata_tip = 0x7f0a0162;
	/**
	 * The mini_ fields fall in three runs. The first is 0x0165–0x016b (mini_root to
	 * mini_toast_text). The second is 0x016f–0x0170 (the guide image and button), after
	 * linearLayout1, linearLayout3 and datePicker1. The third is 0x0208–0x0247, from mini_layout
	 * to mini_webview_refresh; limit_title and limit_price follow at 0x0248–0x0249, and
	 * mini_widget_label_input resumes at 0x024a.
	 */
	public static final int mini_bottom_block = 0x7f0a016a;
	public static final int mini_combox_label = 0x7f0a020a;
	public static final int mini_combox_spinner = 0x7f0a020b;
	public static final int mini_guide_btn = 0x7f0a0170;
	public static final int mini_guide_img = 0x7f0a016f;
	public static final int mini_input_error_msg = 0x7f0a0211;
	public static final int mini_input_et = 0x7f0a020f;
	public static final int mini_input_et_password = 0x7f0a0210;
	public static final int mini_input_lable = 0x7f0a020e;
	public static final int mini_input_layout = 0x7f0a020d;
	public static final int mini_layout = 0x7f0a0208;
	public static final int mini_linBlocksConpent = 0x7f0a0167;
	public static final int mini_linSimplePwdComponent = 0x7f0a0235;
	public static final int mini_list = 0x7f0a0230;
	public static final int mini_list_mask = 0x7f0a0231;
	public static final int mini_page_add_account = 0x7f0a0213;
	public static final int mini_page_add_confirm = 0x7f0a0216;
	public static final int mini_page_add_input = 0x7f0a0214;
	public static final int mini_page_add_other_pay = 0x7f0a0217;
	public static final int mini_page_add_tips = 0x7f0a0215;
	/**
	 * The mini_page_add ids run title 0x0212, account 0x0213, input 0x0214, tips 0x0215, confirm
	 * 0x0216 and other_pay 0x0217. mini_page_msg_title follows at 0x0218, and the msg ids
	 * interleave with two mini_ui ids: mini_ui_content is 0x021a and mini_ui_custom_scrollview is
	 * 0x021b, between the msg account id (0x0219) and input_type (0x021c).
	 */
	public static final int mini_page_add_title = 0x7f0a0212;
	public static final int mini_page_msg_account = 0x7f0a0219;
	public static final int mini_page_msg_btConfirm = 0x7f0a022e;
	public static final int mini_page_msg_choose_link = 0x7f0a0225;
	public static final int mini_page_msg_credit = 0x7f0a0226;
	public static final int mini_page_msg_credit_line = 0x7f0a0228;
	public static final int mini_page_msg_input_cert = 0x7f0a0223;
	public static final int mini_page_msg_input_mobile = 0x7f0a022a;
	public static final int mini_page_msg_input_name = 0x7f0a0221;
	public static final int mini_page_msg_input_pwd = 0x7f0a022b;
	public static final int mini_page_msg_input_safe = 0x7f0a0229;
	public static final int mini_page_msg_input_type = 0x7f0a021c;
	public static final int mini_page_msg_input_type_bank = 0x7f0a021e;
	public static final int mini_page_msg_input_type_cardtype = 0x7f0a021f;
	public static final int mini_page_msg_input_type_label = 0x7f0a021d;
	public static final int mini_page_msg_input_validate = 0x7f0a0227;
	public static final int mini_page_msg_lin_name = 0x7f0a0220;
	public static final int mini_page_msg_name_line = 0x7f0a0222;
	public static final int mini_page_msg_name_tip = 0x7f0a0224;
	public static final int mini_page_msg_protocol_link = 0x7f0a022d;
	public static final int mini_page_msg_spwd_panel = 0x7f0a022c;
	public static final int mini_page_msg_title = 0x7f0a0218;
	public static final int mini_root = 0x7f0a0165;
	public static final int mini_safty_code_close = 0x7f0a0209;
	public static final int mini_scroll_layout = 0x7f0a0168;
	public static final int mini_scroll_linBlocksConpent = 0x7f0a0169;
	public static final int mini_select_button_img = 0x7f0a0233;
	public static final int mini_select_button_text = 0x7f0a0232;
	public static final int mini_spwd_input = 0x7f0a0234;
	/**
	 * The six mini_spwd pairs alternate, with each rl id directly below its iv id: rl_1 0x0236 and
	 * iv_1 0x0237, rl_2 0x0238 and iv_2 0x0239, and so on up to rl_6 0x0240 and iv_6 0x0241. So
	 * iv_N equals 0x0237 + 2*(N - 1); for N = 4 that gives 0x023d, which matches.
	 */
	public static final int mini_spwd_iv_1 = 0x7f0a0237;
	public static final int mini_spwd_iv_2 = 0x7f0a0239;
	public static final int mini_spwd_iv_3 = 0x7f0a023b;
	public static final int mini_spwd_iv_4 = 0x7f0a023d;
	public static final int mini_spwd_iv_5 = 0x7f0a023f;
	public static final int mini_spwd_iv_6 = 0x7f0a0241;
	public static final int mini_spwd_rl_1 = 0x7f0a0236;
	public static final int mini_spwd_rl_2 = 0x7f0a0238;
	public static final int mini_spwd_rl_3 = 0x7f0a023a;
	public static final int mini_spwd_rl_4 = 0x7f0a023c;
	public static final int mini_spwd_rl_5 = 0x7f0a023e;
	public static final int mini_spwd_rl_6 = 0x7f0a0240;
	public static final int mini_title_block = 0x7f0a0166;
	public static final int mini_toast_icon = 0x7f0a020c;
	public static final int mini_toast_text = 0x7f0a016b;
	public static final int mini_ui_content = 0x7f0a021a;
	public static final int mini_ui_custom_scrollview = 0x7f0a021b;
	public static final int mini_ui_keyboard_view = 0x7f0a022f;
	public static final int mini_webView_frame = 0x7f0a0243;
	public static final int mini_web_ProgressBar_loading = 0x7f0a0244;
	public static final int mini_web_title = 0x7f0a0242;
	public static final int mini_webview_back = 0x7f0a0245;
	public static final int mini_webview_forward = 0x7f0a0246;
	public static final int mini_webview_refresh = 0x7f0a0247;
	public static final int mini_widget_label_input = 0x7f0a024a;
	public static final int mini_widget_label_input_input = 0x7f0a024c;
	public static final int mini_widget_label_input_label = 0x7f0a024b;
	public static final int month_area = 0x7f0a024d;
	public static final int month_down_btn = 0x7f0a0250;
	public static final int month_text = 0x7f0a024f;
	public static final int month_up_btn = 0x7f0a024e;
	/**
	 * The more_menu ids run 0x025e–0x0272, and most come as a layout followed by its icon one
	 * higher, for example hall 0x025e/0x025f and about 0x0271/0x0272. Three layouts at
	 * 0x0268–0x026a have no icon id. more_menu__dai_li_recharge_layout has a double underscore
	 * that must be kept exactly.
	 */
	public static final int more_menu__dai_li_recharge_layout = 0x7f0a0268;
	public static final int more_menu_about_icon = 0x7f0a0272;
	public static final int more_menu_about_layout = 0x7f0a0271;
	public static final int more_menu_exchangedollys_layout = 0x7f0a0269;
	public static final int more_menu_favorite_icon = 0x7f0a0261;
	public static final int more_menu_favorite_layout = 0x7f0a0260;
	public static final int more_menu_feedback_icon = 0x7f0a0270;
	public static final int more_menu_feedback_layout = 0x7f0a026f;
	public static final int more_menu_game_icon = 0x7f0a0265;
	public static final int more_menu_game_layout = 0x7f0a0264;
	public static final int more_menu_hall_icon = 0x7f0a025f;
	public static final int more_menu_hall_layout = 0x7f0a025e;
	public static final int more_menu_help_icon = 0x7f0a026e;
	public static final int more_menu_help_layout = 0x7f0a026d;
	public static final int more_menu_history_icon = 0x7f0a0263;
	public static final int more_menu_history_layout = 0x7f0a0262;
	public static final int more_menu_recharge_icon = 0x7f0a0267;
	public static final int more_menu_recharge_layout = 0x7f0a0266;
	public static final int more_menu_recharge_layout_old = 0x7f0a026a;
	public static final int more_menu_set_icon = 0x7f0a026c;
	public static final int more_menu_set_layout = 0x7f0a026b;
	/**
	 * The msg grid ids run msgGridItemLay 0x029f, Image 0x02a0, msgItemTopLayout 0x02a1, then
	 * roomid, name, time, content and del at 0x02a2–0x02a6, and spacing at 0x02a7. msgListGrid
	 * (0x0160) is unrelated despite the shared prefix.
	 */
	public static final int msgGridItemImage = 0x7f0a02a0;
	public static final int msgGridItemLay = 0x7f0a029f;
	public static final int msgGridItem_spacing = 0x7f0a02a7;
	public static final int msgItemTopLayout = 0x7f0a02a1;
	public static final int msgListGrid = 0x7f0a0160;
	public static final int msg_content = 0x7f0a02a5;
	public static final int msg_del = 0x7f0a02a6;
	public static final int msg_name = 0x7f0a02a3;
	public static final int msg_roomid = 0x7f0a02a2;
	public static final int msg_time = 0x7f0a02a4;
	public static final int myScrollView = 0x7f0a00b3;
	public static final int name_layout = 0x7f0a0259;
	public static final int newpwd = 0x7f0a0071;
	public static final int next = 0x7f0a0159;
	public static final int nologin = 0x7f0a0258;
	public static final int normal = 0x7f0a0000;
	public static final int notfy_title = 0x7f0a029c;
	public static final int notify_big_imageview = 0x7f0a029e;
	public static final int notify_content = 0x7f0a029d;
	public static final int offlin = 0x7f0a02a8;
	public static final int oldpwd = 0x7f0a0070;
	public static final int other_option = 0x7f0a03c6;
	public static final int paddingView = 0x7f0a015d;
	/**
	 * The player control ids are contiguous: prev 0x0155, rew 0x0156, pause 0x0157, ffwd 0x0158,
	 * next 0x0159, time_current 0x015a, mediacontroller_progress 0x015b and time 0x015c. In value
	 * order time_current comes before time, while the listing shows the reverse.
	 */
	public static final int pause = 0x7f0a0157;
	public static final int pay_alipay_btn = 0x7f0a02b9;
	public static final int pay_bank_btn = 0x7f0a02bb;
	public static final int pay_chat_btn = 0x7f0a02ba;
	public static final int pay_des_textview = 0x7f0a02c1;
	public static final int pay_detail_tabhost = 0x7f0a02b2;
	public static final int pay_enter_imageview = 0x7f0a00ce;
	public static final int pay_enter_layout = 0x7f0a00cc;
	public static final int pay_enter_textview = 0x7f0a00cd;
	public static final int pay_icon_imageview = 0x7f0a02bf;
	public static final int pay_method_alipay = 0x7f0a0280;
	/**
	 * pay_method_group (0x027f) is followed by its two method ids at 0x0280 and 0x0281, and then
	 * recharge_coin_group at 0x0282. Each group id therefore sits directly below the ids it
	 * contains, and that pattern repeats for recharge_vip_group at 0x028e.
	 */
	public static final int pay_method_group = 0x7f0a027f;
	public static final int pay_method_brinetec = 0x7f0a0281;
	public static final int pay_name_textview = 0x7f0a02c0;
	public static final int pay_now_imageview = 0x7f0a02b3;
	public static final int pay_opt_layout = 0x7f0a02be;
	public static final int pay_pp_btn = 0x7f0a02bc;
	public static final int pay_tail_imageview = 0x7f0a02c2;
	public static final int pay_type_listview = 0x7f0a02bd;
	public static final int pay_type_rlayout = 0x7f0a02b8;
	public static final int pay_user_name = 0x7f0a027b;
	public static final int brinetec_confirm_keyboard = 0x7f0a02e0;
	public static final int brinetec_content = 0x7f0a027a;
	public static final int brinetec_cqpAuth_month_edit = 0x7f0a02ca;
	public static final int brinetec_cqpAuth_year_edit = 0x7f0a02cb;
	public static final int brinetec_cqp_authValidate_tv = 0x7f0a02c9;
	/**
	 * The digit and display ids in this keypad interleave by value: display_1 0x02d1, digits 1–4
	 * at 0x02d2–0x02d5, display_2 0x02d6, digits 5–8 at 0x02d7–0x02da, display_3 0x02db, then
	 * digit 9 0x02dc, digit 0 0x02dd and clear 0x02de. Digit N is therefore not base + N.
	 */
	public static final int brinetec_digitBodyLayout = 0x7f0a02d0;
	/**
	 * The _hx keypad interleaves every three digits: display_1 0x02e9, digits 1–3 at
	 * 0x02ea–0x02ec, display_2 0x02ed, 4–6 at 0x02ee–0x02f0, display_3 0x02f1, 7–9 at
	 * 0x02f2–0x02f4, display_4 0x02f5, x 0x02f6, 0 0x02f7 and ok 0x02f8. There is no fixed gap to
	 * the plain keypad: digit_1 moves by 0x18, digit_4 by 0x19.
	 */
	public static final int brinetec_digitBodyLayout_hx = 0x7f0a02e8;
	public static final int brinetec_digit_0 = 0x7f0a02dd;
	public static final int brinetec_digit_0_hx = 0x7f0a02f7;
	public static final int brinetec_digit_1 = 0x7f0a02d2;
	public static final int brinetec_digit_1_hx = 0x7f0a02ea;
	public static final int brinetec_digit_2 = 0x7f0a02d3;
	public static final int brinetec_digit_2_hx = 0x7f0a02eb;
	public static final int brinetec_digit_3 = 0x7f0a02d4;
	public static final int brinetec_digit_3_hx = 0x7f0a02ec;
	public static final int brinetec_digit_4 = 0x7f0a02d5;
	public static final int brinetec_digit_4_hx = 0x7f0a02ee;
	public static final int brinetec_digit_5 = 0x7f0a02d7;
	public static final int brinetec_digit_5_hx = 0x7f0a02ef;
	public static final int brinetec_digit_6 = 0x7f0a02d8;
	public static final int brinetec_digit_6_hx = 0x7f0a02f0;
	public static final int brinetec_digit_7 = 0x7f0a02d9;
	public static final int brinetec_digit_7_hx = 0x7f0a02f2;
	public static final int brinetec_digit_8 = 0x7f0a02da;
	public static final int brinetec_digit_8_hx = 0x7f0a02f3;
	public static final int brinetec_digit_9 = 0x7f0a02dc;
	public static final int brinetec_digit_9_hx = 0x7f0a02f4;
	public static final int brinetec_digit_clear = 0x7f0a02de;
	public static final int brinetec_digit_display_1 = 0x7f0a02d1;
	public static final int brinetec_digit_display_1_hx = 0x7f0a02e9;
	public static final int brinetec_digit_display_2 = 0x7f0a02d6;
	public static final int brinetec_digit_display_2_hx = 0x7f0a02ed;
	public static final int brinetec_digit_display_3 = 0x7f0a02db;
	public static final int brinetec_digit_display_3_hx = 0x7f0a02f1;
	public static final int brinetec_digit_display_4_hx = 0x7f0a02f5;
	public static final int brinetec_digit_ok_hx = 0x7f0a02f8;
	public static final int brinetec_digit_x_hx = 0x7f0a02f6;
	public static final int brinetec_keyboard = 0x7f0a02cc;
	public static final int brinetec_keyboardBodyLayout = 0x7f0a02cf;
	public static final int brinetec_keyboardBodyLayout_hx = 0x7f0a02e7;
	public static final int brinetec_keyboardButtonLayout = 0x7f0a02df;
	/**
	 * The field ending keyboardKey is 0x02c4, and the one ending keyboard_key is 0x02c5, so the
	 * two names differ only by an underscore and one letter's case. keyboard_text (0x02c6) and the
	 * cancel id spelled keyborad_cancel (0x02c7) follow, and the name has to be typed as written.
	 */
	public static final int brinetec_keyboardKey = 0x7f0a02c4;
	public static final int brinetec_keyboardLayout = 0x7f0a02c3;
	public static final int brinetec_keyboardLayout_hx = 0x7f0a02e1;
	public static final int brinetec_keyboardTips = 0x7f0a02c8;
	public static final int brinetec_keyboard_editText = 0x7f0a02cd;
	public static final int brinetec_keyboard_editText_hx = 0x7f0a02e3;
	public static final int brinetec_keyboard_hx = 0x7f0a02e2;
	public static final int brinetec_keyboard_key = 0x7f0a02c5;
	public static final int brinetec_keyboard_password = 0x7f0a02ce;
	public static final int brinetec_keyboard_password_hx = 0x7f0a02e5;
	public static final int brinetec_keyboard_text = 0x7f0a02c6;
	public static final int brinetec_keyborad_cancel = 0x7f0a02c7;
	/**
	 * The wait dialog, its progress bar and its loading text take 0x0303, 0x0304 and 0x0305, and
	 * award_title follows at 0x0306. In the listing the loading text comes first and the dialog
	 * last, the reverse of their values.
	 */
	public static final int brinetec_loading_text = 0x7f0a0305;
	public static final int brinetec_progressBar = 0x7f0a0304;
	public static final int brinetec_waitHttpResDialog = 0x7f0a0303;
	public static final int playImage = 0x7f0a00b0;
	public static final int playNum = 0x7f0a0068;
	public static final int playing = 0x7f0a00f5;
	public static final int pop_layout = 0x7f0a005f;
	public static final int pop_layout_one = 0x7f0a008d;
	public static final int pop_layout_two = 0x7f0a0092;
	public static final int prev = 0x7f0a0155;
	public static final int progress = 0x7f0a0069;
	public static final int progressBar1 = 0x7f0a0392;
	public static final int progressBar_getcash = 0x7f0a027c;
	public static final int progress_bar = 0x7f0a03d9;
	public static final int progressbar_cash = 0x7f0a02ad;
	public static final int props_num = 0x7f0a0104;
	/**
	 * pull_to_refresh_header (0x0315) comes first, then the load progress, image and text at
	 * 0x0316–0x0318, then the refresh progress, image and text at 0x0319–0x031b. Each refresh id
	 * is exactly 3 above its load partner, for example image 0x0317 plus 3 is 0x031a.
	 * pull_to_refresh_updated_at ends the run at 0x031c.
	 */
	public static final int pull_to_load_image = 0x7f0a0317;
	public static final int pull_to_load_progress = 0x7f0a0316;
	public static final int pull_to_load_text = 0x7f0a0318;
	public static final int pull_to_refresh_header = 0x7f0a0315;
	public static final int pull_to_refresh_image = 0x7f0a031a;
	public static final int pull_to_refresh_progress = 0x7f0a0319;
	public static final int pull_to_refresh_text = 0x7f0a031b;
	public static final int pull_to_refresh_updated_at = 0x7f0a031c;
	public static final int queren = 0x7f0a0300;
	public static final int questionText = 0x7f0a0142;
	public static final int recharge_btn = 0x7f0a0293;
	/**
	 * By value the recharge_coin ids rise with their numeric suffix: _60 0x0283, _120 0x0284, _240
	 * 0x0285, _300 0x0286, _480 0x0287, then _600_line 0x0288 before _600 0x0289, and the same
	 * pattern for 1200 and 2400. The listing orders them as text instead, so _120 and _1200 appear
	 * before _240.
	 */
	public static final int recharge_coin_120 = 0x7f0a0284;
	public static final int recharge_coin_1200 = 0x7f0a028b;
	public static final int recharge_coin_1200_line = 0x7f0a028a;
	public static final int recharge_coin_240 = 0x7f0a0285;
	public static final int recharge_coin_2400 = 0x7f0a028d;
	public static final int recharge_coin_2400_line = 0x7f0a028c;
	public static final int recharge_coin_300 = 0x7f0a0286;
	public static final int recharge_coin_480 = 0x7f0a0287;
	public static final int recharge_coin_60 = 0x7f0a0283;
	public static final int recharge_coin_600 = 0x7f0a0289;
	public static final int recharge_coin_600_line = 0x7f0a0288;
	public static final int recharge_coin_group = 0x7f0a0282;
	public static final int recharge_coin_linearlayout = 0x7f0a02b4;
	public static final int recharge_coin_listview = 0x7f0a02b5;
	/**
	 * recharge_opt_select, content, act and price take 0x030c–0x030f, just above
	 * recharge_relativeLayout (0x030b). rechargewebView (0x0310) follows, then the recharge_result
	 * title, cash, go_userinfo and go_hall ids at 0x0311–0x0314, with the userinfo id one below
	 * the hall id.
	 */
	public static final int recharge_opt_act = 0x7f0a030e;
	public static final int recharge_opt_content = 0x7f0a030d;
	public static final int recharge_opt_price = 0x7f0a030f;
	public static final int recharge_opt_select = 0x7f0a030c;
	public static final int recharge_relativeLayout = 0x7f0a030b;
	public static final int recharge_result_btn_go_hall = 0x7f0a0314;
	public static final int recharge_result_btn_go_userinfo = 0x7f0a0313;
	public static final int recharge_result_cash = 0x7f0a0312;
	public static final int recharge_result_title = 0x7f0a0311;
	public static final int recharge_vip_100 = 0x7f0a0290;
	public static final int recharge_vip_200 = 0x7f0a0291;
	public static final int recharge_vip_30 = 0x7f0a028f;
	public static final int recharge_vip_400 = 0x7f0a0292;
	public static final int recharge_vip_group = 0x7f0a028e;
	public static final int recharge_vip_linearlayout = 0x7f0a02b6;
	public static final int recharge_vip_listview = 0x7f0a02b7;
	public static final int rechargeTextView = 0x7f0a0278;
	public static final int rechargewebView = 0x7f0a0310;
	public static final int recommend_layout = 0x7f0a013b;
	public static final int recommend_text = 0x7f0a013c;
	public static final int recordingtime = 0x7f0a03d1;
	public static final int red_icon = 0x7f0a0087;
	public static final int red_num = 0x7f0a0089;
	public static final int redtv = 0x7f0a0090;
	public static final int reflash_btn = 0x7f0a0119;
	public static final int regist_webView = 0x7f0a031d;
	public static final int rew = 0x7f0a0156;
	public static final int right = 0x7f0a0019;
	public static final int rl_bgvoice = 0x7f0a00e0;
	public static final int roomBickerLayout = 0x7f0a00bf;
	public static final int roomBigItemRunText = 0x7f0a00bb;
	public static final int roomBookBtnNo = 0x7f0a006e;
	public static final int roomBookBtnYes = 0x7f0a006f;
	public static final int roomBookTitle = 0x7f0a006d;
	public static final int roomChatBlockTab = 0x7f0a00bd;
	public static final int roomChatInfoExtraLayout = 0x7f0a00bc;
	/**
	 * Three room ids and their At counterparts differ by exactly 3: roomUserListSliding 0x00d5 and
	 * atUserListSliding 0x00d8, roomUserLayout 0x00d6 and AtUserLayout 0x00d9, roomChoutiHandle
	 * 0x00d7 and AtChoutiHandle 0x00da. atUserListSliding starts with a lower-case a, unlike the
	 * other two At names.
	 */
	public static final int roomChoutiHandle = 0x7f0a00d7;
	public static final int roomFaceGridView = 0x7f0a0352;
	public static final int roomFaceLayout = 0x7f0a0350;
	public static final int roomFaceLine = 0x7f0a0351;
	public static final int roomFrameLayoutVideo = 0x7f0a00ad;
	public static final int roomGiftEditText = 0x7f0a00d1;
	public static final int roomGiftGridView = 0x7f0a033f;
	public static final int roomGiftLayout = 0x7f0a00d0;
	public static final int roomGiftNum = 0x7f0a0335;
	public static final int roomGiftNumBtn = 0x7f0a033d;
	public static final int roomGiftNumSpinner = 0x7f0a033e;
	public static final int roomGiftNumText = 0x7f0a0339;
	public static final int roomGiftNumText2 = 0x7f0a0334;
	public static final int roomGiftNum_edit = 0x7f0a033c;
	public static final int roomGiftNum_text = 0x7f0a033b;
	public static final int roomGiftPoints = 0x7f0a0337;
	public static final int roomGiftPointsText = 0x7f0a0336;
	/**
	 * The room grid follows the same order as the bicker grid, but the gap between them is not
	 * constant. icon_layout, Image and ID are 0x0303 apart (0x0064 to 0x0367), while Name and
	 * spacing are 0x0301 apart (0x006b to 0x036c). The room grid has a Number id at 0x036a where
	 * the bicker grid has State, playNum and progress.
	 */
	public static final int roomGridItemID = 0x7f0a0369;
	public static final int roomGridItemImage = 0x7f0a0368;
	public static final int roomGridItemName = 0x7f0a036c;
	public static final int roomGridItemNumber = 0x7f0a036a;
	public static final int roomGridItem_spacing = 0x7f0a036d;
	public static final int roomGuide = 0x7f0a00dc;
	public static final int roomGuideBtn = 0x7f0a00dd;
	/**
	 * The room header ids run 0x035f–0x0366: roomHeadLayout, roomHeadBackButton, roomid,
	 * roomHeadName, roomVideoOnMicImage, roomVidioMicCount, roomVidioMicText and
	 * roomHeadOnlineButton. roomid, with no capitals, sits third in this run, far from its
	 * alphabetical place.
	 */
	public static final int roomHeadBackButton = 0x7f0a0360;
	public static final int roomHeadLayout = 0x7f0a035f;
	public static final int roomHeadName = 0x7f0a0362;
	public static final int roomHeadOnlineButton = 0x7f0a0366;
	/**
	 * The room input ids are contiguous from roomInputLayout (0x0347) to roomInputEditText
	 * (0x034e), with room_bicker_atvoide next at 0x034f. roomTextInputButton (0x034b) and
	 * roomInputButton (0x034c) are adjacent and easy to confuse, and roomVoiceInputBotton (0x034d)
	 * must be spelled as it stands.
	 */
	public static final int roomInputButton = 0x7f0a034c;
	public static final int roomInputEditText = 0x7f0a034e;
	public static final int roomInputFace = 0x7f0a0349;
	public static final int roomInputLayout = 0x7f0a0347;
	public static final int roomInputLine = 0x7f0a0348;
	public static final int roomInterMainLayout = 0x7f0a032d;
	/**
	 * roomMsgLayout (0x00c9), roomMsgEditText (0x00ca) and roommyMsgEditText (0x00cb) are
	 * consecutive. The two edit-text names differ only by the inserted "my" and the case of one
	 * letter, and both are plain ints, so confusing them compiles and looks up the neighbouring
	 * view.
	 */
	public static final int roomMsgEditText = 0x7f0a00ca;
	public static final int roomMsgLayout = 0x7f0a00c9;
	public static final int roomPasswordLayout = 0x7f0a0353;
	public static final int roomPassword_Text = 0x7f0a0354;
	/**
	 * The roomPerson ids run Layout 0x0341, Text 0x0342, Cancel 0x0343, then attxt 0x0344, Spinner
	 * 0x0345 and CheckBox 0x0346. attxt falls inside the run, so the three roomPerson ids after
	 * Cancel start one value later than a plain count would suggest.
	 */
	public static final int roomPersonCancel = 0x7f0a0343;
	public static final int roomPersonCheckBox = 0x7f0a0346;
	public static final int roomPersonLayout = 0x7f0a0341;
	public static final int roomPersonSpinner = 0x7f0a0345;
	public static final int roomPersonText = 0x7f0a0342;
	public static final int roomRechargeButton = 0x7f0a0338;
	public static final int roomSpeech = 0x7f0a034a;
	public static final int roomTextInputButton = 0x7f0a034b;
	public static final int roomUserLayout = 0x7f0a00d6;
	public static final int roomUserList = 0x7f0a00a8;
	/**
	 * Each At variant of the room user list sits above its plain form, but the gaps differ:
	 * roomUsersBackButton 0x00a0 against 0x00a9, user_seek 0x00a6 against 0x00aa, IsWhereEditText
	 * 0x00a5 against 0x00ab, and roomUserList 0x00a8 against roomUserListAt 0x00ac. No single
	 * offset maps one set onto the other.
	 */
	public static final int roomUserListAt = 0x7f0a00ac;
	public static final int roomUserListSliding = 0x7f0a00d5;
	public static final int roomUserListTab = 0x7f0a00a1;
	public static final int roomUserListTitleArrange = 0x7f0a00a4;
	public static final int roomUserListTitleManage = 0x7f0a00a2;
	public static final int roomUserListTitleUsers = 0x7f0a00a3;
	public static final int roomUserPopupView = 0x7f0a00d4;
	public static final int roomUsersBackButton = 0x7f0a00a0;
	public static final int roomUsersBackButtonAt = 0x7f0a00a9;
	public static final int roomUsersExtraLayout = 0x7f0a009f;
	public static final int roomUsersIsWhereButton = 0x7f0a00a7;
	public static final int roomUsersIsWhereEditText = 0x7f0a00a5;
	public static final int roomUsersIsWhereEditTextAt = 0x7f0a00ab;
	public static final int roomVideoImage = 0x7f0a00ae;
	public static final int roomVideoLinearLayout = 0x7f0a00af;
	/**
	 * Both spellings, Video and Vidio, appear among these names and must be used as written.
	 * roomVideoImage (0x00ae), roomVideoLinearLayout (0x00af) and roomVideoViewPager (0x00b7) use
	 * Video. roomVidioWrapper, TotalLayout and MenuLayout (0x00b4–0x00b6), along with
	 * roomVidioMicCount and MicText, use Vidio.
	 */
	public static final int roomVideoOnMicImage = 0x7f0a0363;
	public static final int roomVideoViewPager = 0x7f0a00b7;
	public static final int roomVidioMenuLayout = 0x7f0a00b6;
	public static final int roomVidioMicCount = 0x7f0a0364;
	public static final int roomVidioMicText = 0x7f0a0365;
	public static final int roomVidioTotalLayout = 0x7f0a00b5;
	public static final int roomVidioWrapper = 0x7f0a00b4;
	public static final int roomVoiceInputBotton = 0x7f0a034d;
	public static final int room_Bar1 = 0x7f0a032b;
	public static final int room_bicker_atvoide = 0x7f0a034f;
	public static final int room_bicker_chat_tool = 0x7f0a031e;
	public static final int room_favorite_set = 0x7f0a035c;
	public static final int room_set = 0x7f0a035a;
	public static final int room_set_layout = 0x7f0a035b;
	public static final int room_video_set = 0x7f0a035e;
	public static final int room_voice_refresh = 0x7f0a00c1;
	public static final int room_voice_set = 0x7f0a035d;
	public static final int roomgrid_icon_layout = 0x7f0a0367;
	public static final int roomgrid_name_layout = 0x7f0a036b;
	public static final int roomid = 0x7f0a0361;
	public static final int roommyMsgEditText = 0x7f0a00cb;
	public static final int rotation_lock = 0x7f0a00b8;
	public static final int round_corner = 0x7f0a0004;
	public static final int safeNote = 0x7f0a0174;
	public static final int sat_item = 0x7f0a036e;
	public static final int sat_main = 0x7f0a036f;
	public static final int saveBtn = 0x7f0a03a8;
	public static final int sc_img1 = 0x7f0a03d2;
	public static final int scroll_tv = 0x7f0a0120;
	/**
	 * The search ids are contiguous from searchRoom (0x0372) to searchRoomListGrid (0x0378): edit
	 * 0x0373, view 0x0374, history_layout 0x0375, history_clear 0x0376 and searchRoomHistory
	 * 0x0377. camelCase and snake_case names alternate within this one run.
	 */
	public static final int searchRoom = 0x7f0a0372;
	public static final int searchRoomHistory = 0x7f0a0377;
	public static final int searchRoomListGrid = 0x7f0a0378;
	public static final int search_room_edit = 0x7f0a0373;
	public static final int search_room_history_clear = 0x7f0a0376;
	public static final int search_room_history_layout = 0x7f0a0375;
	public static final int search_room_view = 0x7f0a0374;
	public static final int selected_view = 0x7f0a001c;
	public static final int sendBtn = 0x7f0a0079;
	public static final int sendOfflineMsg_edit = 0x7f0a0077;
	public static final int send_btn = 0x7f0a0123;
	public static final int setMessageTip = 0x7f0a015f;
	/**
	 * The set_ ids run 0x0379–0x0382. set_recevice_offlin_checkbox (0x0379) and
	 * set_receive_checkbox (0x037a) are spelled differently and are separate fields. The two clear
	 * options each have a row id with its checkbox directly above, for example set_clear_cache
	 * 0x037f and its checkbox 0x0380.
	 */
	public static final int set_clear_cache = 0x7f0a037f;
	public static final int set_clear_cache_checkbox = 0x7f0a0380;
	public static final int set_clear_msg = 0x7f0a0381;
	public static final int set_clear_msg_checkbox = 0x7f0a0382;
	public static final int set_receive_checkbox = 0x7f0a037a;
	public static final int set_recevice_offlin_checkbox = 0x7f0a0379;
	public static final int set_room_voice_checkbox = 0x7f0a037e;
	public static final int set_shake_checkbox = 0x7f0a037c;
	public static final int set_sound_checkbox = 0x7f0a037b;
	public static final int set_video_checkbox = 0x7f0a037d;
	/**
	 * The setpwd ids run title 0x0055, edittext 0x0056, sure_imageview 0x0057 and cancel_iamgeview
	 * 0x0058, directly after daili_recharge_view (0x0053) and exchange_dollys_view (0x0054). The
	 * cancel name must be spelled iamgeview as it stands; imageview names no field in this group.
	 */
	public static final int setpwd_cancel_iamgeview = 0x7f0a0058;
	public static final int setpwd_edittext = 0x7f0a0056;
	public static final int setpwd_sure_imageview = 0x7f0a0057;
	public static final int setpwd_title = 0x7f0a0055;
	public static final int sex_image = 0x7f0a03b4;
	public static final int sex_name = 0x7f0a03b3;
	public static final int share_item_icon = 0x7f0a0273;
	public static final int share_item_tv = 0x7f0a0274;
	public static final int shopwebView = 0x7f0a038e;
	public static final int showCustom = 0x7f0a0010;
	public static final int showHome = 0x7f0a000d;
	public static final int showTitle = 0x7f0a000f;
	public static final int showpwd = 0x7f0a0073;
	public static final int showtxt = 0x7f0a0396;
	public static final int sina_login = 0x7f0a014d;
	public static final int slidingmenumain = 0x7f0a038f;
	public static final int soundbar = 0x7f0a00b9;
	/**
	 * space_left (0x0183) and space_right (0x0184) belong to the lower-case block. space_left_ABC
	 * (0x01a6) and space_right_ABC (0x01a7) are 0x23 higher, in the capital block, so they keep
	 * the same block offset as the letter keys.
	 */
	public static final int space_left = 0x7f0a0183;
	public static final int space_left_ABC = 0x7f0a01a6;
	public static final int space_right = 0x7f0a0184;
	public static final int space_right_ABC = 0x7f0a01a7;
	public static final int spiner_text = 0x7f0a02fd;
	public static final int start_main = 0x7f0a0391;
	public static final int submit = 0x7f0a0074;
	public static final int surfaceview = 0x7f0a02fe;
	public static final int switch_accouts = 0x7f0a03c8;
	/**
	 * sys_paddingView (0x0394) and sys_msgListGrid (0x0395) are adjacent. The unprefixed
	 * paddingView (0x015d) and msgListGrid (0x0160) are three apart, with message_nodata (0x015e)
	 * and setMessageTip (0x015f) between them, so the two pairs do not share a layout of values.
	 */
	public static final int sys_msgListGrid = 0x7f0a0395;
	public static final int sys_paddingView = 0x7f0a0394;
	public static final int tabMode = 0x7f0a000b;
	public static final int tabTitle = 0x7f0a0277;
	public static final int tab_cur = 0x7f0a0371;
	public static final int tab_image_bg = 0x7f0a014e;
	public static final int tab_init = 0x7f0a0370;
	public static final int tab_text_new = 0x7f0a014f;
	public static final int tabhost = 0x7f0a0150;
	public static final int text1 = 0x7f0a00fa;
	/**
	 * fromImg (0x0298), textFrom (0x0299), toImg (0x029a) and textTo (0x029b) alternate image and
	 * text. The notification title, content and big image ids follow at 0x029c–0x029e, and the
	 * notification title field is spelled notfy_title.
	 */
	public static final int textFrom = 0x7f0a0299;
	public static final int textTo = 0x7f0a029b;
	public static final int textView1 = 0x7f0a0393;
	public static final int themeLayout = 0x7f0a0356;
	public static final int time = 0x7f0a015c;
	public static final int time_current = 0x7f0a015a;
	public static final int timer = 0x7f0a0297;
	public static final int tip_textview = 0x7f0a02b1;
	public static final int title = 0x7f0a001d;
	/**
	 * The title bar ids run title_layout 0x0397, title_center_text 0x0398, title_left_btn 0x0399
	 * and title_right_btn 0x039a. In value order center comes before left, and the bare title
	 * field (0x001d) is unrelated to this run.
	 */
	public static final int title_center_text = 0x7f0a0398;
	public static final int title_layout = 0x7f0a0397;
	public static final int title_left_btn = 0x7f0a0399;
	public static final int title_right_btn = 0x7f0a039a;
	public static final int toImg = 0x7f0a029a;
	public static final int top = 0x7f0a0001;
	public static final int true_Btn = 0x7f0a0106;
	public static final int tv = 0x7f0a0121;
	public static final int tvGiftName = 0x7f0a011b;
	public static final int tvGiftValue = 0x7f0a011c;
	public static final int tv_content = 0x7f0a00e1;
	public static final int tv_time = 0x7f0a00de;
	public static final int type_textview = 0x7f0a02b0;
	public static final int uidx = 0x7f0a0081;
	public static final int umeng_fb_age_spinner = 0x7f0a03a2;
	public static final int umeng_fb_content = 0x7f0a039f;
	public static final int umeng_fb_conversation_title = 0x7f0a039e;
	public static final int umeng_fb_gender_spinner = 0x7f0a03a3;
	public static final int umeng_fb_goback_btn = 0x7f0a039c;
	public static final int umeng_fb_rootId = 0x7f0a039b;
	public static final int umeng_fb_see_list_btn = 0x7f0a039d;
	public static final int umeng_fb_submit = 0x7f0a03a4;
	public static final int unReadTip = 0x7f0a00f4;
	public static final int useLogo = 0x7f0a000c;
	public static final int userID = 0x7f0a009e;
	/**
	 * userInfoUpdate_province (0x03bb) and userInfoUpdate_city (0x03bc) repeat the
	 * province-then-city order of dialog_province (0x0143) and dialog_city (0x0144). The second
	 * pair sits directly after userinfo_province_title (0x03ba).
	 */
	public static final int userInfoUpdate_city = 0x7f0a03bc;
	public static final int userInfoUpdate_province = 0x7f0a03bb;
	public static final int user_balance = 0x7f0a027d;
	public static final int user_balance_unit = 0x7f0a027e;
	public static final int user_id = 0x7f0a025c;
	public static final int user_info = 0x7f0a0255;
	public static final int user_info_edit = 0x7f0a0257;
	public static final int user_info_image = 0x7f0a0256;
	public static final int user_info_layout = 0x7f0a02a9;
	public static final int user_mid = 0x7f0a025d;
	public static final int user_name = 0x7f0a025a;
	public static final int user_new_account = 0x7f0a038c;
	public static final int user_other_account = 0x7f0a038d;
	public static final int user_seek = 0x7f0a00a6;
	public static final int user_seek_at = 0x7f0a00aa;
	public static final int userhead = 0x7f0a00df;
	/**
	 * The birthday ids run Layout 0x03b5, title 0x03b6, arrow 0x03b7 and the value itself at
	 * 0x03b8. The name group has the same layout-title-arrow order at 0x03ad–0x03af, but writes
	 * its layout in lower case (userinfo_name_layout), while birthday uses a capital L.
	 */
	public static final int userinfo_birthday = 0x7f0a03b8;
	public static final int userinfo_birthday_Layout = 0x7f0a03b5;
	public static final int userinfo_birthday_arrow = 0x7f0a03b7;
	public static final int userinfo_birthday_title = 0x7f0a03b6;
	/**
	 * userinfo_photo (0x03ca), userinfo_camera (0x03cb) and userinfo_cancel (0x03cc) are
	 * consecutive. They repeat the three-button shape of btn_take_photo, btn_pick_photo and
	 * btn_cancel at 0x0060–0x0062, but with camera listed after photo in value order.
	 */
	public static final int userinfo_camera = 0x7f0a03cb;
	public static final int userinfo_cancel = 0x7f0a03cc;
	public static final int userinfo_head_bgpic = 0x7f0a03a5;
	public static final int userinfo_layout = 0x7f0a03be;
	public static final int userinfo_layout_headimg = 0x7f0a03ab;
	public static final int userinfo_layout_image = 0x7f0a03aa;
	public static final int userinfo_level = 0x7f0a03c2;
	public static final int userinfo_level_image = 0x7f0a03c1;
	public static final int userinfo_login_account = 0x7f0a03bf;
	public static final int userinfo_login_idx = 0x7f0a03c0;
	public static final int userinfo_login_name = 0x7f0a03a6;
	public static final int userinfo_money = 0x7f0a03c4;
	public static final int userinfo_name_arrow = 0x7f0a03af;
	public static final int userinfo_name_layout = 0x7f0a03ad;
	public static final int userinfo_name_title = 0x7f0a03ae;
	public static final int userinfo_photo = 0x7f0a03ca;
	public static final int userinfo_points = 0x7f0a03c5;
	public static final int userinfo_province_layout = 0x7f0a03b9;
	public static final int userinfo_province_title = 0x7f0a03ba;
	public static final int userinfo_recharge = 0x7f0a03c3;
	public static final int userinfo_screen_name = 0x7f0a03b0;
	public static final int userinfo_sex_layout = 0x7f0a03b1;
	public static final int userinfo_sex_title = 0x7f0a03b2;
	/**
	 * username (0x009c) and user_name (0x025a) are separate fields with values far apart, and the
	 * same holds for userID (0x009e) and user_id (0x025c). Adding or removing the underscore or
	 * changing the case silently switches to the other int.
	 */
	public static final int username = 0x7f0a009c;
	public static final int usernick = 0x7f0a0080;
	public static final int view = 0x7f0a0075;
	public static final int view_flipper = 0x7f0a0126;
	public static final int viewpager = 0x7f0a011e;
	public static final int vipTextView = 0x7f0a0279;
	/**
	 * The vip7 ids run layout 0x0383, head 0x0384, close 0x0385, and are followed by head_account
	 * (0x0386), account_info_layout (0x0387) and the vip_id, nick, level and point ids at
	 * 0x0388–0x038b. The whole group from 0x0383 to 0x038b is unbroken.
	 */
	public static final int vip7_close = 0x7f0a0385;
	public static final int vip7_head = 0x7f0a0384;
	public static final int vip7_layout = 0x7f0a0383;
	public static final int vip_id = 0x7f0a0388;
	public static final int vip_level = 0x7f0a038a;
	public static final int vip_nick = 0x7f0a0389;
	public static final int vip_point = 0x7f0a038b;
	public static final int vipprivilege_imageview = 0x7f0a02af;
	/**
	 * The voice row ids fill most of 0x00e0–0x00f7, from rl_bgvoice through voice_loading. Related
	 * names are spread through it: voice_time 0x00e4, voice_index 0x00e9, voice_name 0x00ec,
	 * voice_del 0x00f0, and both playing (0x00f5) and voice_playing (0x00f6).
	 */
	public static final int voice_content = 0x7f0a00f2;
	public static final int voice_del = 0x7f0a00f0;
	public static final int voice_gift = 0x7f0a00ee;
	public static final int voice_gift_cash = 0x7f0a00ed;
	public static final int voice_image = 0x7f0a00f3;
	public static final int voice_index = 0x7f0a00e9;
	public static final int voice_loading = 0x7f0a00f7;
	public static final int voice_name = 0x7f0a00ec;
	public static final int voice_playing = 0x7f0a00f6;
	/**
	 * The voice_rcd_hint ids run from rcding (0x03cd) to novoice (0x03d8), with imageView1,
	 * volume, recordingtime and sc_img1 inside the run at 0x03cf–0x03d2. In value order tooshort
	 * (0x03d6) comes before toolong (0x03d7).
	 */
	public static final int voice_rcd_hint_anim_area = 0x7f0a03ce;
	public static final int voice_rcd_hint_cancel_icon = 0x7f0a03d3;
	public static final int voice_rcd_hint_cancel_text = 0x7f0a03d4;
	public static final int voice_rcd_hint_loading = 0x7f0a03d5;
	public static final int voice_rcd_hint_novoice = 0x7f0a03d8;
	public static final int voice_rcd_hint_rcding = 0x7f0a03cd;
	public static final int voice_rcd_hint_toolong = 0x7f0a03d7;
	public static final int voice_rcd_hint_tooshort = 0x7f0a03d6;
	public static final int voice_time = 0x7f0a00e4;
	public static final int volume = 0x7f0a03d0;
	public static final int vote = 0x7f0a00c0;
	/**
	 * For the icon, num, bicker_ and bt ids, each red id is one above its bule partner, for
	 * example bule_icon 0x0086 and red_icon 0x0087. vote_bule (0x008f) and vote_red (0x0091) are
	 * two apart, with redtv (0x0090) between them, so the pairing offset is not the same across
	 * the group.
	 */
	public static final int vote_bule = 0x7f0a008f;
	public static final int vote_bulebt = 0x7f0a0097;
	public static final int vote_gift = 0x7f0a0093;
	public static final int vote_gift_get = 0x7f0a0094;
	public static final int vote_layout = 0x7f0a0096;
	public static final int vote_pop_layout = 0x7f0a008c;
	public static final int vote_pop_onclck = 0x7f0a0082;
	public static final int vote_red = 0x7f0a0091;
	public static final int vote_redbt = 0x7f0a0098;
	public static final int vote_ts = 0x7f0a0084;
	/**
	 * The web view ids differ in case and separator: webView 0x03da, activitiesWebView 0x0390,
	 * shopwebView 0x038e, rechargewebView 0x0310 and regist_webView 0x031d. Each name has to be
	 * written exactly, since Java matches identifiers by their exact characters.
	 */
	public static final int webView = 0x7f0a03da;
	public static final int worldBigItemRunText = 0x7f0a00ba;
	/**
	 * The world_prop ids are contiguous from icon (0x03db) to send_btn (0x03f0), just below
	 * action_settings. Headers sit directly below their values: header_platform 0x03e1 and
	 * platform 0x03e2, header_receiver 0x03e3 and target 0x03e4, nick_header 0x03e6 and nickName
	 * 0x03e7, with IDX 0x03e5 between the last two pairs.
	 */
	public static final int world_prop_IDX = 0x7f0a03e5;
	public static final int world_prop_close_btn = 0x7f0a03e0;
	public static final int world_prop_edit = 0x7f0a03ea;
	public static final int world_prop_edit_title = 0x7f0a03e8;
	public static final int world_prop_gridview = 0x7f0a03ec;
	public static final int world_prop_header_platform = 0x7f0a03e1;
	public static final int world_prop_header_receiver = 0x7f0a03e3;
	public static final int world_prop_hint = 0x7f0a03e9;
	public static final int world_prop_icon = 0x7f0a03db;
	public static final int world_prop_item_bg = 0x7f0a03dc;
	public static final int world_prop_items = 0x7f0a03eb;
	public static final int world_prop_name = 0x7f0a03dd;
	public static final int world_prop_nickName = 0x7f0a03e7;
	public static final int world_prop_nick_header = 0x7f0a03e6;
	public static final int world_prop_platform = 0x7f0a03e2;
	public static final int world_prop_price = 0x7f0a03de;
	public static final int world_prop_relativelayout = 0x7f0a03df;
	public static final int world_prop_recharge_textview = 0x7f0a03ee;
	public static final int world_prop_send_btn = 0x7f0a03f0;
	public static final int world_prop_target = 0x7f0a03e4;
	public static final int world_prop_value = 0x7f0a03ed;
	public static final int world_prop_warn = 0x7f0a03ef;
	public static final int wrap_content = 0x7f0a0009;
	/**
	 * The year ids repeat the month layout exactly 4 higher: month_area 0x024d becomes year_area
	 * 0x0251, up 0x024e becomes 0x0252, text 0x024f becomes 0x0253, and down 0x0250 becomes
	 * 0x0254. user_info follows at 0x0255, so nothing else falls between the two groups.
	 */
	public static final int year_area = 0x7f0a0251;
	public static final int year_down_btn = 0x7f0a0254;
	public static final int year_text = 0x7f0a0253;
	public static final int year_up_btn = 0x7f0a0252;
}
