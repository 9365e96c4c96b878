/*
 * Builds the app's image folder, glb, under the shared pictures directory and returns its path.
 */
package com.ralvefen.glb.utils;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件目錄
 */
public class FileUtils {

    /** 保存圖片的目錄：相冊下的 glb */
    public static String getImgDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "glb");
        // The mkdirs result is ignored; it returns false when the folder already exists.
        dir.mkdirs();
        return dir.getPath();
    }
}
