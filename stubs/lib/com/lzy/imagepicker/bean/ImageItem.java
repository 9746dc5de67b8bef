// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no Maven registry serves: one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
}
