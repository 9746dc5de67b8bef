package happy.entity;

/** One entry of the live settings menu: its id, its label and its icon. */
public class SetDataBean {
    private final int idx;
    private final String name;
    private final int resId;

    public SetDataBean(int idx, String name, int resId) {
        this.idx = idx;
        this.name = name;
        this.resId = resId;
    }

    public int getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
