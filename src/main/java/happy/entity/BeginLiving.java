package happy.entity;

/** Answer of create live (getCreateLiveUrl/getCreateLiveNewUrl): code "1" and the new room's bean. */
public class BeginLiving {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** The room bean, as every room list has it. */
    public static class DataBean extends LiveRoomInfoBean {
    }
}
