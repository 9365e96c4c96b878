/*
 * Drives identity verification. On creation it asks UserManager for the saved verification, stores
 * its status under USERAUTHSTATUS, and shows VerifyStatusFragment when that status is non-zero.
 * Otherwise the user fills three photo slots: tapping a slot opens ImageGridActivity straight into
 * the camera, with the slot index as request code, and the returned path is stored and previewed.
 * Next goes on only when all three paths are set, and hands them to VerifyFragment.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.fragments.VerifyFragment;
import com.ralvefen.glb.fragments.VerifyStatusFragment;
import com.ralvefen.glb.imagePacker.GlideImageLoader;
import com.ralvefen.glb.imagePacker.ImageGridActivity;
import com.ralvefen.glb.imagePacker.ImageItem;
import com.ralvefen.glb.imagePacker.ImagePicker;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.VerifyRequestBody;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 实名认证：取回审核状态存入 USERAUTHSTATUS，已提交过就显示认证状态；
 * 否则先拍身份证人像面、国徽面、手持照，再到 VerifyFragment 填写实名信息（参数 VERIFY_IMAGE 为三张照片）
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * An id's index here is both its request code and its slot in paths, so the two lists share
     * one order: front, back, hand-held.
     */
    private final int[] photoIds = {R.id.photo_front, R.id.photo_back, R.id.photo_hand};
    /**
     * A null slot means that photo has not been taken yet. The list always holds three entries,
     * because results replace slots with set and never add.
     */
    private final ArrayList<String> paths = new ArrayList<>(Arrays.asList(null, null, null));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        NavBarBack navBar = (NavBarBack) findViewById(R.id.mNavbar);
        navBar.setLeftMenuIcon(R.drawable.back_black);
        navBar.setMiddleTitle(getString(R.string.Identfication));
        navBar.setRightTxtIsVisible(false);
        navBar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finish();
            }
        });
        for (int id : photoIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_next).setOnClickListener(this);
        UserManager.getVerified(new ResponseResultListener<VerifyRequestBody>() {
            @Override
            public void success(VerifyRequestBody returnMsg) {
                SecurePreferences.getInstance().edit().putInt("USERAUTHSTATUS", returnMsg.getStatus()).commit();
                showStatus();
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure the status stored earlier decides. A user stored as submitted still
                // gets the status page; with nothing stored, the default 0 keeps the photo form.
                showStatus();
            }
        });
    }

    private void showStatus() {
        // Any non-zero status shows the status page; 0, which is also the default when nothing is
        // stored, leaves the form in place.
        if (SecurePreferences.getInstance().getInt("USERAUTHSTATUS", 0) != 0) {
            showFragment(new VerifyStatusFragment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            if (paths.contains(null)) {
                ToastUtil.showToast("请完善证件照片信息");
                return;
            }
            VerifyFragment fragment = new VerifyFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("VERIFY_IMAGE", paths);
            fragment.setArguments(bundle);
            showFragment(fragment);
        } else {
            // The picker singleton is put into single mode before each launch, so one shot or tap
            // returns one image.
            ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
            ImagePicker.getInstance().setMultiMode(false);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            for (int i = 0; i < photoIds.length; i++) {
                if (photoIds[i] == v.getId()) {
                    // The request code is the slot index: 0, 1 or 2 for front, back and hand-held.
                    startActivityForResult(intent, i);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode below photoIds.length excludes other requests. A cancel or any other result
        // code leaves the slot unchanged.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode < photoIds.length) {
            // Only the first returned item is used; in single mode the picker returns one.
            String path = ((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items")).get(0).path;
            paths.set(requestCode, path);
            ImageLoader.loadImage(path, (ImageView) findViewById(photoIds[requestCode]));
        }
    }
}
