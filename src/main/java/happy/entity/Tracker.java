/*
 * Plain record of an item with a string index, picture name, item name and file name plus int type
 * and index fields; each accessor pair reads or writes one field, and strings start null while
 * ints start at 0.
 */
package happy.entity;

public class Tracker {

    private String index;
    private String picname;
    private String itemname;
    private String filename;
    private int ItemType;
    private int ItemIdX;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getItemType() {
        return ItemType;
    }

    /**
     * The setters for ItemType and ItemIdX take lower camel parameters but write the capitalized
     * fields.
     */
    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public int getItemIdX() {
        return ItemIdX;
    }

    public void setItemIdX(int itemIdX) {
        ItemIdX = itemIdX;
    }
}
