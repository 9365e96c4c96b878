/*
 * Inflates a title-bar layout into itself and offers setters for the back item, the centre title
 * and the right-hand text or icon. Clicks on the left item go to onLeftMenuClick, and clicks on
 * either right item go to onRightMenuClick of one listener object. The listener is a class with
 * empty methods, so callers override only what they need, and it is read at click time, so it can
 * be set at any point after construction.
 */
package com.ralvefen.glb.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;

/**
 * 标题栏：左侧返回图标，中间标题，右侧文字或图标
 */
public class NavBarBack extends RelativeLayout {
    private TextView leftMenu;
    private TextView rightMenu;
    private TextView middleTitle;
    private TextView rightTxt;
    private OnMenuClickListener listener;

    public NavBarBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout, and
        // findViewById on this finds them right away.
        LayoutInflater.from(context).inflate(R.layout.view_navbar_back, this, true);
        leftMenu = (TextView) findViewById(R.id.nav_left);
        rightMenu = (TextView) findViewById(R.id.nav_right_icon);
        middleTitle = (TextView) findViewById(R.id.nav_title);
        rightTxt = (TextView) findViewById(R.id.nav_right);
        leftMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeftMenuClick(v);
            }
        });
        // The right text and the right icon share one listener; the caller can tell them apart
        // only by the view passed in.
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightMenuClick(v);
            }
        };
        rightTxt.setOnClickListener(right);
        rightMenu.setOnClickListener(right);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setLeftMenuIcon(int resId) {
        leftMenu.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftMenuEnabled(boolean enabled) {
        leftMenu.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * Setting an icon also makes the right icon visible.
     */
    public void setRightMenuIcon(int resId) {
        rightMenu.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightMenu.setVisibility(VISIBLE);
    }

    public void setMiddleTitle(String title) {
        middleTitle.setText(title);
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through
     * getResources().getColor.
     */
    public void setMiddleTitleColor(int colorRes) {
        middleTitle.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * An overload of View.setBackground that takes a color resource id; the Drawable version is
     * left as it is.
     */
    public void setBackground(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * Setting text also shows it; setRightTxtIsVisible hides it again.
     */
    public void setRightTxt(String txt) {
        rightTxt.setText(txt);
        rightTxt.setVisibility(VISIBLE);
    }

    public void setRightTxtIsVisible(boolean visible) {
        rightTxt.setVisibility(visible ? VISIBLE : GONE);
    }

    public static class OnMenuClickListener {
        public void onLeftMenuClick(View view) {
        }

        public void onRightMenuClick(View view) {
        }
    }
}
