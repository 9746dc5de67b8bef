// Stand-in for fresco-helper (com.facebook.fresco.helper, hpdx), which no Maven registry serves:
// a controller listener that, once the image is set, gives its view the image's aspect ratio
// (height follows the view's width).
package com.facebook.fresco.helper.controller;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class SingleImageControllerListener extends BaseControllerListener<ImageInfo> {

    private final SimpleDraweeView draweeView;

    public SingleImageControllerListener(SimpleDraweeView draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo == null || draweeView == null || imageInfo.getWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        int width = draweeView.getWidth() > 0 ? draweeView.getWidth() : (params != null ? params.width : 0);
        if (params != null && width > 0) {
            params.height = (int) ((float) width * imageInfo.getHeight() / imageInfo.getWidth());
            draweeView.setLayoutParams(params);
        }
    }
}
