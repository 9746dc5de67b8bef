// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no Maven registry serves: the image
// loader the app plugs into the picker to show thumbnails and previews.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
