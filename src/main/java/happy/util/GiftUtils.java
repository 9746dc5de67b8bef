/*
 * Static helpers for two fixed gift props and for chat-type labels. The gift part builds
 * ready-made GiftItemEntity records whose score equals LUXURIOUS_SCORE_BASE, so the luxury checks
 * accept them. The chat part walks CHAT_TYPES in array order to build a key-to-label map or a
 * label list, and the two lookup methods search that map in either direction. getTextWidth counts
 * display width, with one unit for narrow characters and two for wide ones.
 */
package happy.util;

import happy.entity.GiftItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftUtils {

    /**
     * 礼物的道具ID
     */
    public static final int PROP_ID_BASE = 2000;   //道具ID的基础数
    /**
     * 2001 and 2002; these same values become the sIndex strings of the entities built below.
     */
    public static final int PROP_ID_SPACECRAFT = PROP_ID_BASE + 1;
    public static final int PROP_ID_MISSILE = PROP_ID_BASE + 2;

    /**
     * Comparing the decimal strings gives the same answer as comparing the ints, so only 2001 and
     * 2002 return true.
     */
    public static boolean isSpecialGift(int giftIndex) {
        boolean result;

        result = String.valueOf(PROP_ID_SPACECRAFT).equals("" + giftIndex)
                || String.valueOf(PROP_ID_MISSILE).equals("" + giftIndex);

        return result;
    }

    /**
     * The threshold is inclusive: "1000000" returns true and "999999" returns false. Text that
     * does not parse, including null, logs the exception and returns false.
     */
    public static boolean isLuxuriousScore(String sScore) {
        boolean result = false;
        try {
            long score = Long.parseLong(sScore);
            result = score >= LUXURIOUS_SCORE_BASE;
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return result;
    }
    public static boolean isLuxuriousScoreValue(int iScore){
        return iScore >= LUXURIOUS_SCORE_BASE;
    }

    /**
     * 是否是豪礼判定的分界线
     */
    private static final int LUXURIOUS_SCORE_BASE = 1000000;
    /**
     * Both the initial value and the missile branch give "100", so every index returns "100".
     */
    public static String getGiftScore(int giftIndex) {
        String score = "100";
        if (String.valueOf(PROP_ID_SPACECRAFT).equals("" + giftIndex)) {
        } else if (String.valueOf(PROP_ID_MISSILE).equals("" + giftIndex)) {
            score = "100";
        }
        return score;
    }

    /**
     * A new entity is built on every call. Its score string is "1000000", so isLuxuriousScore
     * accepts it.
     */
    public static GiftItemEntity createSpacecraftGift() {
        GiftItemEntity spacecraft = new GiftItemEntity();
        spacecraft.sIndex = String.valueOf(PROP_ID_SPACECRAFT);
        spacecraft.sPicname = "world_prop_of_spacecraft";
        spacecraft.sItemname = "宇宙飞船";
        spacecraft.sScore = String.valueOf(LUXURIOUS_SCORE_BASE);
        spacecraft.isLuxurious = "1";
        spacecraft.sUnitname = "艘";
        return spacecraft;
    }

    /**
     * Each call returns a fresh two-element list, spacecraft first and missile second, and builds
     * its own spacecraft entity.
     */
    public static List<GiftItemEntity> createGiftList() {
        List<GiftItemEntity> list = new ArrayList<>();
        GiftItemEntity spacecraft = new GiftItemEntity();
        spacecraft.sIndex = String.valueOf(PROP_ID_SPACECRAFT);
        spacecraft.sPicname = "world_prop_of_spacecraft";
        spacecraft.sItemname = "宇宙飞船";
        spacecraft.sScore = String.valueOf(LUXURIOUS_SCORE_BASE);
        spacecraft.isLuxurious = "1";
        spacecraft.sUnitname = "艘";

        GiftItemEntity missile = new GiftItemEntity();
        missile.sIndex = String.valueOf(PROP_ID_MISSILE);
        missile.sPicname = "world_prop_of_missle";
        missile.sScore = String.valueOf(LUXURIOUS_SCORE_BASE);
        missile.sUnitname = "枚";
        missile.isLuxurious = "1";
        missile.sItemname = "巡航导弹";

        list.add(spacecraft);
        list.add(missile);

        return list;
    }

    /**
     * 聊天类型相关配置
     */
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_LIVE_SECOND = 3;
    public static final int TYPE_99CU = 2;
    public static final int TYPE_LOVE_CHAT = 9;
    public static final int TYPE_TRUE_LOVE_CHAT = 11;

    /**
     * The array order fixes the order of getChatTypeNameList: keys 1, 2, 3, 9, 11.
     */
    public static final int[] CHAT_TYPES = {TYPE_LIVE, TYPE_99CU, TYPE_LIVE_SECOND, TYPE_LOVE_CHAT, TYPE_TRUE_LOVE_CHAT};

    /**
     * Keys are the decimal strings of the type ints, so type 9 is stored under "9". Types 1 and 3
     * share the same label. The last case falls into default, which only breaks, so it still puts
     * exactly one entry.
     */
    public static Map<String, String> getChatTypeNameMap() {
        Map<String, String> map = new HashMap<>();

        for (int chatType : CHAT_TYPES) {
            switch (chatType) {
                case TYPE_LIVE:
                    map.put(chatType + "", "欢乐直播");
                    break;
                case TYPE_99CU:
                    map.put(chatType + "", "99cu");
                    break;
                case TYPE_LIVE_SECOND:
                    map.put(chatType + "", "欢乐直播");
                    break;
                case TYPE_LOVE_CHAT:
                    map.put(chatType + "", "爱情聊");
                    break;
                case TYPE_TRUE_LOVE_CHAT:
                    map.put(chatType + "", "真想聊");
                default:
                    break;
            }
        }

        return map;
    }

    /**
     * Returns five labels in CHAT_TYPES order, and the label shared by types 1 and 3 appears
     * twice.
     */
    public static List<String> getChatTypeNameList() {
        List<String> list = new ArrayList<>();

        for (int chatType : CHAT_TYPES) {
            switch (chatType) {
                case TYPE_LIVE:
                    list.add("欢乐直播");
                    break;
                case TYPE_99CU:
                    list.add("99cu");
                    break;
                case TYPE_LIVE_SECOND:
                    list.add("欢乐直播");
                    break;
                case TYPE_LOVE_CHAT:
                    list.add("爱情聊");
                    break;
                case TYPE_TRUE_LOVE_CHAT:
                    list.add("真想聊");
                default:
                    break;
            }
        }

        return list;
    }

    /**
     * Two keys, "1" and "3", map to the same label. For that label the key returned depends on
     * HashMap iteration order. A name that is not found, or null, gives null.
     */
    public static String getChatTypeKeyByName(String name) {
        String key = null;
        if (name == null) {
            return key;
        }
        for (Map.Entry<String, String> entry : getChatTypeNameMap().entrySet()) {
            key = entry.getKey();
            if (name.equals(entry.getValue())) {
                return key;
            }
        }

        return null;
    }

    public static String getChatTypeNameByKey(String key) {
        String name = null;
        if (key == null) {
            return name;
        }

        // Key "0" is treated as type 3, because Integer.parseInt("03") is 3. So "0" returns the
        // same label as "3".
        if ("0".equals(key)) {
            key = "" + Integer.parseInt("03");
        }

        for (Map.Entry<String, String> entry : getChatTypeNameMap().entrySet()) {
            String iKey = entry.getKey();
            name = entry.getValue();
            if (key.equals(iKey)) {
                return name;
            }
        }

        return null;
    }

    public static int getTextWidth(String text) {
        int width = 0;

        for (int i = 0; i < text.length(); i++) {
            String character = text.substring(i, i + 1);

            if (character.matches("[\u0391-\uFFE5]")) {
                width += 2;
            } else {
                width += 1;
            }
        }
        return width;
    }
}
