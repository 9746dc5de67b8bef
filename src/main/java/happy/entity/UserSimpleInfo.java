package happy.entity;

import java.io.Serializable;

/**
 * 一对一视频通话对方的简要信息（通过 Intent/Bundle 传递）
 */
public class UserSimpleInfo implements Serializable {
    public int userid;
    public String nickname;
    public String headImg;
    public int gender;
    public int level;

    public void setUserId(int userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    @Override
    public String toString() {
        return "UserSimpleInfo{userid=" + userid + ", nickname=" + nickname + ", headImg=" + headImg + ", level=" + level + "}";
    }
}
