/*
 * The constructor takes a fragment and stores nothing, so the object holds no state.
 */
package com.ralvefen.glb.utils;

import android.support.v4.app.Fragment;

/**
 * 选图操作；页面只创建它，选图走 ImageGridActivity
 */
public class SelectPicOperation {
    public SelectPicOperation(Fragment fragment) {
    }
}
