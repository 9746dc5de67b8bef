/*
 * Background step that keeps the gift item configuration current. If AppStatus marks the config as
 * loaded, it only reloads item pictures. Otherwise it records the local version, downloads the
 * config XML to private storage, and parses its NewVer value into AppStatus.newItemConfigVersion.
 * When parsing succeeds, it posts loadItemPictures to roomHandler. Exceptions are printed rather
 * than thrown.
 */
package happy;

import android.content.Context;
import android.util.Log;

import happy.application.AppStatus;
import happy.task.SimpleTaskCallback;
import happy.util.BaseConfigReader;
import happy.util.IconXmlParser;
import happy.util.LogUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ItemConfigCallback implements SimpleTaskCallback {
    final HallFragment fragment;

    ItemConfigCallback(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart() {
    }

    public void onWork() {
        try {
            if(AppStatus.itemConfigLoaded) {
                this.fragment.loadItemPictures();
            } else {
                // The local version is stored before any network work, so it is set even if the
                // download fails.
                AppStatus.itemConfigVersion = this.fragment.getItemConfigVersion();
                
                String tempUrl = BaseConfigReader.readConfigValue(this.fragment.getActivity(), "ItemConfigURL");
            	// A missing setting, or one that does not start with "http", falls back to the
            	// built-in address.
            	if (tempUrl == null || !tempUrl.startsWith("http")) 
            		tempUrl = "http://img.chatapp.example/ClientConfig/item/itemconfig.xml";
            	
                // The three calendar fields are joined with no separator, and MONTH counts from
                // zero.
                Calendar c = Calendar.getInstance();
        		LogUtil.info("hallFragment", "礼物表下载 tempUrl==" + tempUrl);
        		
        		HttpClient client = new DefaultHttpClient();
        		// Date suffix keeps the request from being served from a cache
        		HttpGet get = new HttpGet(tempUrl+"?"+c.get(Calendar.YEAR)
        											+c.get(Calendar.MONTH)
        											+c.get(Calendar.DAY_OF_MONTH));
        		HttpEntity entity = null;
        		HttpResponse response = null;
        		try {
        			response = client.execute(get);
        			// Any status other than 200 throws here, so the file is not written and the
        			// catch below only prints the error.
        			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
        			}
        			entity = response.getEntity();
        			entity.getContentLength();
        			InputStream is = entity.getContent();
        			FileOutputStream fileOutputStream = null;
        			try {
        			if(is != null) {
        				// MODE_PRIVATE overwrites itemconfig.xml in app-private storage, and the
        				// body is copied in 1024-byte chunks.
        				fileOutputStream = this.fragment.getActivity().openFileOutput("itemconfig.xml", Context.MODE_PRIVATE);
        				byte[] buf = new byte[1024];
        				int ch =-1;
        				while((ch= is.read(buf))!=-1)
        				{
        					fileOutputStream.write(buf, 0, ch);
        				}
        				
        			}
        			fileOutputStream.flush();
        			} finally {
        			if (is != null) {
        				is.close();
        			}
        			if (fileOutputStream != null) {
        				fileOutputStream.close();
        			}
        			}
        			
        			IconXmlParser iconXmlParser = new IconXmlParser();
                    boolean result = true;
                    int netVer = 0;
                    try {
                        // The file just written is read back and parsed as GB2312. Any failure
                        // while opening or loading it sets result to false.
                        FileInputStream fis = this.fragment.getActivity().openFileInput("itemconfig.xml");
                        try {
                            result = iconXmlParser.load(fis, "GB2312");
                        } finally {
                            fis.close();
                        }
                    } catch (Exception e) {
                        LogUtil.info("hallFragment", "没有找到下载的itemconfig.xml文件");
                        result = false;
                    }

                    if(result) {
                        result = iconXmlParser.selectNodes("//items");
                        if(result) {
                            iconXmlParser.queryNode(true);
                            // result stays true only if the load, selectNodes and this node all
                            // succeed.
                            Object node = iconXmlParser.queryNode(false);
                            if(node != null) {
                                // A NewVer that is not a number throws out to the outer catch,
                                // which skips both the version store and the post below.
                                netVer = Integer.parseInt(iconXmlParser.getValue("NewVer"));
                                Log.i("hallFragment", "getItemConfigVer新版本号:" + netVer);
                            } else {
                                LogUtil.info("hallFragment", "QueryNode 失败");
                                result = false;
                            }
                        } else {
                            LogUtil.info("hallFragment", "SelectNodeToList 失败");
                        }
                    }

                    // On any parse failure netVer is still 0, so the pending version is reset to
                    // 0.
                    AppStatus.newItemConfigVersion = netVer;
                    if(result) {
                    	// Posting to roomHandler runs loadItemPictures on that handler's thread
                    	// instead of this worker thread.
                    	this.fragment.roomHandler.post(new ItemConfigCallbackRunnable(this));
                    }

                    
        			LogUtil.info("hallFragment", "itemconfig.xml下载完成");
        			
        		} catch (ClientProtocolException e) {
        			e.printStackTrace();
        		}catch (Exception e) {
        			e.printStackTrace();
        		} catch (OutOfMemoryError oome) {
        			oome.printStackTrace();
        			System.gc();
        		}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onFinish() {
    }
}
