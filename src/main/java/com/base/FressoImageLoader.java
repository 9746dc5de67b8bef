package com.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.fresco.a.a_2;
import com.facebook.fresco.a.d.b_2;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * FressoImageLoader
 * --------------------------------
 * ImageLoader基于Fresco加载图片
 */
public class FressoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final ImageView imageView, int width,
                             int height) {
        a_2.a(activity, path, width, height, new b_2<Bitmap>() {
            @Override
            public void a(Bitmap result) {
                imageView.setImageBitmap(result);
            }
        });
    }

    @Override
    public void displayImagePreview(Activity activity, String path, final ImageView imageView,
                                    int width, int height) {
        a_2.a(activity, path, width, height, new b_2<Bitmap>() {
            @Override
            public void a(Bitmap result) {
                imageView.setImageBitmap(result);
            }
        });
    }

    @Override
    public void clearMemoryCache() {

    }
}
