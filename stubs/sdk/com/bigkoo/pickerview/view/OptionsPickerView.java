// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: one wheel per
// option level (the second level's items follow the first wheel's choice); confirm reports the
// picked indexes. Items are shown by their toString().
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private int option1;
    private int option2;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * Only two linked levels are supported, and both listeners always get 0 as the third index;
     * the library's OptionsPickerView also has a three-level setPicker.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        wheel1 = newWheel();
        row.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fill(wheel1, options1Items, option1);
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = newWheel();
            row.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            fill(wheel2, secondLevel(wheel1.getValue()), option2);
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    changed();
                }
            });
        }
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (wheel2 != null) {
                    fill(wheel2, secondLevel(newVal), 0);
                }
                changed();
            }
        });
        return row;
    }

    private List<T> secondLevel(int option1) {
        return option1 < options2Items.size() ? options2Items.get(option1) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, size)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    private void changed() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0);
        }
    }

    @Override
    protected void returnData(View submit) {
        option1 = wheel1.getValue();
        option2 = wheel2 == null ? 0 : wheel2.getValue();
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, 0, submit);
        }
    }
}
