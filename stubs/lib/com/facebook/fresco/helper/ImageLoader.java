// Stand-in for fresco-helper (com.facebook.fresco.helper.ImageLoader, hpdx), which no Maven registry
// serves: static helpers over the real Fresco API that load a URL, file path or drawable resource
// into a SimpleDraweeView (optionally resized, blurred or with a controller listener), decode an
// image to a Bitmap, or download it to a file.
package com.facebook.fresco.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.listener.IDownloadResult;
import com.facebook.fresco.helper.listener.IResult;
import com.facebook.fresco.helper.utils.FileUtils;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageLoader {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // ------------------------------------------------------------------ into a SimpleDraweeView

    /** Loads a URL (or a local file path) into the view; an empty URL clears it to its placeholder. */
    public static void loadImage(SimpleDraweeView draweeView, String url) {
        load(draweeView, toUri(url), 0, 0, null, null, true);
    }

    /** Loads a URL decoded at the view's own size, for small images such as icons and avatars. */
    public static void loadImageSmall(SimpleDraweeView draweeView, String url) {
        int[] size = viewSize(draweeView);
        load(draweeView, toUri(url), size[0], size[1], null, null, true);
    }

    /** Loads a URL, blurred. */
    public static void loadImageBlur(SimpleDraweeView draweeView, String url) {
        int[] size = viewSize(draweeView);
        load(draweeView, toUri(url), size[0], size[1], new BlurPostprocessor(), null, true);
    }

    /** Loads a URL decoded at reqWidth x reqHeight. */
    public static void loadImage(SimpleDraweeView draweeView, String url, int reqWidth, int reqHeight) {
        load(draweeView, toUri(url), reqWidth, reqHeight, null, null, true);
    }

    /** Loads a drawable resource (animated ones play). */
    public static void loadDrawable(SimpleDraweeView draweeView, int resId) {
        load(draweeView, resId == 0 ? null : UriUtil.getUriForResourceId(resId), 0, 0, null, null, true);
    }

    /** Loads a drawable resource decoded at reqWidth x reqHeight (animated ones play). */
    public static void loadDrawable(SimpleDraweeView draweeView, int resId, int reqWidth, int reqHeight) {
        load(draweeView, resId == 0 ? null : UriUtil.getUriForResourceId(resId), reqWidth, reqHeight, null, null, true);
    }

    /**
     * Loads a Uri decoded at reqWidth x reqHeight, processed by postprocessor (may be null), reporting
     * to controllerListener (may be null); animations start by themselves only if autoPlayAnimations.
     */
    public static void loadImage(SimpleDraweeView draweeView, Uri uri, int reqWidth, int reqHeight,
                                 Postprocessor postprocessor, ControllerListener<ImageInfo> controllerListener,
                                 boolean autoPlayAnimations) {
        load(draweeView, uri, reqWidth, reqHeight, postprocessor, controllerListener, autoPlayAnimations);
    }

    private static void load(SimpleDraweeView draweeView, Uri uri, int reqWidth, int reqHeight,
                             Postprocessor postprocessor, ControllerListener<ImageInfo> controllerListener,
                             boolean autoPlayAnimations) {
        if (draweeView == null) {
            return;
        }
        if (uri == null) {
            draweeView.setController(null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (reqWidth > 0 && reqHeight > 0) {
            builder.setResizeOptions(new ResizeOptions(reqWidth, reqHeight));
        }
        if (postprocessor != null) {
            builder.setPostprocessor(postprocessor);
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(draweeView.getController())
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(autoPlayAnimations)
                .build();
        draweeView.setController(controller);
    }

    // ------------------------------------------------------------------ to a Bitmap or a file

    /** Decodes a URL (or local file path) to a Bitmap, delivered on the main thread (null on failure). */
    public static void loadImage(Context context, String url, IResult<Bitmap> loadImageResult) {
        loadImage(context, url, 0, 0, loadImageResult);
    }

    /** Decodes a URL (or local file path) at reqWidth x reqHeight to a Bitmap, delivered on the main thread. */
    public static void loadImage(Context context, String url, int reqWidth, int reqHeight,
                                 final IResult<Bitmap> loadImageResult) {
        Uri uri = toUri(url);
        if (uri == null) {
            deliver(loadImageResult, null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (reqWidth > 0 && reqHeight > 0) {
            builder.setResizeOptions(new ResizeOptions(reqWidth, reqHeight));
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(builder.build(), context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // the pipeline's bitmap is released after this call, so the caller gets a copy
                Bitmap copy = null;
                if (bitmap != null && !bitmap.isRecycled()) {
                    copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                }
                if (loadImageResult != null) {
                    loadImageResult.onResult(copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (loadImageResult != null) {
                    loadImageResult.onResult(null);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Downloads a URL's encoded image into FileUtils.getImageDownloadDir and delivers the file's
     * path on the main thread (null on failure).
     */
    public static void downloadImage(Context context, final String url, final IDownloadResult loadFileResult) {
        Uri uri = toUri(url);
        if (uri == null) {
            deliver(loadFileResult, null);
            return;
        }
        final File file = new File(FileUtils.getImageDownloadDir(context), "img_" + Integer.toHexString(url.hashCode())
                + "_" + url.length());
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(request, context);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<PooledByteBuffer> reference = dataSource.getResult();
                String path = null;
                if (reference != null) {
                    try {
                        writeToFile(new PooledByteBufferInputStream(reference.get()), file);
                        path = file.getAbsolutePath();
                    } catch (IOException e) {
                        path = null;
                    } finally {
                        CloseableReference.closeSafely(reference);
                    }
                }
                deliver(loadFileResult, path);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                deliver(loadFileResult, null);
            }
        }, CallerThreadExecutor.getInstance());
    }

    // ------------------------------------------------------------------ helpers

    private static void writeToFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private static void deliver(final IResult<Bitmap> result, final Bitmap bitmap) {
        if (result == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                result.onResult(bitmap);
            }
        });
    }

    private static void deliver(final IDownloadResult result, final String path) {
        if (result == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                result.onResult(path);
            }
        });
    }

    /** A URL or content Uri as is; a path that starts with '/' as a file Uri; empty as null. */
    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return null;
        }
        url = url.trim();
        if (url.startsWith("/")) {
            return Uri.fromFile(new File(url));
        }
        return Uri.parse(url);
    }

    private static int[] viewSize(SimpleDraweeView view) {
        int width = 0;
        int height = 0;
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if ((width <= 0 || height <= 0) && params != null) {
                width = params.width;
                height = params.height;
            }
        }
        return width > 0 && height > 0 ? new int[]{width, height} : new int[]{0, 0};
    }

    /** Blurs the decoded bitmap in place with three passes of a box blur. */
    private static class BlurPostprocessor extends BasePostprocessor {
        private static final int RADIUS = 12;

        @Override
        public String getName() {
            return "BlurPostprocessor";
        }

        @Override
        public CacheKey getPostprocessorCacheKey() {
            return new SimpleCacheKey("blur=" + RADIUS);
        }

        @Override
        public void process(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width == 0 || height == 0) {
                return;
            }
            int[] pixels = new int[width * height];
            int[] buffer = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, true);
                boxBlur(buffer, pixels, width, height, false);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
        private static void boxBlur(int[] src, int[] dst, int width, int height, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                int a = 0, r = 0, g = 0, b = 0;
                int count = 0;
                for (int i = -RADIUS; i <= RADIUS; i++) {
                    if (i >= 0 && i < length) {
                        int c = src[index(line, i, width, horizontal)];
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                        count++;
                    }
                }
                for (int i = 0; i < length; i++) {
                    dst[index(line, i, width, horizontal)] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                    int out = i - RADIUS;
                    if (out >= 0) {
                        int c = src[index(line, out, width, horizontal)];
                        a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
                        count--;
                    }
                    int in = i + RADIUS + 1;
                    if (in < length) {
                        int c = src[index(line, in, width, horizontal)];
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                        count++;
                    }
                }
            }
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            return horizontal ? line * width + i : i * width + line;
        }
    }
}
