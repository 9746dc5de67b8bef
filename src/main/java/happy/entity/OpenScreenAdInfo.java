/*
 * Holds one opening-screen ad record parsed from a JSON object: ad id, title, image URL, link, and
 * start and end dates, all kept as strings. It implements Serializable, so instances can go
 * through Java object serialization; the setters allow any field to be replaced after parsing.
 */
package happy.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenScreenAdInfo implements Serializable {
    private static final long serialVersionUID = -1305235300463439912L;
    //    广告ID，用于统计或其他用途
    String OpAdID;
    //    广告标题
    String OpAdTitle;
    //    广告图片地址
    String OpAdImageUrl;
    //    广告链接
    String OpAdLink;
    //    开始日期
    String StartDate;
    //    结束日期
    String EndDate;

    /**
     * All six keys are required; a missing key raises JSONException, which is rethrown as the
     * unchecked IllegalArgumentException, so callers must catch it to survive bad ad data.
     */
    public OpenScreenAdInfo(JSONObject info) {
        super();
        try {
            this.OpAdID = info.getString("OpAdID");
            this.OpAdTitle = info.getString("OpAdTitle");
            this.OpAdImageUrl = info.getString("OpAdImageUrl");
            this.OpAdLink = info.getString("OpAdLink");
            // Dates are copied as raw text, with no parsing and no check that the start comes
            // before the end.
            this.StartDate = info.getString("StartDate");
            this.EndDate = info.getString("EndDate");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getOpAdID() {
        return OpAdID;
    }

    public void setOpAdID(String opAdID) {
        OpAdID = opAdID;
    }

    public String getOpAdTitle() {
        return OpAdTitle;
    }

    public void setOpAdTitle(String opAdTitle) {
        OpAdTitle = opAdTitle;
    }

    public String getOpAdImageUrl() {
        return OpAdImageUrl;
    }

    public void setOpAdImageUrl(String opAdImageUrl) {
        OpAdImageUrl = opAdImageUrl;
    }

    public String getOpAdLink() {
        return OpAdLink;
    }

    public void setOpAdLink(String opAdLink) {
        OpAdLink = opAdLink;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
