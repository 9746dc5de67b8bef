package happy.util;

import org.json.JSONObject;

/**
 * One entry of the mine tab's function list (UrlBuilder.getMyTabUrl, "Info" array): a titled web
 * page with its icon, share texts and jump link.
 */
public class FuncItemBean {
    private final String title;
    private final String type;
    private final String link;
    private final String image;
    private final String jumpLink;
    private final String shareTitle;
    private final String shareDescription;
    private final String shareImage;
    private final int jump;

    public FuncItemBean(JSONObject object) {
        title = object.optString("title");
        type = object.optString("type");
        link = object.optString("link");
        image = object.optString("image");
        jumpLink = object.optString("jumpLink");
        shareTitle = object.optString("shareTitle");
        shareDescription = object.optString("shareDescription");
        shareImage = object.optString("shareImage");
        jump = object.optInt("isJump");
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getLinkUrl() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getIconUrl() {
        return image;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getShareUrl() {
        return jumpLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareContent() {
        return shareDescription;
    }

    public String getShareImage() {
        return shareImage;
    }

    public int getJump() {
        return jump;
    }
}
