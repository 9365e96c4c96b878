/*
 * A home-screen menu popup that, once constructed, dims the activity to half alpha and shows
 * itself at the bottom of the screen. init inflates the layout and binds seven option views and
 * one close image. A click on any of them calls one method of OnPopwindownClickListener, but only
 * if a listener is set. Dismissal, by an outside tap or by dismiss(), runs poponDismissListener,
 * which restores full alpha and clears the dimming. No click handler here dismisses the popup;
 * that is left to the listener.
 */
package com.ralvefen.glb.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralvefen.glb.R;

/**
 * <p/>
 * 主页弹层
 */
public class DialogPopWindow extends PopupWindow {
    /**
     * The close image; its click reports popDestory.
     */
    private ImageView imageView;
    private RelativeLayout relaYinlian;
    private RelativeLayout relaTixian;
    private RelativeLayout relaSaoma;

    private Activity context;

    /**
     * Null until setPopwindowClickLister is called, which can only happen after the constructor
     * has already shown the popup.
     */
    private OnPopwindownClickListener popwindowClickLister;

    private LinearLayout pop_home;
    private LinearLayout pop_benfit;
    private LinearLayout pop_share;
    private LinearLayout pop_mine;

    public DialogPopWindow(Activity context) {
        super(context);
        this.context = context;
        this.init();
    }

    private void init() {

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // Dims the activity before showing. 0.5f sets the window alpha to half and adds
        // FLAG_DIM_BEHIND; the dismiss listener undoes both.
        this.backgroundAlpha(context, 0.5f);
        // Registered before showAtLocation, so any dismissal restores the activity's appearance.
        this.setOnDismissListener(new poponDismissListener());
        this.setAnimationStyle(R.style.pop_windows_Animation);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_choose, null);
        // The content view must be set before showAtLocation, since that call displays whatever
        // view is current.
        this.setContentView(view);
        // The popup is shown from inside the constructor, at the bottom with zero offsets, so
        // callers need not show it. Any listener is attached only after it is already visible.
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The lookups follow showing the popup; they only read the inflated view, so the order
        // does not matter.
        relaYinlian = (RelativeLayout) view.findViewById(R.id.relaYinlian);
        relaSaoma = (RelativeLayout) view.findViewById(R.id.relaSaoma);
        relaTixian = (RelativeLayout) view.findViewById(R.id.relaTixian);
        imageView = (ImageView) view.findViewById(R.id.imageView);

        pop_home = (LinearLayout) view.findViewById(R.id.pop_home);
        pop_benfit = (LinearLayout) view.findViewById(R.id.pop_benfit);
        pop_share = (LinearLayout) view.findViewById(R.id.pop_share);
        pop_mine = (LinearLayout) view.findViewById(R.id.pop_mine);

        pop_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler checks for a listener because taps can arrive before
                // setPopwindowClickLister has run; such taps do nothing.
                if (popwindowClickLister != null) {
                    popwindowClickLister.popHome();
                }
            }
        });

        pop_benfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popwindowClickLister != null) {
                    popwindowClickLister.popBenfit();
                }
            }
        });

        pop_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popwindowClickLister != null) {
                    popwindowClickLister.popShare();
                }
            }
        });

        pop_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popwindowClickLister != null) {
                    popwindowClickLister.popMine();
                }
            }
        });


        // The three RelativeLayout options report through methods named after the views
        // themselves.
        relaYinlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popwindowClickLister != null) {
                    popwindowClickLister.relaYinlian();
                }
            }
        });
        relaSaoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popwindowClickLister != null) {
                    popwindowClickLister.relaSaoma();
                }
            }
        });
        relaTixian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (popwindowClickLister != null) {
                    popwindowClickLister.relaTixian();
                }
            }
        });
        // The close image reports popDestory instead of dismissing directly, so closing is up to
        // the listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popwindowClickLister != null) {
                    popwindowClickLister.popDestory();
                }
            }
        });

    }


    /**
     * 监听poponDismiss
     */
    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // Passing 1f makes backgroundAlpha clear FLAG_DIM_BEHIND as well as restore full
            // alpha.
            backgroundAlpha(context, 1f);
        }
    }


    /**
     * 添加背景颜色透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Example: 0.5f sets the alpha to half and adds FLAG_DIM_BEHIND, and 1f restores the alpha
        // and clears the flag. Only exactly 1 counts as undimmed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }


    public void setPopwindowClickLister(OnPopwindownClickListener clicklistener) {
        popwindowClickLister = clicklistener;
    }

    /**
     * One callback for each tappable view: four from the pop_ LinearLayouts, three from the
     * RelativeLayouts, and popDestory from the close image.
     */
    public interface OnPopwindownClickListener {
        void popHome();

        void popBenfit();

        void popShare();

        void popMine();

        void popDestory();

        void relaTixian();

        void relaYinlian();

        void relaSaoma();
    }
}
