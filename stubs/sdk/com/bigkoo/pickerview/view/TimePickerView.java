// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: a year/month/day
// picker (the type the app asks for) within the range set on the builder; confirm reports the
// picked Date, keeping the time of day of the date it was opened on.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private Calendar date = Calendar.getInstance();
    private DatePicker picker;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    public void setDate(Calendar date) {
        this.date = date != null ? date : Calendar.getInstance();
    }

    @Override
    protected View createWheels() {
        picker = new DatePicker(context);
        if (mPickerOptions.startDate != null) {
            picker.setMinDate(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null) {
            picker.setMaxDate(mPickerOptions.endDate.getTimeInMillis());
        }
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        return picker;
    }

    @Override
    protected void returnData(View submit) {
        Calendar picked = (Calendar) date.clone();
        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        date = picked;
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), submit);
        }
    }
}
