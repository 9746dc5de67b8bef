/*
 * Holds a user's photo reply: a code, photo text and a hasPhoto number, read from JSON or left
 * empty.
 */
package happy.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserImage  implements Serializable{
	
	public String code;
	public String photo;
	public int hasPhoto;

	public UserImage()
	{
		super();
	}
	public UserImage(JSONObject jObj)
	{
		 try{   
		      this.code = jObj.getString("code");  	
		      this.photo = jObj.getString("photo");  
		      this.hasPhoto = jObj.getInt("hasPhoto");
		}
		 catch (JSONException e)
		{
			// JSON errors are swallowed here, so a bad reply leaves the remaining fields null or 0
			// and the caller gets no signal.
			String err = e.toString(); 
		}			
	}	
	
	public String toString(){
		StringBuilder sb = new StringBuilder(); 
		sb.append("UserImage [")
		.append("code=").append(code)
		.append(", photo=").append(photo)
		.append(", hasPhoto=").append(hasPhoto).append("]");
		return sb.toString();
	}
}
