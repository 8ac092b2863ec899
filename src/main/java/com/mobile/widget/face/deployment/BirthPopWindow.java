/*
 * Shows a popup with three wheels for picking a birth date. The year wheel covers the last 100
 * years ending at the current one, the month wheel runs from 01 to 12, and the day wheel's entries
 * depend on the chosen year and month. initData builds all string arrays before any wheel gets an
 * adapter. Whenever the year or month wheel changes, updateCurrent swaps the day adapter and
 * currentDays together, so the day list matches the month. updateBirth moves the wheels to a given
 * date, and the confirm button parses the three selections and passes them to the delegate as
 * {year, month, day} before closing the popup.
 */
package com.mobile.widget.face.deployment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.support.common.view.SeniorSearchDateWheelView;
import com.mobile.widget.face.R;

import java.util.Calendar;

public class BirthPopWindow extends PopupWindow implements SeniorSearchDateWheelView.OnWheelChangedListener, View.OnClickListener {

    private SeniorSearchDateWheelView birthWheelView1;
    private SeniorSearchDateWheelView birthWheelView2;
    private SeniorSearchDateWheelView birthWheelView3;
    private TextView birthWheelConfirm;

    /**
     * Display strings for the wheels. Months and days are zero-padded to two digits, and parsing
     * them back with Integer.valueOf or parseInt yields the plain numbers.
     */
    private String[] years;
    private String[] months;
    private String[] days28;
    private String[] days29;
    private String[] days30;
    private String[] days31;
    /**
     * Day array shown in the third wheel. updateCurrent replaces it together with adapter3, and
     * onClick indexes into it, so the two must stay in step.
     */
    String[] currentDays = null;

    private Context context;

    private BirthPopWindowDelegate birthPopWindowDelegate = null;

    private SeniorSearchDateWheelView.ArrayWheelAdapter<String> adapter1, adapter2, adapter3;

    public BirthPopWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popview_deployment_birth, null);
        // initData must run before the adapters are built, because the adapters wrap the arrays it
        // fills.
        initData();
        birthWheelConfirm = (TextView) view.findViewById(R.id.birthWheelConfirm);
        birthWheelConfirm.setOnClickListener(this);
        birthWheelView1 = (SeniorSearchDateWheelView) view.findViewById(R.id.birthWheelView1);
        adapter1 = birthWheelView1.new ArrayWheelAdapter<String>(context, years);
        birthWheelView1.setViewAdapter(adapter1);
        // The last year entry is the current year, so the wheel opens there. Calendar.MONTH is
        // zero-based, which matches the index into months.
        birthWheelView1.setCurrentItem(years.length - 1);
        birthWheelView1.addChangingListener(this);
        birthWheelView2 = (SeniorSearchDateWheelView) view.findViewById(R.id.birthWheelView2);
        adapter2 = birthWheelView2.new ArrayWheelAdapter<String>(context, months);
        birthWheelView2.setViewAdapter(adapter2);
        birthWheelView2.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        birthWheelView2.addChangingListener(this);
        birthWheelView3 = (SeniorSearchDateWheelView) view.findViewById(R.id.birthWheelView3);
        birthWheelView3.addChangingListener(this);

        int year = Integer.valueOf(years[birthWheelView1.getCurrentItem()]);
        int month = Integer.valueOf(months[birthWheelView2.getCurrentItem()]);
        // The day wheel has no adapter until this call builds one for the initial year and month.
        updateCurrent(year, month);

        setContentView(view);

        setBackgroundDrawable(null);
        setOutsideTouchable(true);

    }

    /**
     * On the first call adapter3 is null, so the day index starts at today's day of the month
     * minus one. Later calls keep the wheel's current index. The index is clamped to the new list,
     * so day 31 selected while switching to a 30-day month becomes index 29, which is day 30.
     */
    private void updateCurrent(int year, int month) {
        int currentItem3 = 0;

        if (adapter3 == null) {
            currentItem3 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        } else {
            currentItem3 = birthWheelView3.getCurrentItem();
        }

        // Both callers take the month from the months array, so it is always 1 to 12 and one of
        // the listed cases sets currentDays.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                currentDays = days31;
                break;
            case 2:
                if (isLeapYear(year)) {
                    currentDays = days29;
                } else {
                    currentDays = days28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                currentDays = days30;
                break;
            default:
                break;
        }

        if (currentItem3 >= currentDays.length) {
            currentItem3 = currentDays.length - 1;
        }

        adapter3 = birthWheelView3.new ArrayWheelAdapter<String>(context, currentDays);
        birthWheelView3.setViewAdapter(adapter3);
        birthWheelView3.setCurrentItem(currentItem3);
    }

    /**
     * Gregorian rule: a year divisible by 100 is leap only if it is also divisible by 400. Any
     * other year is leap when divisible by 4.
     */
    private boolean isLeapYear(int year) {
        if (year % 100 == 0) {
            if (year % 400 == 0) {
                return true;
            }
        } else {
            if (year % 4 == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数据初始化
     */
    private void initData() {
        int currentMonth = 0;
        int currentDay = 0;

        // The calendar starts 99 years back and steps forward, so years[0] is 99 years ago and
        // years[99] is the current year.
        years = new String[100];
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -99);
        for (int i = 0; i < 100; i++) {
            years[i] = "" + calendar.get(Calendar.YEAR);
            calendar.add(Calendar.YEAR, 1);
        }

        months = new String[12];
        for (int i = 0; i < 12; i++) {
            currentMonth = i + 1;
            months[i] = currentMonth < 10 ? "0" + currentMonth : "" + currentMonth;
        }

        days28 = new String[28];
        for (int i = 0; i < 28; i++) {
            currentDay = i + 1;
            days28[i] = currentDay < 10 ? "0" + currentDay : "" + currentDay;
        }

        days29 = new String[29];
        for (int i = 0; i < 29; i++) {
            currentDay = i + 1;
            days29[i] = currentDay < 10 ? "0" + currentDay : "" + currentDay;
        }

        days30 = new String[30];
        for (int i = 0; i < 30; i++) {
            currentDay = i + 1;
            days30[i] = currentDay < 10 ? "0" + currentDay : "" + currentDay;
        }

        days31 = new String[31];
        for (int i = 0; i < 31; i++) {
            currentDay = i + 1;
            days31[i] = currentDay < 10 ? "0" + currentDay : "" + currentDay;
        }
    }

    @Override
    public void onChanged(SeniorSearchDateWheelView wheel, int oldValue, int newValue) {
        // Only the year and month wheels rebuild the day list. A change on the day wheel needs no
        // update.
        int id = wheel.getId();
        if (id == R.id.birthWheelView1 || id == R.id.birthWheelView2) {
            int year = Integer.valueOf(years[birthWheelView1.getCurrentItem()]);
            int month = Integer.valueOf(months[birthWheelView2.getCurrentItem()]);
            updateCurrent(year, month);
        }
    }

    /**
     * Expects {year, month, day} with month and day counted from 1. A year five before the current
     * one maps to index 100 - 5 - 1 = 94. The day is clamped to the size of the day adapter
     * present when this runs.
     */
    public void updateBirth(int[] data) {
        int yearIndex = years.length - (Calendar.getInstance().get(Calendar.YEAR) - data[0]) - 1;
        int monthIndex = data[1] - 1;
        int dayIndex = data[2] - 1;

        birthWheelView1.setCurrentItem(yearIndex);
        birthWheelView2.setCurrentItem(monthIndex);
        if (dayIndex >= birthWheelView3.getViewAdapter().getItemsCount()) {
            dayIndex = birthWheelView3.getViewAdapter().getItemsCount() - 1;
        }
        birthWheelView3.setCurrentItem(dayIndex);
    }

    @Override
    public void onClick(View v) {
        // The delegate is optional, and the popup is dismissed whether or not one is set.
        if (v.getId() == R.id.birthWheelConfirm) {
            int[] data = new int[3];
            data[0] = Integer.parseInt(years[birthWheelView1.getCurrentItem()]);
            data[1] = Integer.parseInt(months[birthWheelView2.getCurrentItem()]);
            data[2] = Integer.parseInt(currentDays[birthWheelView3.getCurrentItem()]);
            if (birthPopWindowDelegate != null) {
                birthPopWindowDelegate.onClickSure(data);
            }
            dismiss();
        }

    }

    public interface BirthPopWindowDelegate {
        void onClickSure(int[] data);
    }

    public void setDelegate(BirthPopWindowDelegate delegate) {
        birthPopWindowDelegate = delegate;
    }

}
