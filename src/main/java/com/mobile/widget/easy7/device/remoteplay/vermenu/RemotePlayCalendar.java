/*
 * Builds a month grid in code: a title row, a row of weekday names and 42 day cells, always laid
 * out from Sunday. refresh redraws every cell from three pieces of state: month, selectedDay and
 * recordDays. Each public setter changes that state and then calls refresh. refresh also stores
 * each cell's date in dayDates, so a tap reports the date the cell shows at that moment, including
 * spill-over days of the months before and after. The arrows and the title only notify the
 * listener. A tap on a day selects it locally before the listener hears of it.
 */
package com.mobile.widget.easy7.device.remoteplay.vermenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Month calendar of the playback screen: a title row with the month and the previous and next
 * arrows, a row of weekday names and six rows of days. It reports taps to its listener; the
 * month only changes through setMonth or monthChange, so the owner decides when to browse.
 */
public class RemotePlayCalendar extends LinearLayout {

    /**
     * Every callback is skipped while no listener is set; the listener field is read at tap time,
     * so it can be set at any point after construction.
     */
    public interface onCalendarClickListener {
        void onLeftRowClick();

        void onRightRowClick();

        void onTitleClick(String text, Date selectedDate);

        /**
         * weekRow gets the header column 0 to 6, where 0 is Sunday, and weekListString gets the
         * short weekday name shown in that cell.
         */
        void onWeekClick(int weekRow, String weekListString);

        /** dateString is the tapped day as "yyyy-MM-dd". */
        void onDayClick(int dayInWeek, String dateString);
    }

    /**
     * Six rows of seven cells cover any month: a 31-day month whose first day falls on Saturday
     * fills one day of the first row, four full rows and two days of the sixth.
     */
    private static final int ROWS = 6;
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#BBBBBB");
    private static final int COLOR_SELECTED = Color.parseColor("#1E7BE6");
    private static final int COLOR_RECORD = Color.parseColor("#2EAD5B");

    /**
     * Held at the first day of the shown month at midnight; refresh starts the grid from it, and
     * cell dates derived from it must have zero time to match selectedDay by milliseconds.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * A copy with its time cleared, or null; it may lie outside the shown month and is then
     * highlighted only if it falls in a spill-over cell.
     */
    private Calendar selectedDay;
    /**
     * Day-of-month numbers, not full dates, so they apply to whatever month is shown; changing the
     * month does not clear them, and a number beyond the month's length colours nothing.
     */
    private final Set<Integer> recordDays = new HashSet<>();
    private onCalendarClickListener listener;

    private TextView titleText;
    /**
     * dayViews and dayDates run in parallel, indexed row * 7 + column; dayDates is rebuilt on
     * every refresh.
     */
    private final TextView[] dayViews = new TextView[ROWS * 7];
    private final Calendar[] dayDates = new Calendar[ROWS * 7];

    public RemotePlayCalendar(Context context) {
        this(context, null);
    }

    public RemotePlayCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(month);
        // buildViews must run before refresh, which writes into titleText and dayViews.
        buildViews(context);
        refresh();
    }

    public void setCustomCalendarClickListener(onCalendarClickListener listener) {
        this.listener = listener;
    }

    /** Shows the month of a "yyyy-MM-dd" or "yyyy-MM" text. */
    public void setMonth(String monthDay) {
        if (monthDay == null) {
            return;
        }
        // Seven characters or fewer are read as yyyy-MM, longer text as yyyy-MM-dd; Locale.ENGLISH
        // keeps the parsing independent of the device language.
        String pattern = monthDay.trim().length() > 7 ? "yyyy-MM-dd" : "yyyy-MM";
        try {
            Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(monthDay.trim());
            month.setTime(date);
            // Going back to day 1 with cleared time restores the month invariant; the selected day
            // is left as it was.
            month.set(Calendar.DAY_OF_MONTH, 1);
            clearTime(month);
            refresh();
        } catch (ParseException e) {
            // an unreadable month leaves the calendar as it is
        }
    }

    /** The first day of the month shown. */
    public Date getMonth() {
        return month.getTime();
    }

    /** Moves the month shown by this many months (negative goes back). */
    public void monthChange(int months) {
        // Adding to the first of a month always lands on another first, and Calendar carries the
        // year, so going back one month from January reaches December of the year before.
        month.add(Calendar.MONTH, months);
        refresh();
    }

    /** Marks a day as the chosen one and shows its month; null only clears the mark. */
    public void setSelectedDay(Calendar calendar) {
        if (calendar == null) {
            selectedDay = null;
        } else {
            // The clone keeps later changes to the caller's Calendar from moving the mark, and
            // clearing its time lets it equal a cell's date.
            selectedDay = (Calendar) calendar.clone();
            clearTime(selectedDay);
            // The month takes the selected day's cleared time, so only the day needs resetting.
            month.setTimeInMillis(selectedDay.getTimeInMillis());
            month.set(Calendar.DAY_OF_MONTH, 1);
        }
        refresh();
    }

    /**
     * Marks the days of the month shown that have recordings. The first call of a month replaces
     * the marks, later calls add to them.
     */
    public void setSelectedDayByRecord(List<Integer> records, boolean isFirstCallRecordDate) {
        // Passing true replaces the marks; passing false adds to them, and the set drops
        // duplicates; null records leave the marks unchanged but still redraw.
        if (isFirstCallRecordDate) {
            recordDays.clear();
        }
        if (records != null) {
            recordDays.addAll(records);
        }
        refresh();
    }

    /**
     * Adds the title row (arrows and title weighted 1:5:1), the weekday header and the six day
     * rows, in that order.
     */
    private void buildViews(Context context) {
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = cell(context, "<");
        TextView right = cell(context, ">");
        titleText = cell(context, "");
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleRow.addView(left, new LayoutParams(0, dp(40), 1));
        titleRow.addView(titleText, new LayoutParams(0, dp(40), 5));
        titleRow.addView(right, new LayoutParams(0, dp(40), 1));
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftRowClick();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightRowClick();
                }
            }
        });
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the title as shown ("yyyy-MM") and the selected date, or null when
                    // none is set.
                    listener.onTitleClick(titleText.getText().toString(), selectedDay == null ? null : selectedDay.getTime());
                }
            }
        });

        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int column = 0; column < 7; column++) {
            final int index = column;
            // getShortWeekdays is indexed by the Calendar weekday constants, so SUNDAY + column
            // puts Sunday in column 0, matching the grid built by refresh.
            final String name = names[Calendar.SUNDAY + column];
            TextView week = cell(context, name);
            week.setTextColor(COLOR_OTHER_MONTH);
            week.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWeekClick(index, name);
                    }
                }
            });
            weekRow.addView(week, new LayoutParams(0, dp(32), 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < ROWS; row++) {
            LinearLayout dayRow = new LinearLayout(context);
            dayRow.setOrientation(HORIZONTAL);
            for (int column = 0; column < 7; column++) {
                final int index = row * 7 + column;
                final int dayInWeek = column;
                TextView day = cell(context, "");
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cell without a date is ignored; refresh fills all 42 cells from the
                        // constructor on.
                        Calendar date = dayDates[index];
                        if (date == null) {
                            return;
                        }
                        // Selecting and redrawing come before the callback, so the listener
                        // already sees the highlight; tapping a spill-over day selects it without
                        // changing the month.
                        selectedDay = (Calendar) date.clone();
                        refresh();
                        if (listener != null) {
                            // Formatting with Locale.ENGLISH keeps the digits ASCII whatever the
                            // device locale.
                            listener.onDayClick(dayInWeek, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date.getTime()));
                        }
                    }
                });
                dayViews[index] = day;
                dayRow.addView(day, new LayoutParams(0, dp(36), 1));
            }
            addView(dayRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void refresh() {
        titleText.setText(new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(month.getTime()));
        Calendar day = (Calendar) month.clone();
        // Steps back to the Sunday on or before the first: a month starting on Wednesday
        // (DAY_OF_WEEK 4) steps back 3 days, so cells 0 to 2 show the previous month's last days
        // and cell 3 shows day 1.
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int i = 0; i < dayViews.length; i++) {
            Calendar date = (Calendar) day.clone();
            dayDates[i] = date;
            TextView view = dayViews[i];
            view.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            // Comparing only MONTH is enough because the 42-day window never spans more than three
            // consecutive months.
            boolean inMonth = date.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            boolean selected = selectedDay != null && date.getTimeInMillis() == selectedDay.getTimeInMillis();
            // Selection outranks both the spill-over grey and the record colour.
            if (selected) {
                view.setBackgroundColor(COLOR_SELECTED);
                view.setTextColor(Color.WHITE);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
                if (!inMonth) {
                    view.setTextColor(COLOR_OTHER_MONTH);
                } else if (recordDays.contains(date.get(Calendar.DAY_OF_MONTH))) {
                    view.setTextColor(COLOR_RECORD);
                } else {
                    view.setTextColor(COLOR_TEXT);
                }
            }
            // Calendar.add carries across month and year ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Used for arrows, title, headers and days; callers override the colour where they need
     * another.
     */
    private TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(COLOR_TEXT);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels, for example 40 dp at density 2.0 gives 80 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Zeroing the time fields lets dates be compared by milliseconds.
     */
    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
