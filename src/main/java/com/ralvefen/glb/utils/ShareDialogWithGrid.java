/*
 * Opens a dialog with a four-column grid of share targets. When one is tapped it closes the dialog
 * and shares the given title, text, image and link to that platform through the Umeng ShareAction,
 * passing along the callback from setShareCallback. setShareCallback returns this so that it can
 * be chained before show.
 */
package com.ralvefen.glb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.ShareGridAdapter;
import com.ralvefen.glb.intefaces.ShareCallback;
import com.ralvefen.glb.models.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Arrays;
import java.util.List;

/**
 * 分享面板：选择平台后分享
 */
public class ShareDialogWithGrid {
    private final Activity activity;
    private ShareCallback shareCallback;

    public ShareDialogWithGrid(Activity activity) {
        this.activity = activity;
    }

    public ShareDialogWithGrid setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    public void show(final String title, final String desc, final UMImage image, final String url) {
        // Five targets in a fixed order; the tapped position indexes this same list, so the
        // adapter has to show them in the same order.
        final List<ShareInfo> list = Arrays.asList(
                new ShareInfo("微信", R.drawable.share_weixin, SHARE_MEDIA.WEIXIN),
                new ShareInfo("朋友圈", R.drawable.share_circle, SHARE_MEDIA.WEIXIN_CIRCLE),
                new ShareInfo("QQ", R.drawable.share_qq, SHARE_MEDIA.QQ),
                new ShareInfo("QQ空间", R.drawable.share_qzone, SHARE_MEDIA.QZONE),
                new ShareInfo("微博", R.drawable.share_sina, SHARE_MEDIA.SINA));
        final Dialog dialog = new Dialog(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        // With four columns the five targets make one full row and a second row holding one item.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        ShareGridAdapter adapter = new ShareGridAdapter(activity, list);
        adapter.setmItemClickListner(new ShareGridAdapter.OnRecyclerViewItemCallBack() {
            @Override
            public void onItemClick(View v, int pos) {
                // The dialog is dismissed first, so it is not left open behind the platform's
                // share screen.
                dialog.dismiss();
                // shareCallback is read from the field at tap time, so a callback set after show
                // but before the tap still applies; if none was ever set, null is passed.
                new ShareAction(activity).setPlatform(list.get(pos).getMedia()).withTitle(title).withText(desc)
                        .withMedia(image).withTargetUrl(url).setCallback(shareCallback).share();
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.setContentView(recyclerView);
        dialog.show();
    }
}
