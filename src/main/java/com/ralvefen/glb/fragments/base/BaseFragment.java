/*
 * Base for the app's fragments. showFragment lays a page over android.R.id.content on the back
 * stack, and finishFragment pops it, or ends the activity when the stack is empty. It also
 * provides a loading dialog, a three-level province, city and county picker that records the
 * chosen ids in fields for subclasses, permission checks that request whatever is missing, and
 * opening one image in the photo viewer.
 */
package com.ralvefen.glb.fragments.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.PhotoViewVpActivity;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.models.PhotoViewBean;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.wheel.view.OptionsPickerView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Fragment 基类：叠加在 Activity 内容之上显示，返回时出栈
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Uses add rather than replace, so the page below keeps its views and state and reappears when
     * this entry is popped. commitAllowingStateLoss lets the call run after state is saved.
     */
    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so they do not fall through to the page still laid
        // out underneath.
        view.setClickable(true);
    }

    /** 关闭当前页面：有回退栈时出栈，否则结束所在 Activity */
    public void finishFragment() {
        FragmentManager manager = getFragmentManager();
        // With no fragment manager, or an empty back stack, the host activity is finished instead.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public DialogLoading showProgress() {
        return DialogLoading.showDialog(getActivity());
    }

    public DialogLoading showProgress(ViewGroup parent) {
        // parent is ignored; this shows the same dialog as showProgress().
        return showProgress();
    }

    public void closeProgress() {
        DialogLoading.cancelDialog();
    }

    /** 所选省、市、区县的 id（getCityInfo 选中后写入） */
    protected int provinceId;
    protected int cityId;
    protected int countyId;
    protected OptionsPickerView basePvOptions;

    /** 选择省市区（数据在 res/raw/region.json）：记下三级 id，回调“省市区”名称 */
    public void getCityInfo(final CityListener listener) {
        final Region[] provinces;
        // region.json is read and parsed on every call, on the calling thread; a read error is
        // rethrown as IllegalStateException.
        try (InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.region))) {
            provinces = new Gson().fromJson(reader, Region[].class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Three nested lists that share the provinces indices: names2.get(p) holds the city names
        // of province p, and names3.get(p).get(c) holds the county names of city c. A picker
        // position therefore maps straight back to a Region.
        final ArrayList<String> names1 = new ArrayList<>();
        final ArrayList<ArrayList<String>> names2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> names3 = new ArrayList<>();
        for (Region province : provinces) {
            names1.add(province.name);
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> counties = new ArrayList<>();
            // Every province and city needs a non-null children array; a missing one would fail
            // here.
            for (Region city : province.children) {
                cities.add(city.name);
                ArrayList<String> names = new ArrayList<>();
                for (Region county : city.children) names.add(county.name);
                counties.add(names);
            }
            names2.add(cities);
            names3.add(counties);
        }
        basePvOptions = new OptionsPickerView(getActivity());
        basePvOptions.setPicker(names1, names2, names3, true, 0, 0);
        basePvOptions.setCyclic(false, false, false);
        basePvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: a selection of (2, 0, 3) takes provinces[2], its first city and that
                // city's fourth county. Their ids go to provinceId, cityId and countyId, and the
                // listener gets the three names joined with no separator.
                Region province = provinces[options1];
                Region city = province.children[option2];
                provinceId = province.id;
                cityId = city.id;
                countyId = city.children[options3].id;
                listener.isChooseCity(province.name + city.name + city.children[options3].name);
            }
        });
        basePvOptions.show();
    }

    public interface CityListener {
        void isChooseCity(String cityInfo);
    }

    private static class Region {
        int id;
        String name;
        Region[] children;
    }

    /** 拍照、读相册的权限；没有时去申请并返回 false */
    public boolean checkCameraPerms() {
        return checkPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** 存储（保存图片）的权限；没有时去申请并返回 false */
    public boolean checkStoragePerms() {
        return checkPerms(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Stops at the first permission not yet granted and requests the whole set with request code
     * 1. The answer comes later through the fragment's permission-result callback, so false means
     * "ask again after that".
     */
    private boolean checkPerms(String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(perms, 1);
                return false;
            }
        }
        return true;
    }

    /** 查看大图 */
    public void initToPhotoView(String path, int pos) {
        // Opens PhotoViewVpActivity with a one-item list holding path; pos is passed as given.
        Intent intent = new Intent(getActivity(), PhotoViewVpActivity.class);
        intent.putExtra(Constant.PHOTO_BEAN, new PhotoViewBean(pos, Collections.singletonList(path)));
        getActivity().startActivity(intent);
    }
}
