/*
 * Picks images from the device's MediaStore, newest first, in a grid, and returns the choice to
 * the caller as a list of ImageItem. The ImagePicker singleton supplies the mode, the camera
 * button, the selection limit and the image loader. In single mode one tap returns that image. In
 * multi mode the grid's checked positions hold the choice, and the right menu returns it. A camera
 * shot is saved as a JPEG and returned alone; with TAKE set, the camera opens at once and
 * cancelling it closes the screen.
 */
package com.ralvefen.glb.imagePacker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 选图：列出相册（MediaStore）里的图片。单选时点一张即返回；多选时勾选（不超过选择数量）后点“完成”返回。
 * 可拍照（extra "TAKE" 为 true 时直接打开相机）。extra "IMAGES" 为已选图片。
 * 返回 resultCode 1004，extra "extra_result_items" 为 ArrayList&lt;ImageItem&gt;
 */
public class ImageGridActivity extends BaseActivity {
    public static final int RESULT_CODE_ITEMS = 1004;
    private static final int REQUEST_CAMERA = 1001;
    /**
     * Filled once in onCreate in query order; its positions are the grid positions that the
     * checked states refer to.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private ImagePicker picker = ImagePicker.getInstance();
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        NavBarBack navBar = (NavBarBack) findViewById(R.id.mNavbar);
        navBar.setLeftMenuIcon(R.drawable.back_black);
        navBar.setMiddleTitle("图片");
        navBar.setRightTxtIsVisible(false);
        if (picker.isMultiMode()) {
            navBar.setRightTxt("完成");
        }
        navBar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finish();
            }

            @Override
            public void onRightMenuClick(View view) {
                // Builds the result from checked positions in grid order, not the order of
                // tapping; with nothing checked, an empty list is still returned.
                ArrayList<ImageItem> selected = new ArrayList<>();
                SparseBooleanArray checked = grid.getCheckedItemPositions();
                for (int i = 0; i < images.size(); i++) {
                    if (checked.get(i)) selected.add(images.get(i));
                }
                finishWith(selected);
            }
        });
        View camera = findViewById(R.id.btn_camera);
        camera.setVisibility(picker.isShowCamera() ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });

        // Only the DATA column, the file path, is requested, so getString(0) reads it. A null
        // cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                images.add(item);
            }
            cursor.close();
        }
        grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses recycled views. A new view is 110dp high, centre-cropped and padded 3dp,
                // with a primary-colour background drawn only in the activated state, which
                // multiple-choice mode gives to checked items.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool.dip2px(parent.getContext(), 110)));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    int padding = Tool.dip2px(parent.getContext(), 3);
                    imageView.setPadding(padding, padding, padding, padding);
                    StateListDrawable background = new StateListDrawable();
                    background.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
                    imageView.setBackground(background);
                }
                picker.getImageLoader().displayImage(ImageGridActivity.this, images.get(position).path, imageView, 0, 0);
                return imageView;
            }
        });
        if (picker.isMultiMode()) {
            grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            // Pre-checks every image whose path equals one in IMAGES, comparing each image with
            // each selected item; a missing extra checks nothing.
            ArrayList<ImageItem> selected = (ArrayList<ImageItem>) getIntent().getSerializableExtra("IMAGES");
            for (int i = 0; selected != null && i < images.size(); i++) {
                for (ImageItem item : selected) {
                    if (images.get(i).path.equals(item.path)) grid.setItemChecked(i, true);
                }
            }
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!picker.isMultiMode()) {
                    ArrayList<ImageItem> selected = new ArrayList<>();
                    selected.add(images.get(position));
                    finishWith(selected);
                } else if (grid.getCheckedItemCount() > picker.getSelectLimit()) {
                    grid.setItemChecked(position, false);
                    ToastUtil.showToast("最多选择" + picker.getSelectLimit() + "张图片");
                }
            }
        });
        // The grid is still built behind the camera, so it shows if the user returns without a
        // photo and TAKE is not set.
        if (getIntent().getBooleanExtra("TAKE", false)) {
            takePicture();
        }
    }

    private void takePicture() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode == RESULT_OK && data != null) {
            // 相机返回的照片存成文件
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The current time in milliseconds gives each shot its own file name in the app's
            // external pictures folder.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                ToastUtil.showToast("照片保存失败");
                return;
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            ArrayList<ImageItem> selected = new ArrayList<>();
            selected.add(item);
            finishWith(selected);
        } else if (getIntent().getBooleanExtra("TAKE", false)) {
            finish();
        }
    }

    private void finishWith(ArrayList<ImageItem> selected) {
        // The result code is 1004 rather than RESULT_OK, so callers compare it against
        // RESULT_CODE_ITEMS, as VerifyActivity does.
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", selected));
        finish();
    }
}
