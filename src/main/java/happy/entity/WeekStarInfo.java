package happy.entity;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 周星榜的一周 (/Live/top_list2.aspx?act=0 的 DataList 项)
 */
public class WeekStarInfo {
    private int id;
    private String name;
    private String startDate;
    private String endDate;
    private boolean select;

    public WeekStarInfo(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getInt("id");
        this.name = jsonObject.optString("name");
        this.startDate = jsonObject.optString("StartDate");
        this.endDate = jsonObject.optString("EndDate");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
