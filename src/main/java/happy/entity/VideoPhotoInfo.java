package happy.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一对一照片列表 {"code":..,"msg":..,"data":[PhotoInfo],"showNum":可预览的数量}
 */
public class VideoPhotoInfo {
    public String msg;
    @SerializedName("data")
    public List<PhotoInfo> list;
    public int showNum;
}
