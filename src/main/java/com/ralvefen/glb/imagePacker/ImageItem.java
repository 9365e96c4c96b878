/*
 * Serializable, so selected images can be put in Intent extras or Bundles.
 */
package com.ralvefen.glb.imagePacker;

import java.io.Serializable;

/**
 * 选中的图片：本地路径；name 为 "1" 表示已上传的网络图片
 */
public class ImageItem implements Serializable {
    public String path;
    public String name;
}
