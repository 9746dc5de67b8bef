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

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		owner.owner.sharePopup.dismiss();
		// currentFace, ownerName and ownerId feed the share text and the JSON title and sides. If
		// any of them is null, or displayList is empty, only a failure toast is shown and nothing
		// is shared.
		if (owner.owner.currentFace != null && owner.owner.ownerName != null
				&& owner.owner.ownerId != null) {
			if (owner.owner.displayList == null
					|| owner.owner.displayList.size() < 1) {
				Toast.makeText(owner.owner.context, "分享内容失败", 0).show();
			} else {
				// Row indexes 0 to 3 each select a platform; any other index skips setPlatform and
				// the share still goes on.
				switch (i) {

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
						.append(owner.owner.currentFace)
						.append("，蓝方观点:")
						.append(owner.owner.ownerName)
						.append("，红方观点:")
						.append(owner.owner.ownerId).toString());
				RoomVoiceInfo roomvoiceinfo = (RoomVoiceInfo) owner.owner.displayList
						.get(0);
				String s = roomvoiceinfo.url;
				String s1 = roomvoiceinfo.userusername;
				String s2 = roomvoiceinfo.faceurl;
				String s3 = roomvoiceinfo.seconds;
				share.setImageUrl(owner.owner.currentType);
				int j;
				int k;
				// The log labels these two values as the blue and red vote counts, parsed from
				// decimal strings. Null counts as zero, and a non-numeric string makes
				// Integer.valueOf throw NumberFormatException here.
				if (owner.owner.ownerNick == null)
					j = 0;
				else
					j = Integer.valueOf(owner.owner.ownerNick).intValue();
				if (owner.owner.ownerAvatar == null)
					k = 0;
				else
					k = Integer.valueOf(owner.owner.ownerAvatar).intValue();
				LogUtil.info("Sang3", new StringBuilder()
						.append("buleVoteNum =").append(j)
						.append(", redVoteNum =").append(k).toString());
				float f;
				float f1;
				// When either count is zero the split is fixed: 0/100, 100/0, or 50/50 if both are
				// zero, so the division below never sees a zero sum.
				if (j == 0 || k == 0) {
					if (j == 0 && k != 0) {
						f = 0.0F;
						f1 = 100F;
					} else if (k == 0 && j != 0) {
						f = 100F;
						f1 = 0.0F;
					} else {
						f = 50F;
						f1 = 50F;
					}
				} else {
					// The blue share is computed in tenths of a percent by integer division, then
					// scaled to one decimal place. For example, j=1 and k=2 give 1000/3=333, so
					// blue is 33.3 and red is 100 minus that.
					double d = Math.round((j * 1000) / (j + k));
					f = (float) (d / 10D);
					f1 = 100F - f;
				}
				LogUtil.info("Sang3", (new StringBuilder()).append("roteBule =")
						.append(f).append(", roteRed =").append(f1).toString());
				// The JSON is built by hand and the rates are written as quoted strings. The first
				// shares entry is the current user from AppStatus; the second is the voice this
				// row's ShareClickListener was built with.
				StringBuilder sb = new StringBuilder();
				sb.append("{").append("\"owner\":{").append("\"name\":\"")
						.append(esc(s1)).append("\",").append("\"voiceLength\":\"")
						.append(s3).append("\",").append("\"voiceUrl\":\"")
						.append(s).append("\",").append("\"faceUrl\":\"")
						.append(s2).append("\"").append("},")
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
						.append(esc(owner.owner.currentFace)).append("\",")
						.append("\"sides\":[").append("{").append("\"rate\":\"")
						.append(f).append("\",").append("\"name\":\"蓝方\",")
						.append("\"title\":\"").append(esc(owner.owner.ownerName))
						.append("\"").append("},").append("{")
						.append("\"rate\":\"").append(f1).append("\",")
						.append("\"name\":\"红方\",").append("\"title\":\"")
						.append(esc(owner.owner.ownerId)).append("\"")
						.append("}]").append("}");
				// The JSON bytes (default charset) pass through Base64.encodeBytes, are rebuilt
				// as a String, and are URL-encoded as UTF-8 to fit the json query parameter. If
				// encoding throws, the raw string is used instead.
				byte abyte0[] = Base64.encodeBytes(sb.toString().getBytes());
				String s4;
				try {
					s4 = URLEncoder.encode(new String(abyte0), "UTF-8");
				} catch (UnsupportedEncodingException unsupportedencodingexception) {
					unsupportedencodingexception.printStackTrace();
					s4 = new String(abyte0);
				}
				share.setUrl((new StringBuilder())
						.append("http://m.debate.example/shares/share_pc.aspx?json=")
						.append(s4).toString());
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
