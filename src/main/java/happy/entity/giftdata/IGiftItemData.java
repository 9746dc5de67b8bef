package happy.entity.giftdata;

/** A gift as the room's animations show it (world bullet, word animation). */
public interface IGiftItemData {
    int getFromUserId();

    String getFromUserName();

    String getFromUserHead();

    String getToUserName();

    int getGiftIdx();

    int getGiftNum();

    boolean isHideUser();
}
