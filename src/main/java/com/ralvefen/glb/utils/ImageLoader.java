package com.ralvefen.glb.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    public static void loadResourceImage(int resId, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(resId).placeholder(placeholder).into(imageView);
    }
}
