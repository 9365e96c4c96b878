/*
 * Popup for choosing a transaction record category: each of its labels reports a fixed category
 * string to the listener when tapped. It wraps its content, closes on a touch outside, and
 * restores the host window's opacity and dimming when dismissed. The view ids decide which string
 * is sent, and the popup does not close itself after a choice.
 */
package com.ralvefen.myasset.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.glb.R;

/**
 * ================================================
 * 类描述 :选择流水类型 toolbar布局的弹框
 * ================================================
 */

public class MyseatSelectTypeWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private OnPopSureClickListener popSureClickListener;
    /**
     * One label per category; each is bound in initView and mapped to a fixed string in onClick.
     */
    private TextView mAll ,mChanbi ,mKuangji ,mTibi ,mChongbi ,mYuanshi ,mZengsong;

    /**
     * The listener given here is the one onClick reports to; setPopwindowClickLister can replace
     * it later.
     */
    public MyseatSelectTypeWindow(Activity context, OnPopSureClickListener popSureClickListener) {
        super(context);
        this.context = context;
        this.popSureClickListener = popSureClickListener;

        initView ();
        initData ();
    }

    private void initView() {
        setWidth ( ViewGroup.LayoutParams.WRAP_CONTENT );
        setHeight ( ViewGroup.LayoutParams.WRAP_CONTENT );
        setBackgroundDrawable ( new BitmapDrawable() );
        // Outside touches close the popup; unlike the payment popups it is not made focusable.
        setOutsideTouchable ( true );
        setOnDismissListener ( new poponDismissListener() );
        setAnimationStyle ( R.style.pop_select_Animation );
        View view = LayoutInflater.from ( context ).inflate ( R.layout.myaseat_pop_select_type_layout, null );

        mAll = (TextView) view.findViewById ( R.id.all );
        mChanbi = (TextView) view.findViewById ( R.id.chanbi );
        mKuangji = (TextView) view.findViewById ( R.id.kuangji );
        mTibi = (TextView) view.findViewById ( R.id.tibi );
        mChongbi = (TextView) view.findViewById ( R.id.chongbi );
        mYuanshi = (TextView) view.findViewById ( R.id.yuanshi );
        mZengsong = (TextView) view.findViewById ( R.id.zengsong );

        mAll.setOnClickListener ( this );
        mChanbi.setOnClickListener ( this );
        mKuangji.setOnClickListener ( this );
        mTibi.setOnClickListener ( this );
        mChongbi.setOnClickListener ( this );
        mZengsong.setOnClickListener ( this );
        mYuanshi.setOnClickListener ( this );
        setContentView ( view );
    }

    /**
     * Empty; the constructor calls it once after initView.
     */
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        // The listener receives the category text itself, not the view id, and the popup stays
        // open after a choice.
        switch (v.getId ()) {
            case R.id.all:
                popSureClickListener.popSure ( "全部" );
                break;
            case R.id.chanbi:
                popSureClickListener.popSure ( "產資產" );
                break;
            case R.id.chongbi:
                popSureClickListener.popSure ( "充值資產" );
                break;
            case R.id.tibi:
                popSureClickListener.popSure ( "提取資產" );
                break;
            case R.id.kuangji:
                popSureClickListener.popSure ( "購買礦機" );
                break;
            case R.id.yuanshi:
                popSureClickListener.popSure ( "原始的資產" );
                break;

            case R.id.zengsong:
                popSureClickListener.popSure ( "贈送礦石" );
                break;
        }

    }

    /**
     * Sets the host window's alpha; exactly 1 also clears FLAG_DIM_BEHIND, and any other value
     * turns dimming on.
     */
    public void backgroundAlpha(Activity context , float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow ().getAttributes ();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow ()
                    .clearFlags ( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
        } else {
            context.getWindow ().addFlags ( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
        }
        context.getWindow ().setAttributes ( lp );
    }


    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }

    public interface OnPopSureClickListener {
        void popSure(String type);
    }

    /**
     * 当popwindow消失的时候
     */
    class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            // Puts the window back to full opacity and removes the dimming when the popup closes.
            backgroundAlpha ( context , 1f );//0.0-1.0
        }
    }

}
