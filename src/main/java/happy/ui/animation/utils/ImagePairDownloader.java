/*
 * Fetches two images through the Fresco helper loader and reports both local paths in one
 * callback, always ordered as url1's path then url2's. downloadPair runs both downloads at once
 * and joins them on a shared one-slot array. downloadChained starts the second download only after
 * the first reports.
 */
package happy.ui.animation.utils;

import android.content.Context;

import happy.util.LogUtil;

public class ImagePairDownloader {

    private static String firstResult;

    public static void downloadPair(Context context, String url1, String url2,
                                    DownloadPairCallback callback) {

        firstResult = null;
        // The first download to report stores its path here; the second finds it set and fires the
        // callback. Example: if url2 finishes first, callback2 stores its path, and callback1
        // later calls onResult(url1 path, stored url2 path).
        final String[] pairResult = new String[1];

        com.facebook.fresco.helper.listener.IDownloadResult callback1 = new com.facebook.fresco.helper.listener.IDownloadResult(context) {
            @Override
            public void onResult(String path) {

                if (pairResult[0] == null) {
                    pairResult[0] = path;
                } else {
                    if(callback != null)
                        callback.onResult(path, pairResult[0]);
                }
            }
        };

        com.facebook.fresco.helper.ImageLoader.downloadImage(context, url1,callback1);

        com.facebook.fresco.helper.listener.IDownloadResult callback2 = new com.facebook.fresco.helper.listener.IDownloadResult(context) {
            @Override
            public void onResult(String path) {
                if (pairResult[0] == null) {
                    pairResult[0] = path;
                } else {
                    if (callback != null)
                        callback.onResult(pairResult[0], path);
                }
            }
        };
        com.facebook.fresco.helper.ImageLoader.downloadImage(context, url2, callback2);
    }

    public static void downloadChained(Context context, final String url1, final String url2,
                                       final DownloadPairCallback callback) {




        // The calls are nested, so url2 is requested only inside url1's result and the total wait
        // is the sum of both downloads; the callback is skipped when it is null.
        com.facebook.fresco.helper.ImageLoader.downloadImage(context, url1, new com.facebook.fresco.helper.listener.IDownloadResult(context) {
            @Override
            public void onResult(final String path1) {

                com.facebook.fresco.helper.ImageLoader.downloadImage(context, url2, new com.facebook.fresco.helper.listener.IDownloadResult(context) {
                    @Override
                    public void onResult(String path2) {
                        if (callback != null){
                            callback.onResult(path1, path2);
                            LogUtil.e("KAI" , "DOWNLOAD back"+path1 +"\n"+path2);
                        }

                    }
                });

            }
        });
    }


    public interface DownloadPairCallback {
        void onResult(String path1, String path2);
    }
}
