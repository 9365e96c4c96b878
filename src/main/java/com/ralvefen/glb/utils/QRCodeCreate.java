/*
 * Encodes a string as a QR code into a square bitmap and shows it in an ImageView. builder stores
 * the content, codeSide sets the side length, and into does the encoding. into uses side as set,
 * so codeSide must be called first.
 */
package com.ralvefen.glb.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * 生成二維碼圖片：QRCodeCreate.builder(內容).codeSide(邊長).into(imageView)
 */
public class QRCodeCreate {
    private final String content;
    private int side;

    private QRCodeCreate(String content) {
        this.content = content;
    }

    public static QRCodeCreate builder(String content) {
        return new QRCodeCreate(content);
    }

    public QRCodeCreate codeSide(int side) {
        this.side = side;
        return this;
    }

    public void into(ImageView imageView) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[side * side];
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // The fill is row by row: pixel (x, y) goes to index y * side + x, so with
                    // side 200 the point (5, 2) lands at index 405.
                    pixels[y * side + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            ToastUtil.showToast("二維碼生成失敗");
        }
    }
}
