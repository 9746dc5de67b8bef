/*
 * Holds a gift list in two separate lists: ghead, a list of GheadBean headers each with a name,
 * type and sort, and item, a list of ItemBean gifts. Every ItemBean value, numbers included, is
 * kept as a String, and each gift may carry a NameAll list of GiftNames. Two ItemBean members go
 * beyond plain storage. getSort passes its field through StringUtil.orDefault with "0". equals
 * lets an ItemBean match a ConfigGiftSign.GiftSignInfo by id.
 */
package happy.entity;

import happy.util.StringUtil;

import java.util.List;

/*礼物 列表*/
public class GiftItems {

    /**
     * Header entries. Nothing in this class links a header to any item, so the two lists are held
     * independently.
     */
    private List<GheadBean> ghead;
    /**
     * Gift records. getItem returns this list itself, so edits made through it change the stored
     * list.
     */
    private List<ItemBean> item;

    public List<GheadBean> getGhead() {
        return ghead;
    }

    public void setGhead(List<GheadBean> ghead) {
        this.ghead = ghead;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * One header holding name, type and sort as text. All three are returned exactly as stored,
     * null included.
     */
    public static class GheadBean {

        private String name;
        private String type;
        private String sort;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * One gift record. Field spellings mix lower case (index, picname) with capitalised forms
     * (Mark, Introduce, TypeDB, Level). The accessors normalise these to camel case, so getMark
     * reads Mark and getTypeDB reads TypeDB.
     */
    public static class ItemBean {

        private String index;
        private String picname;
        private String bigpicname;
        private String mobilepicname;
        private String Mark;
        private String itemname;
        private String itemvalue;
        private String unitname;
        private String luxurious;
        private String Introduce;
        private String hotkey;
        private String platform;
        private String score;
        private String sort;
        private String tip;
        private String Luckypresent;
        private String TypeDB;
        private String platid;
        private String areaid;
        private String type;
        private String Level;
        private String EffectId;
        private String EffNum;
        private String ItemMic;
        private String ItemType;
        private String ItemMass;
        /**
         * Per-gift list of GiftNames. It stays null until setNameAll is called and, unlike the
         * other fields, it is left out of toString.
         */
        private List<GiftNames> NameAll;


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

        public String getBigpicname() {
            return bigpicname;
        }

        public void setBigpicname(String bigpicname) {
            this.bigpicname = bigpicname;
        }

        public String getMobilepicname() {
            return mobilepicname;
        }

        public void setMobilepicname(String mobilepicname) {
            this.mobilepicname = mobilepicname;
        }

        public String getMark() {
            return Mark;
        }

        public void setMark(String Mark) {
            this.Mark = Mark;
        }

        public String getItemname() {
            return itemname;
        }

        public void setItemname(String itemname) {
            this.itemname = itemname;
        }

        public String getItemvalue() {
            return itemvalue;
        }

        public void setItemvalue(String itemvalue) {
            this.itemvalue = itemvalue;
        }

        public String getUnitname() {
            return unitname;
        }

        public void setUnitname(String unitname) {
            this.unitname = unitname;
        }

        public String getLuxurious() {
            return luxurious;
        }

        public void setLuxurious(String luxurious) {
            this.luxurious = luxurious;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public String getHotkey() {
            return hotkey;
        }

        public void setHotkey(String hotkey) {
            this.hotkey = hotkey;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Passes sort through StringUtil.orDefault with "0" rather than returning it raw. toString
         * prints the raw field, not this value.
         */
        public String getSort() {
            return StringUtil.orDefault(sort, "0");
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getLuckypresent() {
            return Luckypresent;
        }

        public void setLuckypresent(String Luckypresent) {
            this.Luckypresent = Luckypresent;
        }

        public String getTypeDB() {
            return TypeDB;
        }

        public void setTypeDB(String TypeDB) {
            this.TypeDB = TypeDB;
        }

        public String getPlatid() {
            return platid;
        }

        public void setPlatid(String platid) {
            this.platid = platid;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

        public String getEffectId() {
            return EffectId;
        }

        public void setEffectId(String EffectId) {
            this.EffectId = EffectId;
        }

        public String getEffNum() {
            return EffNum;
        }

        public void setEffNum(String EffNum) {
            this.EffNum = EffNum;
        }

        public String getItemMic() {
            return ItemMic;
        }

        public void setItemMic(String ItemMic) {
            this.ItemMic = ItemMic;
        }

        public String getItemType() {
            return ItemType;
        }

        public void setItemType(String ItemType) {
            this.ItemType = ItemType;
        }

        public String getItemMass() {
            return ItemMass;
        }

        public void setItemMass(String ItemMass) {
            this.ItemMass = ItemMass;
        }

        @Override
        public String toString() {
            // Prints every scalar field in declaration order, each value in single quotes. It uses
            // the raw sort field and leaves NameAll out.
            return "ItemBean{" +
                    "index='" + index + '\'' +
                    ", picname='" + picname + '\'' +
                    ", bigpicname='" + bigpicname + '\'' +
                    ", mobilepicname='" + mobilepicname + '\'' +
                    ", Mark='" + Mark + '\'' +
                    ", itemname='" + itemname + '\'' +
                    ", itemvalue='" + itemvalue + '\'' +
                    ", unitname='" + unitname + '\'' +
                    ", luxurious='" + luxurious + '\'' +
                    ", Introduce='" + Introduce + '\'' +
                    ", hotkey='" + hotkey + '\'' +
                    ", platform='" + platform + '\'' +
                    ", score='" + score + '\'' +
                    ", sort='" + sort + '\'' +
                    ", tip='" + tip + '\'' +
                    ", Luckypresent='" + Luckypresent + '\'' +
                    ", TypeDB='" + TypeDB + '\'' +
                    ", platid='" + platid + '\'' +
                    ", areaid='" + areaid + '\'' +
                    ", type='" + type + '\'' +
                    ", Level='" + Level + '\'' +
                    ", EffectId='" + EffectId + '\'' +
                    ", EffNum='" + EffNum + '\'' +
                    ", ItemMic='" + ItemMic + '\'' +
                    ", ItemType='" + ItemType + '\'' +
                    ", ItemMass='" + ItemMass + '\'' +
                    '}';
        }

        public List<GiftNames> getNameAll() {
            return NameAll;
        }

        public void setNameAll(List<GiftNames> nameAll) {
            NameAll = nameAll;
        }

        @Override
        public boolean equals(Object obj) {
            // A GiftSignInfo argument is matched by comparing its getId() with this gift's index,
            // so a gift and a sign entry sharing that id compare equal.
            if (obj instanceof ConfigGiftSign.GiftSignInfo) {
                return ((ConfigGiftSign.GiftSignInfo) obj).getId().equals(index);
            }
            // Any other argument, another ItemBean included, falls back to Object's identity
            // check, so two distinct ItemBeans with identical fields are not equal.
            return super.equals(obj);
        }
    }
}
