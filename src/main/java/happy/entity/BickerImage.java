/*
 * Collects up to five image URLs from a JSON object with keys img1 to img5, in key order, trimming
 * each and skipping blank ones. Nothing is read unless img1 is present and not JSON null. A
 * missing later key makes getString throw; the exception is caught and printed, and the URLs
 * gathered so far are kept. Example: {"img1":" a ","img2":"","img3":"b"} gives ["a","b"], because
 * the missing img4 stops the scan. A null obj throws NullPointerException, which the catch does
 * not cover. getlist returns mList itself, not a copy.
 */
package happy.entity;

import happy.exception.NetAPIException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BickerImage {
    public ArrayList<String> mList = new ArrayList<>();

    public BickerImage(JSONObject obj) throws NetAPIException {
        try {
            // {"img1":"图片地址","img2":"图片地址","img3":"图片地址","img4":"图片地址","img5":"图片地址"}
            if (!obj.isNull("img1")) {
                if (obj.getString("img1").trim().length() > 0) {
                    mList.add(obj.getString("img1").trim());
                }
                if (obj.getString("img2").trim().length() > 0) {
                    mList.add(obj.getString("img2").trim());
                }
                if (obj.getString("img3").trim().length() > 0) {
                    mList.add(obj.getString("img3").trim());
                }
                if (obj.getString("img4").trim().length() > 0) {
                    mList.add(obj.getString("img4").trim());
                }
                if (obj.getString("img5").trim().length() > 0) {
                    mList.add(obj.getString("img5").trim());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public BickerImage() {
    }

    public List<String> getlist() {
        return mList;
    }
}
