/*
 * Holds one entry's display settings: dates, interval, image and link URLs, order, room id, state,
 * title, share text and a jump flag. The values are read from a JSONObject, and the object can be
 * written to and rebuilt from an Android Parcel. writeToParcel and CREATOR.createFromParcel handle
 * the same fourteen values in the same order, which is what lets an object survive that round
 * trip.
 */
package happy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivePageInfo implements Parcelable {
    public String Displaytime;
    public String EndDate;
    public String IntervalTime;
    public String REImageUrl;
    public String RELink;
    public String REOrder;
    public String RERoomID;
    public String REState;
    public String RETitle;
    public String StartDate; public String shareTitle;
    public String shareDescription;
    public String jumpLink;
    public int isJump;
    public ActivePageInfo(JSONObject jsonObject) {
        try {
            // The ten getString calls run in order, and each throws JSONException if its key is
            // missing. The catch below then leaves the failed field and every later field unset.
            // For example, JSON without RETitle leaves RETitle and StartDate null, isJump 0, and
            // the three share fields null rather than empty. The key read here is DisplayTime,
            // while the field is Displaytime.
            Displaytime = jsonObject.getString("DisplayTime");
            EndDate = jsonObject.getString("EndDate");
            IntervalTime = jsonObject.getString("IntervalTime");
            REImageUrl = jsonObject.getString("REImageUrl");
            RELink = jsonObject.getString("RELink");
            REOrder = jsonObject.getString("REOrder");
            RERoomID = jsonObject.getString("RERoomID");
            REState = jsonObject.getString("REState");
            RETitle = jsonObject.getString("RETitle");
            StartDate = jsonObject.getString("StartDate");
            // The last four keys are optional: optInt gives 0 and optString gives an empty string
            // when a key is absent.
            isJump = jsonObject.optInt("isJump");
            shareTitle = jsonObject.optString("ShareTitle");
            shareDescription = jsonObject.optString("ShareDescription");
            jumpLink = jsonObject.optString("JumpLink");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * CREATOR uses this constructor and then sets every field itself.
     */
    public ActivePageInfo() {
    }

    @Override
    public String toString() {
        // Only the ten string fields are printed; isJump and the share and jump-link fields are
        // left out.
        return "PageInfo{" +
                "Displaytime='" + Displaytime + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", IntervalTime='" + IntervalTime + '\'' +
                ", REImageUrl='" + REImageUrl + '\'' +
                ", RELink='" + RELink + '\'' +
                ", REOrder='" + REOrder + '\'' +
                ", RERoomID='" + RERoomID + '\'' +
                ", REState='" + REState + '\'' +
                ", RETitle='" + RETitle + '\'' +
                ", StartDate='" + StartDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in createFromParcel exactly: ten strings, then
        // the isJump int, then three strings. Parcel values carry no names, so adding or moving a
        // value on only one side shifts every value read after it.
        dest.writeString(this.Displaytime);
        dest.writeString(this.EndDate);
        dest.writeString(this.IntervalTime);
        dest.writeString(this.REImageUrl);
        dest.writeString(this.RELink);
        dest.writeString(this.REOrder);
        dest.writeString(this.RERoomID);
        dest.writeString(this.REState);
        dest.writeString(this.RETitle);
        dest.writeString(this.StartDate);
        dest.writeInt(this.isJump);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDescription);
        dest.writeString(this.jumpLink);
    }

    public static final Creator<ActivePageInfo> CREATOR = new Creator<ActivePageInfo>() {
        @Override
        public ActivePageInfo createFromParcel(Parcel in) {
            ActivePageInfo info = new ActivePageInfo();
            info.Displaytime = in.readString();
            info.EndDate = in.readString();
            info.IntervalTime = in.readString();
            info.REImageUrl = in.readString();
            info.RELink = in.readString();
            info.REOrder = in.readString();
            info.RERoomID = in.readString();
            info.REState = in.readString();
            info.RETitle = in.readString();
            info.StartDate = in.readString();
            info.isJump = in.readInt();
            info.shareTitle = in.readString();
            info.shareDescription = in.readString();
            info.jumpLink = in.readString();
            return info;
        }

        @Override
        public ActivePageInfo[] newArray(int size) {
            return new ActivePageInfo[size];
        }
    };

}
