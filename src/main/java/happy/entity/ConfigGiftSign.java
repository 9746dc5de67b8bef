package happy.entity;

import java.util.List;

/**
 * The gift marks config (Config.MobileBiaoshi): for gift indexes, the mark to show on them.
 */
public class ConfigGiftSign {
    public List<GiftSignInfo> info;

    public static class GiftSignInfo {
        private String id;
        private String MobileBiaoshi;

        public String getId() {
            return id;
        }

        public String getMobileBiaoshi() {
            return MobileBiaoshi;
        }
    }
}
