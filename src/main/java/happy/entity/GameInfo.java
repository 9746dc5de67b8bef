/*
 * Carries a game entry as a chat message by extending ChatMessage, so it can travel wherever a
 * ChatMessage does. It adds a game id, the user's index, name and head URL, and the game's
 * content, path and title, each stored and returned unchanged with no checks. toString lists every
 * field for logging.
 */
package happy.entity;

import happy.room.ChatMessage;

/**
 * 游戏的类
 */

public class GameInfo extends ChatMessage {
    private String gameID;
    /**
     * The only int field; it is 0 while unset, whereas the string fields start as null.
     */
    private int userIDX;
    private String userName;
    private String headUrl;
    private String gameContent;
    private String gamePath;
    private String gameTitle;

    public String getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public int getUserIDX() {
        return userIDX;
    }

    public void setUserIDX(int userIDX) {
        this.userIDX = userIDX;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getGameContent() {
        return gameContent;
    }

    public void setGameContent(String gameContent) {
        this.gameContent = gameContent;
    }

    public String getGamePath() {
        return gamePath;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    @Override
    public String toString() {
        // Each value is printed between single quotes, userIDX too even though it is an int, and a
        // null string field appears as 'null'.
        return "GameInfo{" +
                "gameID='" + gameID + '\'' +
                ", userIDX='" + userIDX + '\'' +
                ", userName='" + userName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", gameContent='" + gameContent + '\'' +
                ", gamePath='" + gamePath + '\'' +
                ", gameTitle='" + gameTitle + '\'' +
                '}';
    }
}
