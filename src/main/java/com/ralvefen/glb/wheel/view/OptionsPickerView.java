/*
 * Shows up to three NumberPicker wheels side by side in a dialog, with a confirm button that
 * closes it and reports the three selected indexes. setPicker stores the option lists and fills
 * the wheels; a level whose list is null is hidden. With linkage on, turning the first wheel
 * refills the second and third from the lists under its value and resets them to index 0, and
 * turning the second refills the third. The wheels start hidden and empty, so setPicker has to run
 * before the dialog is shown.
 */
package com.ralvefen.glb.wheel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 一至三级联动的选项选择框：选好后点“确定”，回调所选的三级下标
 */
public class OptionsPickerView extends Dialog {
    /**
     * Index 0 is the first level; the second and third look up their lists by the values of the
     * wheels before them.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private ArrayList<String> options1;
    private ArrayList<ArrayList<String>> options2;
    private ArrayList<ArrayList<ArrayList<String>>> options3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setVisibility(View.GONE);
            // Width 0 with weight 1 splits the row evenly among visible wheels; hidden ones take
            // no space.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Without linkage, turning a wheel leaves the other wheels' lists as they are.
                if (linkage) setSelectOptions(newVal, 0, 0);
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) setSelectOptions(wheels[0].getValue(), newVal, 0);
            }
        });
        Button confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // A hidden wheel still reports a value, which is 0 after fill with a null
                    // list, so an unused level reads as index 0.
                    listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
            }
        });
        layout.addView(row);
        layout.addView(confirm);
        setContentView(layout);
    }

    /** 三级选项；linkage 为 true 时后一级随前一级变化，为 null 的级不显示；option1/option2 为默认选中 */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage, int option1, int option2) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        // The third level always starts at index 0; option2 has no effect when options2 is null.
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(wheels[0], options1, option1);
        // Read back from the wheel rather than taken from option1, so the lookup uses the index
        // NumberPicker accepted, which for an out-of-range option1 can differ from it.
        fill(wheels[1], options2 == null ? null : options2.get(wheels[0].getValue()), option2);
        // The lists must nest to match: options3.get(i).get(j) has to exist for every i and j the
        // first two wheels can show, or get throws IndexOutOfBoundsException.
        fill(wheels[2], options3 == null ? null : options3.get(wheels[0].getValue()).get(wheels[1].getValue()), option3);
    }

    private void fill(NumberPicker wheel, ArrayList<String> items, int selected) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        // Displayed values are cleared before the range changes; with a shorter array still set, a
        // larger max would index past its end.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // A four-item list gets range 0 to 3; an empty list is not hidden but gets range 0 to 0
        // and, with no displayed values, shows the number 0.
        wheel.setMaxValue(items == null || items.isEmpty() ? 0 : items.size() - 1);
        if (items != null && !items.isEmpty()) wheel.setDisplayedValues(items.toArray(new String[0]));
        // Set after the range so the index is checked against the new list's bounds.
        wheel.setValue(selected);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // NumberPicker recomputes wrapping whenever its max value changes, so a later fill, from
        // setPicker or a linked turn, can undo these settings.
        wheels[0].setWrapSelectorWheel(cyclic1);
        wheels[1].setWrapSelectorWheel(cyclic2);
        wheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
