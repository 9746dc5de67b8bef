/*
 * Holds one tag together with its text and background colours.
 */
package happy.entity;

/**
 * description: 印象 标签
 */
public class ImpressionInfo {

    public String tag;
    public String bgColor;
    public String textColor;

    /**
     * The parameter order is tag, textColor, bgColor, which differs from the field order, so
     * callers must pass the text colour second.
     */
    public ImpressionInfo(String tag, String textColor, String bgColor) {
        this.tag = tag;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }
}
