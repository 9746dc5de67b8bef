package happy.code;

public class MessageType {
    public static final int TYPE_1 = 2048;
    public static final int TYPE_2 = 2049;
    public static final int TYPE_3 = 2050;

    public static final int TYPE_4 = 2051;
    public static final int TYPE_5 = 2052;
    public static final int TYPE_6 = 2053;
    public static final int TYPE_7 = 2054;
    public static final int TYPE_8 = 2055;
    public static final int TYPE_9 = 2056;
    public static final int TYPE_10 = 2057;
    public static final int TYPE_11 = 2058;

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
