// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no Maven registry serves: the picker's
// settings (image loader, single or multiple choice, how many images may be chosen), which have
// no effect here.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {

    private static ImagePicker instance;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
    }

    public void setMultiMode(boolean multiMode) {
    }

    public void setSelectLimit(int selectLimit) {
    }
}
