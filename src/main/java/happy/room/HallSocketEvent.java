/*
 * Carries one hall socket notification as a mutable value object: an action code, a group, a
 * result, and optional call details such as a target id, minutes, a channel name and an untyped
 * payload. The constructors set only the action, group and result, and every other field keeps its
 * Java default of 0 or null until its setter is called. No setter validates its value, so any int
 * is accepted as an action or a result.
 */
package happy.room;

public class HallSocketEvent {

    /**
     * The action codes form two consecutive hex blocks, 0x300 to 0x303 and 0x500 to 0x509, and
     * each constant's name gives its decimal value, for example 0x300 is 768.
     */
    public static final int ACTION_768 = 0x300;
    public static final int ACTION_769 = 0x301;
    public static final int ACTION_770 = 0x302;//socket 通讯
    public static final int ACTION_771 = 0x303;

    public static final int ACTION_1280 = 0x500;
    public static final int ACTION_1281 = 0x501;//连接组件
    public static final int ACTION_1282 = 0x502;//socket 通信错误
    public static final int ACTION_1283 = 0x503;
    public static final int ACTION_1284 = 0x504;// 有人呼叫我
    public static final int ACTION_1285 = 0x505;// 呼叫主播状态
    public static final int ACTION_1286 = 0x506;// 更新币值
    public static final int ACTION_1287 = 0x507;
    public static final int ACTION_1288 = 0x508;
    public static final int ACTION_1289 = 0x509;// 取消呼叫主播状态


    /**
     * The result is 0 unless it is set, so an event built without one matches neither
     * RESULT_SUCCESS nor RESULT_FAILURE.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = -1;

    private int action;
    private int group;
    private int result;
    private int targetId;
    private int minutes;
    private String channel;//频道名称
    /**
     * The payload has no fixed type, so a reader must cast it to whatever type the sender stored.
     */
    private Object payload;
    private int beCalled;
    private int callMinutes;

    public HallSocketEvent() {
    }

    /**
     * The group and result stay 0 with this constructor.
     */
    public HallSocketEvent(int action) {
        this.action = action;
    }

    public HallSocketEvent(int group, int action) {
        this.group = group;
        this.action = action;
    }

    public HallSocketEvent(int group, int action, int result) {
        this.group = group;
        this.action = action;
        this.result = result;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public int getBeCalled() {
        return beCalled;
    }

    public void setBeCalled(int beCalled) {
        this.beCalled = beCalled;
    }

    public int getCallMinutes() {
        return callMinutes;
    }

    public void setCallMinutes(int callMinutes) {
        this.callMinutes = callMinutes;
    }
}
