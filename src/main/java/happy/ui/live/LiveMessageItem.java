/*
 * Holds one entry of the live chat list, and the constructor used decides its kind: the JSON
 * string form builds a system entry, the int form an attention entry with a code and selection
 * flag, and the array forms chat entries for oneself or for others. getItemType returns that
 * viewType so a multi-type list adapter can pick a layout. The getters read the fields, and the
 * first-element helpers fall back to 0 or an empty string.
 */
package happy.ui.live;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import happy.util.EmptyUtils;
import happy.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageItem implements MultiItemEntity {

    public static int TYPE_TEXT = 0;
    public static int TYPE_ALERT = 1;
    public static int TYPE_CHOICE = 2;
    public static int TYPE_RICH = 3;
    public static int TYPE_EXTRA_1 = 4;
    public static int TYPE_EXTRA_2 = 5;
    public static int TYPE_EXTRA_3 = 6;
    public static int TYPE_EXTRA_4 = 7;
    /** Indexes of the system lines (showSystemMessage): plain, and the red one. */
    public static int TYPE_SYSTEM = 0;
    public static int TYPE_SYSTEM_IMPORTANT = 3;

    private String content;
    //item 的跳转链接
    private String url;
    private int type;
    //取消按钮
    private int cancel;
    //确认按钮
    private int confirm;
    private String buttonText;
    private int viewType;
    private int code;
    private boolean selected;
    private String message;
    private int index;
    private int[] ids;
    private int[] values;
    private String[] strings;
    private int[] numbers;
    private boolean enabled;
    private String firstLabel;
    private String secondLabel;

    public LiveMessageItem() {
    }

    /**
     * viewType is set before parsing, so a malformed message still yields a system entry.
     * szContent is required: if it is missing getString throws and every field after it keeps its
     * default; the other keys fall back to empty or 0, and buttonText stays null without btnText.
     */
    public LiveMessageItem(String msg) {
        viewType = LiveChatMessageAdapter.TYPE_SYSTEM;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            content = jsonObject.getString("szContent");
            url = jsonObject.optString("szUrl");
            type = jsonObject.optInt("nType");
            cancel = jsonObject.optInt("cancel");
            confirm = jsonObject.optInt("OnOK");
            if (jsonObject.has("btnText")) {
                buttonText = jsonObject.getString("btnText");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LiveMessageItem(int code) {
        this.code = code;
        selected = false;
        viewType = LiveChatMessageAdapter.TYPE_ATTENTION;
    }

    public LiveMessageItem(String message, int index) {
        this(message, index, null, null, null, null);
    }

    /**
     * Self chat entries; the arrays are kept as given, so later changes the caller makes to them
     * show through.
     */
    public LiveMessageItem(String message, int index, int[] ids, int[] values, String[] strings, int[] numbers) {
        this.viewType = LiveChatMessageAdapter.TYPE_CHAT_SELF;
        this.message = message;
        this.index = index;
        this.ids = ids;
        this.values = values;
        this.strings = strings;
        this.numbers = numbers;
    }

    public LiveMessageItem(String message, int index, int[] ids, int[] values, int[] numbers, String firstLabel, String secondLabel, boolean enabled) {
        this.viewType = LiveChatMessageAdapter.TYPE_CHAT_OTHER;
        this.message = message;
        this.index = index;
        this.ids = ids;
        this.values = values;
        this.numbers = numbers;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.enabled = enabled;
    }

    public int getViewType() {
        return viewType;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return StringUtil.format(message);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns 0 instead of throwing when EmptyUtils reports the array empty; getFirstValue and
     * getFirstNumber follow the same rule.
     */
    public int getFirstId() {
        return !EmptyUtils.isEmpty(ids) ? ids[0] : 0;
    }

    public int getFirstValue() {
        return !EmptyUtils.isEmpty(values) ? values[0] : 0;
    }

    public String getFirstString() {
        return EmptyUtils.isEmptyArray(strings) ? "" : strings[0];
    }

    public String[] getStrings() {
        return strings;
    }

    public int getFirstNumber() {
        return !EmptyUtils.isEmpty(numbers) ? numbers[0] : 0;
    }

    public int[] getNumbers() {
        return numbers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Compares the first number as text with the two labels: with numbers {5}, a firstLabel of "5"
     * gives 0, a secondLabel of "5" gives 1, and anything else 2. Without numbers the value
     * compared is "0".
     */
    public int getLabelIndex() {
        return TextUtils.equals(String.valueOf(getFirstNumber()), firstLabel) ? 0 : (TextUtils.equals(String.valueOf(getFirstNumber()), secondLabel) ? 1 : 2);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Adds the https scheme when the stored url does not start with http and writes it back, so
     * later calls return the same text without prefixing again; an empty url gives an empty
     * string.
     */
    public String getUrl() {
        if (EmptyUtils.isEmpty(url)) return "";
        if (!url.startsWith("http")) {
            url = "https://".concat(url);
        }
        return url;
    }

    public int getType() {
        return type;
    }

    public int getCancel() {
        return cancel;
    }

    public int getConfirm() {
        return confirm;
    }

    public String getButtonText() {
        return buttonText;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
