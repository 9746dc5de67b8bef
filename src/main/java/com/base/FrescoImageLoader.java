/*
 * Adapts the image picker's ImageLoader interface to the Fresco helper, so each display request
 * loads a bitmap for the path and size and sets it on the given ImageView in a callback.
 */
package com.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.fresco.helper.listener.IResult;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * FrescoImageLoader
 * --------------------------------
 * ImageLoader基于Fresco加载图片
 */
public class FrescoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final ImageView imageView, int width,
                             int height) {
        // The ImageView is final so the anonymous callback can set the loaded bitmap on it.
        com.facebook.fresco.helper.ImageLoader.loadImage(activity, path, width, height, new IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                imageView.setImageBitmap(result);
            }
        });
    }

    @Override
    public void displayImagePreview(Activity activity, String path, final ImageView imageView,
                                    int width, int height) {
        // Previews follow the same path as displayImage and differ only in the width and height
        // passed in.
        com.facebook.fresco.helper.ImageLoader.loadImage(activity, path, width, height, new IResult<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                imageView.setImageBitmap(result);
            }
        });
    }

    @Override
    public void clearMemoryCache() {

    }
}
