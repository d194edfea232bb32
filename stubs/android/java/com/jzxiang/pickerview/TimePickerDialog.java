// Stand-in for the date/time picker dialog library (not served by Maven Central): only the members this app calls.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.DatePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A dialog with a date picker (starting at today); the sure button reports the picked day, at the
 * current time of day, in milliseconds.
 */
public class TimePickerDialog extends DialogFragment {
    private Builder builder = new Builder();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The library lays out its own wheel columns, while this stub shows the platform
        // DatePicker instead.
        final DatePicker picker = new DatePicker(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setTitle(builder.title)
                .setView(picker)
                .setNegativeButton(builder.cancel, null)
                .setPositiveButton(builder.sure, (dialog, which) -> {
                    Calendar day = Calendar.getInstance();
                    day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (builder.callBack != null) builder.callBack.onDateSet(this, day.getTimeInMillis());
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null || builder.themeColor == 0) return;
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null) button.setTextColor(builder.themeColor);
        }
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String title, cancel = "取消", sure = "确定";
        private int themeColor;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        /** Only {@link Type#YEAR_MONTH_DAY} exists, so the dialog always picks a date. */
        public Builder setType(Type type) {
            // The argument is ignored here, whereas the library uses the type to choose which
            // wheel columns appear.
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
