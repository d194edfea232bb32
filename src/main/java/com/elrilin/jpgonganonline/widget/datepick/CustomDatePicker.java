package com.elrilin.jpgonganonline.widget.datepick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog with wheels for year, month, day and (with showSpecificTime(true)) hour and minute.
 * The choice is kept between the start and end given as "yyyy-MM-dd HH:mm"; "确定" hands it to
 * the ResultHandler as "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd" without the time wheels).
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final AlertDialog dialog;
    private boolean specificTime = true;
    private boolean loop;

    public CustomDatePicker(Context context, final ResultHandler handler, String startDate, String endDate) {
        start.setTime(parse(startDate, new Date()));
        end.setTime(parse(endDate, start.getTime()));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readPickers();
                }
            });
            row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = p;
        }
        pickers[0].setMinValue(start.get(Calendar.YEAR));
        pickers[0].setMaxValue(end.get(Calendar.YEAR));
        pickers[1].setMinValue(1);
        pickers[1].setMaxValue(12);
        pickers[2].setMinValue(1);
        pickers[2].setMaxValue(31);
        pickers[3].setMaxValue(23);
        pickers[4].setMaxValue(59);
        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String pattern = specificTime ? FORMAT : "yyyy-MM-dd";
                        handler.handle(new SimpleDateFormat(pattern, Locale.getDefault()).format(selected.getTime()));
                    }
                })
                .create();
    }

    private static Date parse(String time, Date fallback) {
        Date d = time == null ? null
                : new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(time, new ParsePosition(0));
        return d != null ? d : fallback;
    }

    /** Whether the hour and minute wheels are shown. */
    public void showSpecificTime(boolean show) {
        specificTime = show;
        pickers[3].setVisibility(show ? View.VISIBLE : View.GONE);
        pickers[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
        for (NumberPicker p : pickers) {
            p.setWrapSelectorWheel(loop);
        }
    }

    /** Opens the dialog on the given time ("yyyy-MM-dd HH:mm"), kept within the bounds. */
    public void show(String time) {
        selected.setTime(parse(time, start.getTime()));
        clampAndShow();
        dialog.show();
    }

    private void readPickers() {
        // The day is set last, after the month it has to fit in.
        selected.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1,
                pickers[3].getValue(), pickers[4].getValue(), 0);
        selected.set(Calendar.DAY_OF_MONTH,
                Math.min(pickers[2].getValue(), selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampAndShow();
    }

    private void clampAndShow() {
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        // Changing the range resets the wrapping, so it is set again.
        pickers[2].setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        pickers[2].setWrapSelectorWheel(loop);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i].setValue(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
