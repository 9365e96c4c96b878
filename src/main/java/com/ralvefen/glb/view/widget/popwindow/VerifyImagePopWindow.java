/*
 * Shows a full-width popup with one of three bundled images and a tappable area that notifies a
 * listener. The constructor only stores the activity; setImage picks the image index and builds
 * the whole popup, so it has to be called before the popup is shown. Building also dims the
 * activity window to 0.3 alpha, and dismissing restores it to 1.
 */
package com.ralvefen.glb.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvefen.glb.R;

public class VerifyImagePopWindow extends PopupWindow {
    private ImageView verifty_img;
    private Activity context;
    private RelativeLayout pop_sure;
    private OnPopSureClickListener popSureClickListener;
    /**
     * Index into ver_img; only 0, 1 and 2 select an image.
     */
    private int num_img =0;
    private int[]ver_img={R.drawable.renzheng_img_1,R.drawable.renzheng_img_2,R.drawable.renzheng_img_3};

    public VerifyImagePopWindow(Activity context) {
        super(context);
        this.context = context;

    }

    /**
     * Each call rebuilds the content view and dims the window again; an index outside 0 to 2
     * throws an ArrayIndexOutOfBoundsException when ver_img is read.
     */
    public void setImage(int num_img){
        this.num_img=num_img;
        init();
    }
    private void init() {
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度,这里为包裹孩子
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景为透明色
        setBackgroundDrawable(new BitmapDrawable());
        //点击外部可关闭
        setOutsideTouchable(true);
        // With clipping off, the popup may extend past the screen edges.
        setClippingEnabled(false);
        // The dim starts as soon as the popup is built, before it is shown.
        backgroundAlpha(context, 0.3f);

        setOnDismissListener(new poponDismissListener());
        View view = LayoutInflater.from(context).inflate(R.layout.pop_verify_image, null);
         verifty_img = (ImageView) view.findViewById(R.id.verify_img);
        pop_sure = (RelativeLayout) view.findViewById(R.id.pop_photo);

        // Glide loads the drawable resource into the image with a cross-fade and caches the
        // decoded result on disk.
        Glide.with(context).load(ver_img[num_img]).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(verifty_img);
        //设置contentView
        setContentView(view);
        pop_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the area are ignored until a listener is set.
                if (popSureClickListener != null) {
                    popSureClickListener.popSurePhone();
                }
            }
        });
    }



    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Alpha 1 clears the dim-behind flag; any other value, like the 0.3 used in init, sets it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public interface OnPopSureClickListener {
        void popSurePhone();
    }

    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // 关闭popwindow恢复半透明效果
            backgroundAlpha(context, 1);
        }

    }
}
