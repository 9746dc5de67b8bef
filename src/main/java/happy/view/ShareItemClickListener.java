/*
 * Handles a choice in the share popup. It dismisses the popup, picks the target platform from the
 * row index, and fills the OnekeyShare with a title, a text built from adapter fields, an image,
 * and a link. The link's query carries a JSON summary of the debate: the first entry of
 * displayList as the owner, the current user and the clicked voice as sharers, and the two sides
 * with their vote percentages. Results go to a ShareResultListener bound to the adapter.
 */
package happy.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import happy.application.AppStatus;
import happy.entity.RoomVoiceInfo;
import happy.util.Base64;
import happy.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class ShareItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	 final ShareClickListener owner;
	 final OnekeyShare share;

	ShareItemClickListener(ShareClickListener shareclicklistener,
			OnekeyShare onekeyshare) {
		owner = shareclicklistener;
		share = onekeyshare;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long l) {
		owner.owner.sharePopup.dismiss();
		// topic, blueViewpoint and redViewpoint feed the share text and the JSON title and sides. If
		// any of them is null, or displayList is empty, only a failure toast is shown and nothing
		// is shared.
		if (owner.owner.topic != null && owner.owner.blueViewpoint != null
				&& owner.owner.redViewpoint != null) {
			if (owner.owner.displayList == null
					|| owner.owner.displayList.size() < 1) {
				Toast.makeText(owner.owner.context, "分享内容失败", 0).show();
			} else {
				// Row indexes 0 to 3 each select a platform; any other index skips setPlatform and
				// the share still goes on.
				switch (position) {

				case 0:
					share.setPlatform(SinaWeibo.NAME);
					break;
				case 1:
					share.setPlatform(TencentWeibo.NAME);
					break;
				case 2:
					share.setPlatform(Wechat.NAME);
					break;
				case 3:
					share.setPlatform(WechatMoments.NAME);
					break;
				}
				share.setNotification(R.drawable.logo,
						owner.owner.context.getString(R.string.app_name));
				share.setTitle("欢乐抬杠");
				share.setText((new StringBuilder())
						.append("我正在参与欢乐抬杠互动话题：")
						.append(owner.owner.topic)
						.append("，蓝方观点:")
						.append(owner.owner.blueViewpoint)
						.append("，红方观点:")
						.append(owner.owner.redViewpoint).toString());
				RoomVoiceInfo roomvoiceinfo = (RoomVoiceInfo) owner.owner.displayList
						.get(0);
				String ownerVoiceUrl = roomvoiceinfo.url;
				String ownerName = roomvoiceinfo.userusername;
				String ownerFaceUrl = roomvoiceinfo.faceurl;
				String ownerVoiceLength = roomvoiceinfo.seconds;
				share.setImageUrl(owner.owner.shareImageUrl);
				int blueCount;
				int redCount;
				// The log labels these two values as the blue and red vote counts, parsed from
				// decimal strings. Null counts as zero, and a non-numeric string makes
				// Integer.valueOf throw NumberFormatException here.
				if (owner.owner.blueVotes == null)
					blueCount = 0;
				else
					blueCount = Integer.valueOf(owner.owner.blueVotes).intValue();
				if (owner.owner.redVotes == null)
					redCount = 0;
				else
					redCount = Integer.valueOf(owner.owner.redVotes).intValue();
				LogUtil.info("Sang3", new StringBuilder()
						.append("buleVoteNum =").append(blueCount)
						.append(", redVoteNum =").append(redCount).toString());
				float blueRate;
				float redRate;
				// When either count is zero the split is fixed: 0/100, 100/0, or 50/50 if both are
				// zero, so the division below never sees a zero sum.
				if (blueCount == 0 || redCount == 0) {
					if (blueCount == 0 && redCount != 0) {
						blueRate = 0.0F;
						redRate = 100F;
					} else if (redCount == 0 && blueCount != 0) {
						blueRate = 100F;
						redRate = 0.0F;
					} else {
						blueRate = 50F;
						redRate = 50F;
					}
				} else {
					// The blue share is computed in tenths of a percent by integer division, then
					// scaled to one decimal place. For example, blueCount=1 and redCount=2 give 1000/3=333, so
					// blue is 33.3 and red is 100 minus that.
					double d = Math.round((blueCount * 1000) / (blueCount + redCount));
					blueRate = (float) (d / 10D);
					redRate = 100F - blueRate;
				}
				LogUtil.info("Sang3", (new StringBuilder()).append("roteBule =")
						.append(blueRate).append(", roteRed =").append(redRate).toString());
				// The JSON is built by hand and the rates are written as quoted strings. The first
				// shares entry is the current user from AppStatus; the second is the voice this
				// row's ShareClickListener was built with.
				StringBuilder sb = new StringBuilder();
				sb.append("{").append("\"owner\":{").append("\"name\":\"")
						.append(esc(ownerName)).append("\",").append("\"voiceLength\":\"")
						.append(ownerVoiceLength).append("\",").append("\"voiceUrl\":\"")
						.append(ownerVoiceUrl).append("\",").append("\"faceUrl\":\"")
						.append(ownerFaceUrl).append("\"").append("},")
						.append("\"shares\":[{").append("\"name\":\"")
						.append(esc(AppStatus.myInfo.name)).append("\",")
						.append("\"faceUrl\":\"").append(AppStatus.myFaceUrl)
						.append("\"").append("},").append("{")
						.append("\"name\":\"")
						.append(esc(owner.voice.userusername)).append("\",")
						.append("\"faceUrl\":\"")
						.append(owner.voice.faceurl).append("\",")
						.append("\"voiceUrl\":\"")
						.append(owner.voice.url).append("\",")
						.append("\"voiceLength\":\"")
						.append(owner.voice.seconds).append("\"")
						.append("}],").append("\"title\":\"")
						.append(esc(owner.owner.topic)).append("\",")
						.append("\"sides\":[").append("{").append("\"rate\":\"")
						.append(blueRate).append("\",").append("\"name\":\"蓝方\",")
						.append("\"title\":\"").append(esc(owner.owner.blueViewpoint))
						.append("\"").append("},").append("{")
						.append("\"rate\":\"").append(redRate).append("\",")
						.append("\"name\":\"红方\",").append("\"title\":\"")
						.append(esc(owner.owner.redViewpoint)).append("\"")
						.append("}]").append("}");
				// The JSON bytes (default charset) pass through Base64.encodeBytes, are rebuilt
				// as a String, and are URL-encoded as UTF-8 to fit the json query parameter. If
				// encoding throws, the raw string is used instead.
				byte encoded[] = Base64.encodeBytes(sb.toString().getBytes());
				String encodedJson;
				try {
					encodedJson = URLEncoder.encode(new String(encoded), "UTF-8");
				} catch (UnsupportedEncodingException unsupportedencodingexception) {
					unsupportedencodingexception.printStackTrace();
					encodedJson = new String(encoded);
				}
				share.setUrl((new StringBuilder())
						.append("http://m.debate.example/shares/share_pc.aspx?json=")
						.append(encodedJson).toString());
				// The callback gets the adapter so share results reach its handler.
				share.setCallback(new ShareResultListener(owner.owner));
				share.show(owner.owner.context);
			}
		} else {
			Toast.makeText(owner.owner.context, "分享内容失败", 0).show();
		}
	}

	private static String esc(Object o) {
		String quoted = JSONObject.quote(String.valueOf(o));
		return quoted.substring(1, quoted.length() - 1);
	}
}
