package happy.entity.giftdata;

import java.util.List;

/** The gift run-way JSON (35652162): the gifts to show, each as GiftItemData. */
public class OldGiftItemData {
    public List<GiftItemData> data;
}
