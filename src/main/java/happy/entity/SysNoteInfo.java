/*
 * Describes a system notice: content text, an optional URL, type, cancel and OnOK ints and button
 * text, built empty, from the content alone, or from JSON.
 */
package happy.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SysNoteInfo {
    private String szContent ;
    private String szUrl ;
    private int nType;
    private int cancel;
    private int OnOK;
    private String btnText;

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public SysNoteInfo() {
    }

    public SysNoteInfo(String szContent) {
        this.szContent = szContent;
    }

    /**
     * szContent is required: if it is missing, getString throws before any other field is set, the
     * JSONException is printed, and the object keeps null and 0 defaults instead of failing.
     */
    public SysNoteInfo(JSONObject jsonObject) {
        try {
            this.szContent = jsonObject.getString("szContent") ;
            // An absent szUrl gives null; absent nType, cancel or OnOK give 0 through optInt.
            this.szUrl = jsonObject.optString("szUrl", null) ;
            this.nType = jsonObject.optInt("nType");
            this.cancel = jsonObject.optInt("cancel");
            this.OnOK = jsonObject.optInt("OnOK");
            // btnText stays null unless the key exists.
            if (jsonObject.has("btnText")){
                this.btnText = jsonObject.getString("btnText");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getSzContent(){
        return this.szContent ;
    }
    public void setSzContent(String value){
        this.szContent = value ;
    }

    public String getSzUrl() {
        return szUrl;
    }

    public void setSzUrl(String szUrl) {
        this.szUrl = szUrl;
    }

    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public int getOnOK() {
        return OnOK;
    }

    public void setOnOK(int onOK) {
        OnOK = onOK;
    }
}
