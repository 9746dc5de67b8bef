/*
 * Represents an account, built from credentials, from credentials plus a guest flag, from nothing,
 * or from a JSON object. The JSON constructor fills fields in a fixed order, wraps any
 * JSONException in a NetAPIException with the raw JSON attached, and while parsing also pushes
 * gender into the shared AppStatus.m_UserInfo.
 */
package happy.entity;

import happy.application.AppStatus;
import happy.exception.NetAPIException;
import happy.util.CommonUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {
    private static final long serialVersionUID = 2360181110666884284L;
	public long id;  
    public String login_account;  
    public String screen_name;  
    public Date birthday;  
    public int gender;  
    public String province;  
    public String city;  
    public String status;  
    public Date vip_expirationDate;  
    public int level;  	
    public long point;
    public long scores;
    public long atCount;
    public long atState;
    public long fansCount;
    public String photo = null;  
    /**
     * Stays 0 unless the four-argument constructor sets another value.
     */
    public int isguest = 0;
    public String urlLogin;
    public String password;

    
    public User(String account, String pwd, long id)
    {
    	this.login_account = account ;
    	this.password  = pwd ;
    	this.id = id ;
    }
    
    public User(String account, String pwd, long id,int isguest)
    {
    	this.login_account = account ;
    	this.password  = pwd ;
    	this.id = id ;
    	this.isguest = isguest ;
    }
    
    public User() {
	}

    /**
     * Keys read with get are required and throw when missing; screen_name and the optLong fields
     * are optional, and the optional counts default to 0.
     */
    public User(JSONObject object)
		throws NetAPIException {
        try {
            this.id = object.getLong("id");
            this.login_account = object.getString("login_account");  
            if (!object.isNull("screen_name"))  
                this.screen_name = object.getString("screen_name");  
            this.birthday = CommonUtils.parseDate(object.getString("birthday"), "yyyyMMdd");  
            this.gender = object.getInt("gender");  
            // Runs right after gender is read, so the shared user info changes even if a later key
            // is missing and the constructor then throws.
            AppStatus.m_UserInfo.SetSex(gender);
            this.province = object.getString("province");  
            this.city = object.getString("city");  
            this.status = object.getString("status");  
            // Uses a date-time pattern, while birthday uses the compact date-only pattern
            // yyyyMMdd.
            this.vip_expirationDate = CommonUtils.parseDate(object.getString("expiration_date"), "yyyy-MM-dd HH:mm:ss");  
            this.level = object.getInt("level");  
            this.point = object.optLong("point", 0 );
            // The JSON key is ownscore, not scores.
            this.scores = object.optLong("ownscore", 0);
            this.atCount = object.optLong("atCount", 0);
            this.atState = object.optLong("atState", 0);
            this.fansCount = object.optLong("fansCount", 0);
            this.photo = object.getString("photo");  
        } catch (JSONException ex) {
            throw new NetAPIException(ex.getMessage() + ":" + object.toString(), ex); 
        }  
    }

	@Override
	public String toString() {
		// Lists every field except urlLogin, in declaration order.
		return "User [id=" + id + ", login_account=" + login_account
				+ ", screen_name=" + screen_name + ", birthday=" + birthday
				+ ", gender=" + gender + ", province=" + province + ", city="
				+ city + ", status=" + status + ", vip_expirationDate="
				+ vip_expirationDate + ", level=" + level + ", point=" + point
				+ ", scores=" + scores + ", atCount=" + atCount + ", atState="
				+ atState + ", fansCount=" + fansCount + ", photo=" + photo
				+ ", isguest=" + isguest + ", password=" + password + "]";
	}
  
 
}
