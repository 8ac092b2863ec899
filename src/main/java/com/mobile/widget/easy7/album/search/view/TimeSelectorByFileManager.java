package com.mobile.widget.easy7.album.search.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a day between a first and a last day and writes it, as "yyyy-MM-dd", into the text view
 * it was shown for.
 */
public class TimeSelectorByFileManager {

    /**
     * Told of the picked day, "yyyy-MM-dd".
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_DATE = "yyyy-MM-dd";
    private final Context context;
    private final ResultHandler handler;
    private final long startMillis;
    private final long endMillis;

    /**
     * @param startDate first day to offer, "yyyy-MM-dd" (a time after it is ignored)
     * @param endDate   last day to offer, "yyyy-MM-dd"
     */
    public TimeSelectorByFileManager(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        startMillis = parse(startDate, 0);
        endMillis = parse(endDate, System.currentTimeMillis());
    }

    /**
     * Opens the picker at the day the view shows.
     */
    public void show(final TextView target) {
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(parse(target == null ? null : target.getText().toString(), endMillis));
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String time = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                if (target != null) {
                    target.setText(time);
                }
                if (handler != null) {
                    handler.handle(time);
                }
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(startMillis);
        dialog.getDatePicker().setMaxDate(endMillis);
        dialog.show();
    }

    private static long parse(String text, long fallback) {
        if (text == null || text.trim().length() < FORMAT_DATE.length()) {
            return fallback;
        }
        try {
            Date date = new SimpleDateFormat(FORMAT_DATE, Locale.ENGLISH).parse(text.trim().substring(0, FORMAT_DATE.length()));
            return date == null ? fallback : date.getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }
}
