package happy.application;

/**
 * 页面创建耗时记录（FragmentTabManager 的生命周期日志用）
 */
public class PageTiming {
    private String name;
    private long startTime;
    private long endTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return endTime - startTime;
    }
}
