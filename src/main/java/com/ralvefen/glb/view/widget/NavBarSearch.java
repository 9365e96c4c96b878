/*
 * Inflates a search title bar into itself: a left item, a middle box with an icon and a title, and
 * a right area with an icon, a title and a red-dot tip. Clicks on the left item, the whole right
 * area and the middle box go to onLeftMenuClick, onRightMenuClick and onMiddleMenuClick of one
 * listener object. The listener's methods do nothing unless overridden, and it is read when a
 * click happens, so it may be set after construction.
 */
package com.ralvefen.glb.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;

/**
 * 搜索标题栏：左侧图标，中间搜索框（显示热搜词），右侧图标加文字（带红点提示）
 */
public class NavBarSearch extends RelativeLayout {
    private TextView leftMenu;
    private ImageView rightImage;
    private TextView rightTitle;
    private View redTip;
    private View middle;
    private ImageView middleImage;
    private TextView middleTitle;
    private OnMenuClickListener listener;

    public NavBarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_navbar_search, this, true);
        leftMenu = (TextView) findViewById(R.id.nav_left);
        rightImage = (ImageView) findViewById(R.id.nav_right_icon);
        rightTitle = (TextView) findViewById(R.id.nav_right);
        redTip = findViewById(R.id.nav_red_tip);
        middle = findViewById(R.id.nav_middle);
        middleImage = (ImageView) findViewById(R.id.nav_middle_icon);
        middleTitle = (TextView) findViewById(R.id.nav_title);
        leftMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeftMenuClick(v);
            }
        });
        // The click is set on the container nav_right_menu rather than on the icon or title alone,
        // so a tap anywhere in that area counts; the container itself is not kept in a field.
        findViewById(R.id.nav_right_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightMenuClick(v);
            }
        });
        // The whole middle box is the click target; its title is only displayed here, not edited.
        middle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMiddleMenuClick(v);
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setLeftImage(int resId) {
        leftMenu.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** 左侧菜单是否显示 */
    public void setLeftTitleVb(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden left item takes no space; its icon is set
        // separately through setLeftImage.
        leftMenu.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightTitle(String title) {
        rightTitle.setText(title);
    }

    /**
     * Takes a color resource id and resolves it through getResources().
     */
    public void setRightTitleColor(int colorRes) {
        rightTitle.setTextColor(getResources().getColor(colorRes));
    }

    /** 右侧消息红点 */
    public void setRedTip(boolean visible) {
        // GONE hides the dot without leaving a gap.
        redTip.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Replaces the middle box's background with a drawable resource.
     */
    public void setRelaMiddlebg(int resId) {
        middle.setBackgroundResource(resId);
    }

    public void setRelaMiddleImage(int resId) {
        middleImage.setImageResource(resId);
    }

    public void setMiddTitle(String title) {
        middleTitle.setText(title);
    }

    /**
     * Returns the title currently shown in the middle box, whether it came from setMiddTitle or
     * from the layout.
     */
    public String getMiddleTitle() {
        return middleTitle.getText().toString();
    }

    public static class OnMenuClickListener {
        public void onLeftMenuClick(View view) {
        }

        public void onRightMenuClick(View view) {
        }

        public void onMiddleMenuClick(View view) {
        }
    }
}
