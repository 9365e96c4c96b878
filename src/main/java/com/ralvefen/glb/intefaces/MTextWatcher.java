/*
 * Supplies empty beforeTextChanged and onTextChanged bodies, so afterTextChanged is the only
 * method subclasses must implement.
 */
package com.ralvefen.glb.intefaces;

import android.text.TextWatcher;

/**
 * 只需实现 afterTextChanged 的 TextWatcher
 */
public abstract class MTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
