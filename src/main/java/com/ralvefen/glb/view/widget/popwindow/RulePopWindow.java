/*
 * Shows a full-width, content-height popup built from the rule layout, with a close icon that
 * dismisses it; however it closes, the dismiss listener returns the activity window to full
 * opacity. All setup runs in the constructor.
 */
package com.ralvefen.glb.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralvefen.glb.R;
import com.ralvefen.glb.models.SkuProp;

/**
 * Description:规则弹窗
 */
public class RulePopWindow extends PopupWindow {
    private Activity context;
    private OnPopSureClickListener popSureClickListener;

    public RulePopWindow(Activity context) {
        super(context);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度,这里为包裹孩子
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景为透明色
        setBackgroundDrawable(new BitmapDrawable());
        //点击外部可关闭
        setOutsideTouchable(true);
        // Registered before the popup is shown, so every dismissal, including outside touches,
        // restores the window.
        setOnDismissListener(new poponDismissListener());
        //设置动画效果
        setAnimationStyle(R.style.pop_pay_Animation);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_rule, null);
        // The close icon dismisses the popup, which then runs the dismiss listener.
        view.findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置contentView
        setContentView(view);

    }

    public void initData() {

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the activity window's alpha; exactly 1 clears the dim-behind flag and any other
        // value adds it. In this class it is only called with 1, on dismiss.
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
        void popSure(SkuProp skuProp, int carNum);
    }

    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }

    /**
     * Undoes any dimming of the activity window when the popup closes.
     */
    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // 关闭popwindow恢复半透明效果
            backgroundAlpha(context, 1);
        }

    }
}
