package happy.entity;

/** Answer of create live (getCreateLiveUrl/getCreateLiveNewUrl): code "1" and the new room's bean. */
public class BeginLiving extends BaseResponseBean<BeginLiving.DataBean> {
    /** The room bean, as every room list has it. */
    public static class DataBean extends LiveRoomInfoBean {
    }
}
