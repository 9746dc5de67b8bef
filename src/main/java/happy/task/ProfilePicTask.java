/*
 * Fetches a JSON document from the URL passed to execute, reads its "pic" and "url" fields,
 * downloads the image at "pic" on the background thread and then, on the UI thread, stretches the
 * given ImageView to fill its parent and shows the bitmap. The "url" value is kept in a field that
 * getUrl exposes once the task has run. The image is downloaded only when the response carries a
 * non-null "url".
 */
package happy.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import happy.util.HttpUtil;
import happy.util.ImageUtil;

public class ProfilePicTask extends AsyncTask <String, Integer, Bitmap>{
	
	private ImageView imageView;
	private String url = null;
	private Context context = null;
	
	public ProfilePicTask(Context context,ImageView imageView){
		this.imageView = imageView;
		this.context = context;
	} 
    
	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		String result = null;
		String imageUrl = null;
		// A null first argument skips the request, so result stays null and the task returns a
		// null bitmap without touching the view.
		if(params[0] != null){
			try{
				result = HttpUtil.httpGet(params[0]);
			}catch (Exception e) {
				e.printStackTrace();
				// A failed request ends the task early with null, which onPostExecute treats as
				// nothing to show.
				return bitmap;
			}
		}else{
			result = null;
		}
		
		if(result != null){
			try{
				JSONObject lJsonResponse = new JSONObject(result);
				if(!lJsonResponse.isNull("pic")){
					imageUrl = lJsonResponse.getString("pic");
				}
				if(!lJsonResponse.isNull("url")){
					url = lJsonResponse.getString("url");
					if(url != null){
						bitmap = ImageUtil.downloadBitmap(new URL(imageUrl));
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Returns null until doInBackground has parsed a response with a non-null "url", so read it
	 * only after the task has finished.
	 */
	public String getUrl(){
		return url;
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap){
		super.onPostExecute(bitmap);
		if(bitmap != null){
			RelativeLayout.LayoutParams para;
            // The cast requires the ImageView's parent to be a RelativeLayout, because its layout
            // params must be RelativeLayout.LayoutParams.
            para = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
            para.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
            para.height = android.view.ViewGroup.LayoutParams.FILL_PARENT;
            imageView.setLayoutParams(para);
            
			imageView.setImageBitmap(bitmap);				
		}	
	}
}
