/*
 * Packs the result of a successful liveness run into the SDK's protobuf package (Msgpkg.Package):
 * one motion-process entry per image, in order, the run's video when there is one, and the
 * validity flag. The level name is kept by the caller; the bytes go back to it unencrypted.
 */
package cn.welvarex.liveness.pb;

import cn.welvarex.liveness.bean.LFLivenessImageResult;

import com.google.protobuf.ByteString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ResultEncoder {

    public static byte[] encode(String complexity, LFLivenessImageResult[] results, String videoPath) {
        Msgpkg.Package.InternalInfo.InternalInfoBuilder info = Msgpkg.Package.InternalInfo.newBuilder();
        info.setValidity(results != null && results.length > 0);
        if (results != null) {
            for (int i = 0; i < results.length; i++) {
                byte[] image = results[i].getImage();
                info.addMotionProcess(Msgpkg.Package.InternalInfo.MotionProcess.newBuilder()
                        .setFrame(i)
                        .setImage(image == null ? ByteString.EMPTY : ByteString.copyFrom(image)));
            }
        }
        byte[] video = readFile(videoPath);
        if (video != null) {
            info.setVideo(ByteString.copyFrom(video));
        }
        return Msgpkg.Package.newBuilder().setInternalInfo(info).build().toByteArray();
    }

    private static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }
}
