package happy.util;

import java.util.Collections;
import java.util.List;

/** List helpers of the user lists (mic requests, follows). */
public class ListUtil {

    /** Newest first: the list is turned round in place. */
    public static void reverse(List<?> list) {
        if (list != null) {
            Collections.reverse(list);
        }
    }

    /** A user's head image as a full url. */
    public static String getHeadImageUrl(String head) {
        return UrlUtil.formatUrl(head);
    }
}
