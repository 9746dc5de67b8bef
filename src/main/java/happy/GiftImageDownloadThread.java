/*
 * Background job that fetches missing gift images. It appends each node's text to the fragment's
 * itemList, then downloads every listed name that is not yet cached under the app files directory.
 * If no download throws, the pending item-config version becomes the current one. In every case,
 * an open chat room is then sent message 1206.
 */
package happy;

import android.os.Handler;

import happy.application.AppStatus;
import happy.util.AppUtils;
import happy.util.ImageUtil;
import happy.util.LogUtil;

import java.io.File;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class GiftImageDownloadThread extends Thread {
    final HallFragment fragment;
    final String path;
    final NodeList nodes;

    GiftImageDownloadThread(HallFragment fragment, String path, NodeList nodes) {
        this.fragment = fragment;
        this.path = path;
        this.nodes = nodes;
    }

    public void run() {
        String root = this.path;
        LogUtil.verbose("hallFragment", "下载新的礼物图片的根目录：" + this.path);
        String Iconname = "";

        for(int j = 0; j < this.nodes.getLength(); ++j) {
            Node node = this.nodes.item(j);
            // Each node needs a first child whose value is the image name, for example "a.png".
            Iconname = node.getFirstChild().getNodeValue();
            this.fragment.itemList.add(Iconname);
        }

        LogUtil.verbose("hallFragment", "解析新的礼物图片的数量---" + this.fragment.itemList.size());
        String filesDir = this.fragment.getActivity().getFilesDir().getAbsolutePath();
        boolean allDownloaded = true;

        for(int i = 0; i < this.fragment.itemList.size(); ++i) {
            try {
                String itemDir = ImageUtil.ensureDir(filesDir + "/item/");
                // Files are named by the md5 of the image name, so a name already saved is skipped
                // and never fetched again.
                String fileName = AppUtils.md5((String)this.fragment.itemList.get(i));
                File file = new File(itemDir + fileName);
                if(!file.exists()) {
                    root = this.path + (String)this.fragment.itemList.get(i);
                    this.fragment.downloadFile(root, itemDir + fileName);
                    LogUtil.info("hallFragment", "礼物图片下载--" + (String)this.fragment.itemList.get(i));
                }
            } catch (Exception e) {
                // One failure does not stop the loop, but it blocks the version promotion below.
                allDownloaded = false;
                e.printStackTrace();
            }
        }

        LogUtil.verbose("hallFragment", "礼物图片加载完毕。");
        if(allDownloaded) {
            // An empty list leaves allDownloaded true, so the version is promoted with no
            // downloads at all.
            AppStatus.itemConfigVersion = AppStatus.newItemConfigVersion;
            AppStatus.newItemConfigVersion = 0;
        }
        if(AppStatus.chatRoom != null) {
            Handler handler = ((ChatRoom) AppStatus.chatRoom).getHandler();
            handler.sendMessage(handler.obtainMessage(1206));
        }

    }
}
