/*
 * Ignores the activity, width and height and passes only the path and the view to the app's utils
 * ImageLoader.loadImage.
 */
package com.ralvefen.glb.imagePacker;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 用 Glide 显示本地图片
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        com.ralvefen.glb.utils.ImageLoader.loadImage(path, imageView);
    }
}
