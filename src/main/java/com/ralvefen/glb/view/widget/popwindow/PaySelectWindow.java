/*
 * A popup for choosing a payment method from a list of code strings, shown in a RecyclerView
 * through PayItemAdapter. pay_code holds the current choice. It starts as the first code, and each
 * tap in the adapter replaces it and asks the adapter to mark that row. Confirm passes the current
 * pay_code to the listener, and cancel dismisses the popup. When the popup closes, the activity
 * window returns to full alpha.
 */
package com.ralvefen.glb.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.PayItemAdapter;
import com.ralvefen.glb.intefaces.PayAdapterListener;

import java.util.List;

/**
 * <p/>
 * 设置支付方式弹层
 */
public class PaySelectWindow extends PopupWindow {


    private Activity context;

    private PayItemAdapter payItemAdapter;

    private OnPopwindownClickListener popwindowClickLister;

    private List<String> pay_codes;

    /**
     * The code chosen now; it is read only when confirm is clicked.
     */
    private String pay_code;


    public PaySelectWindow(Activity context, List<String> payCodes) {
        super(context);
        this.context = context;
        this.pay_codes = payCodes;

        this.init();
    }

    private void init() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new poponDismissListener());
        this.setAnimationStyle(R.style.pop_pay_Animation);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The list must be non-empty: its first code is the default choice, and get(0) throws
        // IndexOutOfBoundsException on an empty list.
        pay_code = pay_codes.get(0);

        View view = inflater.inflate(R.layout.pop_pay_choose, null);

        view.findViewById(R.id.pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.pay_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the most recent choice, or pay_codes.get(0) if no row was tapped.
                // setPopwindowClickLister must have been called first.
                popwindowClickLister.pay_sure(pay_code);
            }
        });

        RecyclerView mRecycleView = (RecyclerView) view.findViewById(R.id.mRecycleView);

        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list, so row positions match indexes in pay_codes.
        payItemAdapter = new PayItemAdapter(context, pay_codes,
                payAdapterListener);
        mRecycleView.setAdapter(payItemAdapter);

        this.setContentView(view);
    }

    /**
     * A field initializer runs after super(context) but before the constructor body, so this
     * listener exists when init hands it to the adapter.
     */
    PayAdapterListener payAdapterListener = new PayAdapterListener() {
        @Override
        public void setOnItemClickListener(String data, int position) {
            // Example: tapping row 2 stores the string the adapter passed and calls itemSelect(2),
            // so the adapter can show that row as selected.
            pay_code = data;
            payItemAdapter.itemSelect(position);
        }
    };


    /**
     * 监听poponDismiss
     */
    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full alpha and clears FLAG_DIM_BEHIND whenever the popup closes.
            backgroundAlpha(context, 1f);
        }
    }


    /**
     * 添加背景颜色透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Exactly 1 clears FLAG_DIM_BEHIND, and any other value, such as 0.5f, adds it.
        // setAttributes applies the new alpha to the activity window.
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
        void pay_sure(String pay_code);

    }
}
