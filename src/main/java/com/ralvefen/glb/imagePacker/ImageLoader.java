/*
 * Implementations receive the activity, the path, the target view and a requested width and
 * height.
 */
package com.ralvefen.glb.imagePacker;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片选择器显示图片的方式
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
