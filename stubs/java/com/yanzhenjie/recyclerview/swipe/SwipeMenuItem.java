/* Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x: one menu item, an image of the given size. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {
    final Context context;
    int image, width, height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
