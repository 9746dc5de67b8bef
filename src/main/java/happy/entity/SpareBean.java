package happy.entity;

/** Four values of the anchor's intimacy packet (18977619). */
public class SpareBean {
    private long data1, data2, data3, data4;

    public void setData1(long data1) {
        this.data1 = data1;
    }

    public void setData2(long data2) {
        this.data2 = data2;
    }

    public void setData3(long data3) {
        this.data3 = data3;
    }

    public void setData4(long data4) {
        this.data4 = data4;
    }
}
