/*
 * Static helpers that join collections into comma-separated strings. Each appends a comma after
 * every item and then deletes the last character. Null or empty input returns an empty string
 * before that deletion, so the deletion never runs on an empty buffer.
 */
package happy.util;

import java.util.List;

import happy.entity.RoomClass;
import happy.entity.RoomEntity;

/**
 * 列表格式化成字符串工具类
 */
public class ListFormatter {

    /**
     * 将列表数据，转换成字符串
     */
    public static String formatContacts(List contacts) {
        StringBuffer stringBuffer = new StringBuffer();
        if (contacts == null || contacts.isEmpty()) {
            return stringBuffer.toString();
        }

        for (int i = 0; i < contacts.size(); i++) {
            // Example: two RoomClass items give {cid:1,name:A},{cid:2,name:B}; an item of any
            // other type makes the cast throw.
            RoomClass roomClass = (RoomClass) contacts.get(i);
            stringBuffer.append("{cid:" + roomClass.cid + ",");
            stringBuffer.append("name:" + roomClass.title + "},");
        }
        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());

        return stringBuffer.toString();
    }

    // 将int型数组连接成字符串
    public static String joinInts(int[] intArray) {
        StringBuffer buffer = new StringBuffer();
        if (intArray == null || intArray.length == 0) {
            return buffer.toString();
        }
        // Example: {1, 2, 3} becomes 1,2,3.
        for (int i = 0; i < intArray.length; i++) {
            buffer.append(intArray[i] + ",");
        }
        buffer.delete(buffer.length() - 1, buffer.length());

        return buffer.toString();
    }

    public static String joinStrings(String[] values) {
        StringBuffer result = new StringBuffer();
        if (values == null || values.length == 0) {
            return result.toString();
        }
        for (int i = 0; i < values.length; i++) {
            // A null array element appears as the text null.
            result.append(values[i] + ",");
        }
        result.delete(result.length() - 1, result.length());

        return result.toString();
    }

    /**
     * 将房间列表数据，转换成字符串
     */
    public static String formatRooms(List rooms) {
        StringBuffer stringBuffer = new StringBuffer();
        if (rooms == null || rooms.isEmpty()) {
            return stringBuffer.toString();
        }

        for (int i = 0; i < rooms.size(); i++) {
            // Each RoomEntity becomes {rid:..,name:..,ip:..,port:..}, with each value inserted in
            // its string form.
            RoomEntity room = (RoomEntity) rooms.get(i);
            stringBuffer.append("{rid:" + room.rid + ",");
            stringBuffer.append("name:" + room.title + ",");
            stringBuffer.append("ip:" + room.ip + ",");
            stringBuffer.append("port:" + room.port + "},");
        }
        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());

        return stringBuffer.toString();
    }
}
