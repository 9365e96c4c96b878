/*
 * A comment input popup with an EditText and a send TextView. A click on send hands the typed text
 * to the caller's listener and then clears the field. If the text equals the empty string, a toast
 * is shown and nothing is sent. The window is focusable, so the field can take keyboard input, and
 * a tap outside dismisses it. backgroundAlpha is public, so callers can dim the activity.
 */
package com.ralvefen.glb.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.utils.ToastUtil;

/**
 * <p/>
 * 文章评论输入框
 */
public class CommentPopWindow extends PopupWindow {

    private Activity context;
    private EditText mSentContent;
    private TextView mSentTv;

    private OnPopwindownClickListener popwindowClickLister;

    public CommentPopWindow(Activity context) {
        super(context);
        this.context = context;
        this.init();
    }

    private void init() {
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // Focusable so the EditText can receive the soft keyboard and typed input.
        this.setFocusable(true);
        this.setOnDismissListener(new poponDismissListener());
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_comment_layout, null);
        mSentTv = (TextView) view.findViewById(R.id.bt_send);
        mSentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected; text of spaces only, such as " ",
                // passes and is sent.
                if(mSentContent.getText().toString().equals("")){
                    ToastUtil.showToast("评论不能为空");
                }else {
                    // setPopwindowClickLister must have been called before the first send.
                    popwindowClickLister.send(mSentContent.getText().toString());
                    // Clearing after a send leaves the field empty for the next comment while the
                    // popup stays open.
                    mSentContent.setText("");
                }

            }
        });
        // This lookup comes after the click listener is set, which works because the listener
        // reads the field only on a click, after init has finished.
        mSentContent=(EditText)view.findViewById(R.id.tv_send_content);

        this.setContentView(view);
    }

    /**
     * 监听poponDismiss
     */
    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
        }
    }


    /**
     * 添加背景颜色透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the whole activity window. A value of exactly 1 clears
        // FLAG_DIM_BEHIND, and any other value, such as 0.5f, adds it. setAttributes then applies
        // the change.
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
        void send(String content);
    }
}
