/*
 * Popup that confirms a transfer: it shows the recipient name from the QR model and the amount and
 * asset kind passed in, and collects a password. Pressing the keyboard's done action with a
 * non-blank password hands the trimmed text to the listener. The soft keyboard opens when the
 * popup is built, and on dismiss it is hidden again and the host window's opacity is restored.
 */
package com.ralvefen.myasset.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.models.MyassetQrcodeModel;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;

public class MyassetPaySureWindow extends PopupWindow {

    private Activity context;
    private ImageView mExit;
    private TextView mName;
    private TextView mNumber;
    private EditText mPassword;
    private OnPopwindownClickListener popwindowClickLister;
    private MyassetQrcodeModel mMyassetQrcodeModel;
    private TextView mKind;
    private String kind;
    private String number;

    /**
     * kind and number are shown as given; the listener is not a constructor argument, so
     * setPopwindowClickLister has to be called before the user submits.
     */
    public MyassetPaySureWindow(Activity context, MyassetQrcodeModel myassetQrcodeModel, String kind, String number) {
        super(context);
        this.context = context;
        this.mMyassetQrcodeModel=myassetQrcodeModel;
        this.kind=kind;
        this.number=number;
        init();
    }

    private void init() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed height of 250dp converted to pixels; the width wraps the content.
        setHeight(Tool.dip2px(context,250));

        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new poponDismissListener());

        setAnimationStyle(R.style.pop_pay_Animation);

        View view = LayoutInflater.from(context).inflate(R.layout.myasset_pop_pay_select, null);

        mExit = (ImageView) view.findViewById(R.id.exit);
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the exit icon triggers poponDismissListener like any other
                // dismiss.
                MyassetPaySureWindow.this.dismiss();
            }
        });
        mName = (TextView) view.findViewById(R.id.name);
        mNumber = (TextView) view.findViewById(R.id.number);
        mPassword = (EditText) view.findViewById(R.id.password);
       mKind = (TextView)view.findViewById(R.id.kind);

        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled; returning true consumes it, and other actions
                // get false so they keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A blank or whitespace-only password shows a toast and keeps the popup open.
                    if(TextUtils.isEmpty (  mPassword.getText ().toString ().trim ())){
                        ToastUtil.showToast ( "請輸入密碼" );
                        return true;
                    }
                    // This code does not dismiss the popup after handing on the password.
                    popwindowClickLister.pay_sure(mPassword.getText ().toString ().trim ());
                    return true;
                }
                return false;
            }
        });
        setContentView(view);
        // The keyboard opened here is hidden again by poponDismissListener.
        Tool.showKeyboard(context);
        initData();
    }

    private void initData() {

        // Frames the QR model's name as the target of the transfer.
        mName.setText("向 "+mMyassetQrcodeModel.getName()+" 轉入");
        mNumber.setText(number+" ");
        mKind.setText(kind);
    }

    /**
     * Sets the host window's alpha; exactly 1 also clears FLAG_DIM_BEHIND, and any other value
     * turns dimming on.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }


    public void setPopwindowClickLister(OnPopwindownClickListener clicklistener ){
        this.popwindowClickLister=clicklistener;
    };

    public interface OnPopwindownClickListener {
        void pay_sure(String password);

    }

    /**
     * 当popwindow消失的时候
     */
    class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity, clears dimming, and hides the keyboard opened in init.
            backgroundAlpha(context,1f);//0.0-1.0
            Tool.hideKeyboard(context);
        }
    }



}
