/*
 * Serializable bundle of an image path list and the index to show first.
 */
package com.ralvefen.glb.models;

import java.io.Serializable;
import java.util.List;

/**
 * 图片浏览：起始位置与图片地址
 */
public class PhotoViewBean implements Serializable {
    /**
     * Expected to index into paths, e.g. 2 means the third image; this class does not check it.
     */
    private int position;
    private List<String> paths;

    public PhotoViewBean(int position, List<String> paths) {
        this.position = position;
        this.paths = paths;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getPaths() {
        return paths;
    }
}
