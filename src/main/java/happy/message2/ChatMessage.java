/*
 * Plain data holder for one chat message, with public fields read and written directly. The no-arg
 * constructor gives the fields declared before senderId non-null start values. The two longer
 * constructors run it first, then overwrite the fields they take.
 */
package happy.message2;

import happy.util.AppUtils;

public class ChatMessage {
    /**
     * Strings start empty, numbers zero and flags false, except visible, which starts true. Fields
     * from senderId down are not set here, so their strings stay null.
     */
    public ChatMessage() {
        id = 0;
        userId = 0;
        userName = "";
        senderName = "";
        text = "";
        isRead = false;
        isDeleted = false;
        isPinned = false;
        kind = 0;

        timeText = "";
        messageId = 0;
        roomId = 0;
        extra = "";

        state = 0;
        status = 0;
        amount = 0;

        timeString = "";
        imageUrl = "";
        avatarUrl = "";

        content = "";
        summary = "";
        version = 0;

        visible = true;
        type = 0;
        count = 0;
        level = 0;

        extraFlag = 0;
    }

    /**
     * Calling this() first means any field not passed keeps the no-arg default. timeMillis is
     * turned into text with the pattern yyyy-MM-dd HH:mm:ss by AppUtils.
     */
    public ChatMessage(int level, int messageId, int roomId, String senderName, int count, int type, int status, String content, long timeMillis) {
        this();
        this.level = level;
        this.messageId = messageId;
        this.roomId = roomId;
        this.senderName = senderName;
        this.count = count;
        this.type = type;
        this.status = status;
        this.content = content;
        this.timeString = AppUtils.formatTime(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Identical to the nine-argument constructor except for the final extraFlag. A field added to
     * one should also be added to the other.
     */
    public ChatMessage(int level, int messageId, int roomId, String senderName, int count, int type, int status, String content, long timeMillis, int extraFlag) {
        this();
        this.level = level;
        this.messageId = messageId;
        this.roomId = roomId;
        this.senderName = senderName;
        this.count = count;
        this.type = type;
        this.status = status;
        this.content = content;
        this.timeString = AppUtils.formatTime(timeMillis, "yyyy-MM-dd HH:mm:ss");

        this.extraFlag = extraFlag;
    }

    public int id;
    public int userId;
    public String userName;
    public String senderName;
    public String text;

    public boolean isRead;
    public boolean isDeleted;
    public boolean isPinned;
    public int kind;

    public String timeText;
    public int messageId;
    public int roomId;
    public String extra;

    public int state;
    public int status;
    public int amount;

    public String timeString;
    public String imageUrl;
    public String avatarUrl;

    public String content;
    public String summary;
    public int version;

    public boolean visible;
    public int type;
    public int count;
    public int level;

    public int extraFlag;
    // Names under which the old chat room, offline chat and main screen read and write a message.
    public int senderId;
    public int receiverId;
    public String receiverName;
    public String title;
    public int fromId;
    public String fromName;
    public int toId;
    public String toName;
    public String time;
    public int msgId;
    public int sex;
    public String fontAttr;
    public String fontName;
    public int fontColor;
    public int fontSize;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean reply;
    public int contentType;
    public int styleInfo;
}
