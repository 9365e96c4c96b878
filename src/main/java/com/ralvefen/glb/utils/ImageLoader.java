/*
 * Glide wrappers that load an image URL or resource into an ImageView, shown plain, with rounded
 * corners or as a circle. The rounded and circular paths share loadRounded, which decodes a bitmap
 * and wraps it in a RoundedBitmapDrawable.
 */
package com.ralvefen.glb.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageLoader {
    public static void loadImage(String url, ImageView imageView) {
        // RESULT caches the final transformed image on disk rather than the source.
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    /** 圆角图片 */
    public static void loadImageRadio(String url, ImageView imageView, int radius) {
        // A non-negative radius keeps loadRounded on the corner-radius branch; a negative one
        // would switch it to a circle.
        loadRounded(url, imageView, 0, radius);
    }

    /** 圆形图片，加载前显示 placeholder */
    public static void loadCircleImage(String url, ImageView imageView, int placeholder) {
        // -1 is the marker that loadRounded turns into a circular drawable instead of a corner
        // radius.
        loadRounded(url, imageView, placeholder, -1);
    }

    private static void loadRounded(String url, final ImageView imageView, int placeholder, final float radius) {
        Glide.with(imageView.getContext()).load(url).asBitmap().placeholder(placeholder).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                if (radius < 0) {
                    drawable.setCircular(true);
                } else {
                    drawable.setCornerRadius(radius);
                }
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public static void loadResourceImage(int resId, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(resId).placeholder(placeholder).into(imageView);
    }
}
