/*
 * Holds only the Style enum, whose single value RECTANGLE is what ImagePicker.setStyle accepts.
 */
package com.ralvefen.glb.imagePacker;

/**
 * 裁剪框
 */
public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
