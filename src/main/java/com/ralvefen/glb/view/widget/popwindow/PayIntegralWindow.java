/*
 * A confirmation popup for spending or giving points. It shows two counts, integralAll and
 * integralUse, and its confirm button calls pay_sure on the listener. The constructor copies the
 * listener, the mode and both counts, then init builds the view once, so later changes to those
 * fields are not shown. typeFrom 1 sets wording for using points, 2 sets wording for giving them,
 * and any other value keeps the layout's own texts. Cancel dismisses the popup; confirm leaves it
 * open.
 */
package com.ralvefen.glb.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.PayItemAdapter;

/**
 * <p/>
 * 积分支付弹层
 */
public class PayIntegralWindow extends PopupWindow {


    private Activity context;

    private PayItemAdapter payItemAdapter;
    /**
     * Selects the wording: 1 for using, 2 for giving, anything else for the layout defaults.
     */
    private int typeFrom;
    private TextView integralAllTV, integegralPay;

    private int integralUse;
    private int integralAll;

    private TextView textView1, textView2;


    /**
     * 页面按钮点击监听
     */
    private OnPopwindownClickListener popwindowClickLister;
    private Button pay_sure_bt;

    public PayIntegralWindow(Activity context, OnPopwindownClickListener popwindownClickLister
            , int typeFrom, int integralUse, int integralAll) {
        super(context);
        this.context = context;
        this.popwindowClickLister = popwindownClickLister;
        this.typeFrom = typeFrom;
        this.integralUse = integralUse;
        this.integralAll = integralAll;
        this.init();
    }

    private void init() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new poponDismissListener());
        // Shares the pop_pay_Animation style with the payment-method popup.
        this.setAnimationStyle(R.style.pop_pay_Animation);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_pay_integral, null);
        integralAllTV = (TextView) view.findViewById(R.id.integral_all);
        integegralPay = (TextView) view.findViewById(R.id.integral_pay);

        textView1 = (TextView) view.findViewById(R.id.textView1);
        textView2 = (TextView) view.findViewById(R.id.textView2);

        // Cancel only dismisses, and that runs poponDismissListener.
        view.findViewById(R.id.pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pay_sure_bt = (Button) view.findViewById(R.id.pay_sure);
        pay_sure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null, whether it came from the constructor or from
                // setPopwindowClickLister. The popup stays open after confirming.
                popwindowClickLister.pay_sure();
            }
        });
        // Example: typeFrom 2 switches both labels and the button text to the giving wording; 0 or
        // 3 match neither branch, so the inflated texts stay.
        if (typeFrom == 1) {
            textView1.setText("本次使用思亮积分");
            textView2.setText("使用后将不可返还");
            pay_sure_bt.setText("确认使用");
        } else if (typeFrom == 2) {
            textView1.setText("本次赠送思亮积分");
            textView2.setText("赠送后将不可返还");
            pay_sure_bt.setText("确认赠送");
        }
        // Concatenating with "" makes a String. Passing the int alone would pick
        // TextView.setText(int), which treats the number as a string resource id.
        integralAllTV.setText(integralAll + "");
        integegralPay.setText(integralUse + "");
        this.setContentView(view);
    }


    /**
     * 监听poponDismiss
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full alpha and clears the dimming whenever the popup closes, undoing any
            // earlier backgroundAlpha call with a value below 1.
            backgroundAlpha(context, 1f);
        }
    }


    /**
     * 添加背景颜色透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the activity window's alpha. Exactly 1 clears FLAG_DIM_BEHIND, and any other value,
        // for example 0.5f, adds it. setAttributes then applies the change.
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

    public interface OnPopwindownClickListener {
        void pay_sure();

    }
}
