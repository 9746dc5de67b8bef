/*
 * Parses a pushed JSON result into the fragment's fields, then shows the gift panel with its text
 * and photo. Each key updates its field only when it is present and not null, so missing keys keep
 * earlier values. A null or empty result does nothing.
 */
package happy;

import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.task.RecommendListener;

import org.json.JSONException;
import org.json.JSONObject;

class HallUserInfoCallback implements RecommendListener {
    final HallFragment fragment;

    HallUserInfoCallback(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart() {
    }

    public void onResult(String result) {
        if(result != null && !"".equals(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if(!json.isNull("idx")) {
                    // Field names do not match the keys: "idx" goes into nickName, "nickname" into
                    // avatarUrl, "roomid" into levelText, and "photoUrl" into signature.
                    this.fragment.nickName = json.getString("idx");
                }

                if(!json.isNull("nickname")) {
                    this.fragment.avatarUrl = json.getString("nickname");
                }

                if(!json.isNull("roomid")) {
                    this.fragment.levelText = json.getString("roomid");
                }

                if(!json.isNull("photoUrl")) {
                    this.fragment.signature = json.getString("photoUrl");
                    // 推送头像地址可能没有带http://
                    if(!"".equals(this.fragment.signature) && !this.fragment.signature.startsWith("http:") && !this.fragment.signature.startsWith("https:")) {
                    	this.fragment.signature = "http://"+this.fragment.signature;
                    }
                }

                // These run only after parsing succeeds. A JSON error shows a toast instead, and
                // any other error is only printed.
                this.fragment.giftText.setText(this.fragment.avatarUrl);
                this.fragment.imageLoader.displayImage(this.fragment.signature, this.fragment.giftImage, AppStatus.avatarOptions, null, null);
                this.fragment.giftLayout.setVisibility(View.VISIBLE);
                // The photo is also loaded at 57 by 57 pixels, and the result goes to a
                // HallImageListener.
                this.fragment.imageLoader.loadImage(this.fragment.signature, new com.nostra13.universalimageloader.core.assist.ImageSize(57, 57), AppStatus.avatarOptions, new HallImageListener(this));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this.fragment.getActivity(), "推送信息json解析失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void onFinish() {
    }
}
