/*
 * Builds a form row by inflating view_item2 into itself and keeping its title text and input
 * field, then exposes setters for the title, hint, text and length limit, and getters for the
 * input field and its trimmed text.
 */
package com.ralvefen.glb.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;

/**
 * 表单一行：左侧标题，右侧输入框
 */
public class ItemView2 extends LinearLayout {
    private TextView txtLeft;
    private EditText edtRight;

    public ItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_item2, this, true);
        txtLeft = (TextView) findViewById(R.id.item2_left);
        edtRight = (EditText) findViewById(R.id.item2_right);
    }

    public void setTxtLeft(String text) {
        txtLeft.setText(text);
    }

    public void setTxtLeftColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // malformed hex value.
        txtLeft.setTextColor(Color.parseColor(color));
    }

    public void setRightHint(String hint) {
        edtRight.setHint(hint);
    }

    public void setMaxLeng(int length) {
        // Replaces every filter set on the field before, including any from the layout, with only
        // this length limit.
        edtRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public EditText getEdittext() {
        return edtRight;
    }

    public void setEdtRight(String text) {
        edtRight.setText(text);
    }

    public String getRightTxt() {
        // Trimmed, so input of only spaces reads as an empty string.
        return edtRight.getText().toString().trim();
    }
}
