/*
 * Lets the user pick one image from the gallery and decodes a QR code from it with ZXing. The
 * picker is configured and launched with request code 100, and onPicked receives the chosen file.
 * It downsamples the image, converts the pixels to a luminance source, binarizes it and reads the
 * code. The decoded text is passed to PaySettingFragment; any ZXing read failure shows a toast
 * instead.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.imagePacker.GlideImageLoader;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.imagePacker.ImagePicker;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.fragment.PaySettingFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * 文件描述：扫描二维码
 * 從相冊選一張二維碼圖片識別，識別出的收款碼打開支付設置
 */
@EActivity(R.layout.activity_scan_qr)
public class ScanQRCodeActivity extends BaseActivity {

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("扫描二维码");
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finish();
            }
        });
    }

    @Click(R.id.pick_image)
    void pickImage() {
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        ImagePicker.getInstance().setMultiMode(false);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
    }

    @OnActivityResult(100)
    void onPicked(int resultCode, Intent data) {
        // Any other result, such as the user backing out of the picker, leaves the screen
        // unchanged.
        if (resultCode != ImageGridActivity.RESULT_CODE_ITEMS) {
            return;
        }
        // Single-selection mode was set before launch, so only the first item is used.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 先只讀尺寸：大圖縮小取樣再解碼，免得原圖和它的像素陣列佔滿內存
            BitmapFactory.decodeFile(images.get(0).path, options);
            // Integer division of the longer side by 1024: a 4000x3000 image gives 3, and anything
            // under 2048 on its longer side gives 0 or 1, which is clamped to 1 (no downsampling).
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(images.get(0).path, options);
            // An unreadable file yields a null bitmap; it is turned into ZXing's NotFoundException
            // so the same catch block shows the not-found toast.
            if (bitmap == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            // ZXing needs packed ARGB ints for the whole image, one entry per pixel, read row by
            // row with the bitmap width as the stride.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            // HybridBinarizer converts the luminance data to black and white, and QRCodeReader
            // throws a ReaderException subtype when no code is found.
            showFragment(PaySettingFragment.getInstance(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (ReaderException e) {
            ToastUtil.showToast("未識別到二維碼");
        }
    }
}
