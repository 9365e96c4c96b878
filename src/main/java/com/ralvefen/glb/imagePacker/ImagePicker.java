/*
 * Shared settings object, created on first use. Callers set the image loader, multi-select mode,
 * selection limit and camera option, and the getters return them. The crop setters accept values
 * but store nothing.
 */
package com.ralvefen.glb.imagePacker;

/**
 * 图片选择器的设置（单例），ImageGridActivity 按它选图
 */
public class ImagePicker {
    private static ImagePicker instance;
    private ImageLoader imageLoader;
    /**
     * Defaults are multi-select on, up to 9 images and camera off. There is no loader until
     * setImageLoader is called.
     */
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean showCamera;

    /**
     * Creates the instance on the first call, and later calls return the same one. Settings
     * therefore carry over to later pickers until they are changed.
     */
    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    // 裁剪设置：调用处都不裁剪（setCrop(false)），以下设置不起作用
    public void setCrop(boolean crop) {
    }

    public void setStyle(CropImageView.Style style) {
    }

    public void setFocusWidth(int width) {
    }

    public void setFocusHeight(int height) {
    }

    public void setOutPutX(int x) {
    }

    public void setOutPutY(int y) {
    }

    public void setSaveRectangle(boolean saveRectangle) {
    }
}
