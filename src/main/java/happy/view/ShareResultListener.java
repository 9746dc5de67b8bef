/*
 * Receives the share SDK's outcome and reports it to the adapter by posting message 2023 to its
 * handler, with a success or failure text; cancel is ignored.
 */
package happy.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareResultListener implements PlatformActionListener {

	final  DebateAdapter owner;

	public ShareResultListener(DebateAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onCancel(Platform plat, int action) {


	}

	@Override
	public void onComplete(Platform plat, int action, HashMap hashMap) {
		// The result map is only printed to standard output.
		System.out.println(hashMap.toString());
		owner.handler.sendMessage(owner.handler.obtainMessage(2023, "分享成功"));


	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		owner.handler.sendMessage(owner.handler.obtainMessage(2023, "分享失败"));

	}

}
