/*
 * Carries one message between parts of the app: an action id saying what happened, an arbitrary
 * args object, a text message and an integer result code. The action ids are constants offset from
 * a shared base, and the EVENT_ constants are the result codes. setActionId returns the same
 * instance, so construction and tagging can be chained. Receivers then switch on getActionId and
 * read getCode and getArgs.
 */
package happy.entity;

public class MessageEvent {


    /**
     * 0x100 is 256, so every action id falls between 257 and 278, well above the default actionId
     * of 0, which therefore matches none of them.
     */
    public static final int BASE_ACTION_ID = 0x100;

    public static final int ACTION_START = BASE_ACTION_ID + 0x1;
    //登录
    public static final int ACTION_LOGIN = BASE_ACTION_ID + 0x2;

    //直播刷新
    public static final int ACTION_LIVE_FRESH = BASE_ACTION_ID + 0x5;
    //直播初始化
    public static final int ACTION_LIVE_INIT = BASE_ACTION_ID + 0x3;
    //直播加载更多
    public static final int ACTION_LIVE_MORE = BASE_ACTION_ID + 0x4;
    //大厅刷新
    public static final int ACTION_HALL_NEW = BASE_ACTION_ID + 0xB;
    //大厅初始化
    public static final int ACTION_HALL_INIT = BASE_ACTION_ID + 0x6;
    //大厅加载更多
    public static final int ACTION_HALL_MORE = BASE_ACTION_ID + 0x7;

    //大厅房间
    public static final int ACTION_LIVE_SHOW = BASE_ACTION_ID + 0x8;

    //个人中心初始化
    public static final int ACTION_INIT_PERSON = BASE_ACTION_ID + 0x9;

    //开启直播
    public static final int ACTION_OPEN_LIVE = BASE_ACTION_ID + 0xA;

    //天使团初始化
    public static final int ACTION_ANGEL_INIT = BASE_ACTION_ID + 0xC;
    //天使团加载更多
    public static final int ACTION_ANGEL_MORE = BASE_ACTION_ID + 0xD;

    //通话记录
    public static final int ACTION_CALL_RECORD = BASE_ACTION_ID + 0xE;

    //排行榜刷新
    public static final int ACTION_RANK_INIT = BASE_ACTION_ID + 0xF;
    //排行榜更多
    public static final int ACTION_RANK_MORE = BASE_ACTION_ID + 0x10;

    //主页socket
    public static final int ACTION_MAIN_SOCKET = BASE_ACTION_ID + 0x11;

    //1V1 刷新
    public static final int ACTION_RANK_1V1_INIT = BASE_ACTION_ID + 0x12;
    //1v1加载更多
    public static final int ACTION_RANK_1V1_MORE = BASE_ACTION_ID + 0x13;
    //搜索排行
    public static final int ACTION_SEARCH_RANK = BASE_ACTION_ID + 0x14;

    /**
     * 0x115 is 277. The constant below it is built as ACTION_START + 0x15, which is 0x116 or 278,
     * so the two stay distinct. Declarations are not in numeric order, so check existing values
     * before adding one.
     */
    public static final int ACTION_BUY_GUARD_SUCCESS  = BASE_ACTION_ID + 0x15;

    //刷新我的关注列表
    public static final int ACTION_REFRESH_ATTENTION_LIST = ACTION_START + 0x15;

    private int actionId;

    /**
     * Typed as Object, so receivers must know from the action id what to cast it to; it is null
     * unless setArgs was called.
     */
    private Object args;

    public int getActionId() {
        return actionId;
    }

    /**
     * Returns this, so new MessageEvent(EVENT_SUCCESS).setActionId(ACTION_LOGIN) builds and tags
     * an event in one expression.
     */
    public MessageEvent setActionId(int actionId) {
        this.actionId = actionId;
        return this;
    }

    public Object getArgs() {
        return args;
    }

    public void setArgs(Object args) {
        this.args = args;
    }


    public final static int EVENT_FAIL = -1;
    public final static int EVENT_SUCCESS = 1;
    public final static int EVENT_PASSWORD_ERROR = 9;

    public final static int EVENT_HTTP_FAIL = -2;
    public final static int EVENT_HTTP_RETRY = -3;


    //其他非特定错误码
    public final static int EVENT_ELSE = 0;

    public MessageEvent() {
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(int code) {
        this.code = code;
    }

    private String message;

    /**
     * Defaults to 0, the same value as EVENT_ELSE, so an event built without a code reads as that
     * non-specific case.
     */
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
