/*
 * Defines eleven consecutive int message codes from 2048 to 2058, plus a small mutable holder for
 * one int code that stays 0 when built with the no-argument constructor.
 */
package happy.code;

public class MessageType {
    public static final int TYPE_1 = 2048;
    public static final int TYPE_2 = 2049;
    public static final int SWITCH_CAMERA = 2050;

    public static final int CHAT_VIEW_CREATED = 2051;
    public static final int MUTE_ON = 2052;
    public static final int MUTE_OFF = 2053;
    public static final int SPEAKER_ON = 2054;
    public static final int SPEAKER_OFF = 2055;
    public static final int TOGGLE_OPERATION = 2056;
    public static final int CANCEL_CALL = 2057;
    public static final int HANG_UP = 2058;

    /**
     * Holds any int and is not checked against the constants above.
     */
    private int value;

    public MessageType() {
    }

    public MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
