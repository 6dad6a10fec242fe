/*
 * Stand-in for the date-and-time picker library of the same name, which no registry here serves.
 * Only the members that the app calls, written from its callers: a DialogFragment with a date
 * picker and a time picker, answering through OnButtonWithNeutralClickListener.
 */
package com.kunzisoft.switchdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SwitchDateTimeDialogFragment extends DialogFragment {

    private String title, positiveText, negativeText, neutralText;
    private TimeZone timeZone = TimeZone.getDefault();
    private boolean is24HoursMode = true;
    private Date minimumDateTime, maximumDateTime, defaultDateTime = new Date();
    private OnButtonWithNeutralClickListener listener;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positive, String negative, String neutral) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        fragment.title = title;
        fragment.positiveText = positive;
        fragment.negativeText = negative;
        fragment.neutralText = neutral;
        return fragment;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void set24HoursMode(boolean is24HoursMode) {
        this.is24HoursMode = is24HoursMode;
    }

    /** The pickers of this stand-in show AM/PM their own way: nothing to highlight. */
    public void setHighlightAMPMSelection(boolean highlight) {
    }

    public void setMinimumDateTime(Date date) {
        minimumDateTime = date;
    }

    public void setMaximumDateTime(Date date) {
        maximumDateTime = date;
    }

    public void setDefaultDateTime(Date date) {
        defaultDateTime = date;
    }

    /** The date picker is shown first whatever is asked: nothing to switch. */
    public void startAtCalendarView() {
    }

    /** Accepts a format of month and day fields only. */
    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        if (!format.toPattern().replaceAll("'[^']*'|[^A-Za-z]", "").matches("[MLdE]*")) {
            throw new SimpleDateMonthAndDayFormatException(format.toPattern() + " holds more than month and day");
        }
    }

    public void setOnButtonClickListener(OnButtonWithNeutralClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(defaultDateTime);
        final DatePicker datePicker = new DatePicker(getActivity());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (minimumDateTime != null) {
            datePicker.setMinDate(minimumDateTime.getTime());
        }
        if (maximumDateTime != null) {
            datePicker.setMaxDate(maximumDateTime.getTime());
        }
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(is24HoursMode);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        // Both platform pickers are stacked in one plain vertical layout, so they show together;
        // the library instead switches one dialog between its own calendar, clock and year views.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);

        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute(), 0);
                Date date = calendar.getTime();
                if (listener == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onPositiveButtonClick(date);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    listener.onNegativeButtonClick(date);
                } else {
                    listener.onNeutralButtonClick(date);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(positiveText, onClick)
                .setNegativeButton(negativeText, onClick);
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, onClick);
        }
        return builder.create();
    }

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }

    public interface OnButtonWithNeutralClickListener extends OnButtonClickListener {
        void onNeutralButtonClick(Date date);
    }

    public static class SimpleDateMonthAndDayFormatException extends Exception {
        SimpleDateMonthAndDayFormatException(String message) {
            super(message);
        }
    }
}
