package com.ralvefen.glb.utils;

import android.support.v4.app.Fragment;

/**
 * 为某个页面选择图片的操作；页面只创建它，选图走 ImagePicker
 */
public class SelectPicOperation {
    public SelectPicOperation(Fragment fragment) {
    }
}
