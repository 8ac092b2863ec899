/*
 * Adapts the inherited alarm list screen with two dropdown tabs, one for alarm type and one for a
 * time range, each opening an XPopup window anchored at the top bar. initPtView hides the title
 * controls this variant does not use, finds the tab views, loads the alarm types and registers the
 * tab listeners, so it must run before the tabs respond. Each popup is built on its first tap and
 * then reused, and its arrow icon flips up or down as it opens and closes. A confirmed time range
 * is checked, then forwarded to a delegate implementing PT_MfrmAlarmManageViewDelegate, which also
 * closes the time popup.
 */
package com.mobile.widget.easy7.pt.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.alarm.popWindow.AlarmType;
import com.mobile.support.common.alarm.popWindow.AlarmTypeWidows;
import com.mobile.support.common.alarm.util.AlarmTypeUtils;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.device.alarm.MfrmAlarmManageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PT_MfrmAlarmManageView extends MfrmAlarmManageView implements AlarmTimeWidows.TimePopWindowsDelegate, AlarmTypeWidows.TypePopWindowsDelegate {
    private ImageView img_title_pt_filter;
    private ImageView img_title_pt_filterclear;
    /**
     * Starts empty and is replaced in initPtView by the list from AlarmTypeUtils. The type popup
     * receives this list when it is first built.
     */
    private List<AlarmType> alarmTypes = new ArrayList<>();
    private FrameLayout alarmTop;

    private LinearLayout topLin;
    private RelativeLayout alrmTopTypeRl;
    private RelativeLayout alrmTopTimeRl;
    private TextView alrmTopTypeTv;
    private TextView alrmTopTimeTv;
    private ImageView alrmTopTypeImg;
    private ImageView alrmTopTimeImg;
    /**
     * Null until the type tab is first tapped, then kept and toggled for the life of the view.
     */
    private AlarmTypeWidows alarmTypeWidows;
    /**
     * Follows the same pattern, built on the first tap of the time tab.
     */
    private AlarmTimeWidows alarmTimeWidows;
    public TextView alarmStartTime;
    public TextView alarmEndTime;

    public PT_MfrmAlarmManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts the flag and does nothing.
     */
    public void changeRedPointState(boolean isShow) {
    }

    public void initPtView() {
        titleDeleteImg.setVisibility(View.GONE);
        titleSginImg.setVisibility(View.GONE);
        alarmReadLayout.setVisibility(View.GONE);
        img_title_pt_filter = (ImageView) findViewById(R.id.img_title_pt_filter);
        img_title_pt_filter.setVisibility(View.VISIBLE);
        img_title_pt_filterclear = (ImageView) findViewById(R.id.img_title_pt_filterclear);
        img_title_pt_filterclear.setVisibility(View.VISIBLE);
        // These icons report to this view's onClickListener, which leaves the handling to the
        // parent class.
        img_title_pt_filter.setOnClickListener(this);
        img_title_pt_filterclear.setOnClickListener(this);
        topLin = findViewById(R.id.alarm_top_lin);
        alarmTop = findViewById(R.id.alarm_top);
        alrmTopTypeRl = findViewById(R.id.alrm_top_type_rl);
        alrmTopTypeTv = findViewById(R.id.alrm_top_type_tv);
        alrmTopTypeImg = findViewById(R.id.alrm_top_type_img);
        alrmTopTimeRl = findViewById(R.id.alrm_top_time_rl);
        alrmTopTimeTv = findViewById(R.id.alrm_top_time_tv);
        alrmTopTimeImg = findViewById(R.id.alrm_top_time_img);
        alarmTypes = AlarmTypeUtils.getAlarmTypes(context);
        alrmTopTypeRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab's arrow points up and the other tab's arrow down before anything
                // opens, so only one tab looks active.
                setTypeOpen(true);
                setTimeOpen(false);
                if (alarmTypeWidows == null) {
                    alarmTypeWidows = (AlarmTypeWidows) new XPopup.Builder(getContext())
                            .atView(alarmTop)
                            .autoDismiss(true)
                            .autoOpenSoftInput(true)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {
                                }

                                @Override
                                public void onDismiss() {
                                    // Runs whenever the popup closes by any path, such as this
                                    // tab's toggle or a selection, which keeps the arrow in sync.
                                    setTypeOpen(false);
                                }
                            })
                            .asCustom(new AlarmTypeWidows(getContext(), alarmTypes));
                    // Routes the type selection back to closeTypeWindows in this view.
                    alarmTypeWidows.setTypePopWindowsDelegate(PT_MfrmAlarmManageView.this);
                    alarmTypeWidows.show();
                } else {
                    // A second tap while the popup is shown closes it. The arrow was just set up,
                    // so it is set down again here.
                    if (alarmTypeWidows.isShow()) {
                        alarmTypeWidows.dismiss();
                        setTypeOpen(false);
                    } else {
                        alarmTypeWidows.show();
                    }
                }
            }
        });
        alrmTopTimeRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTypeOpen(false);
                setTimeOpen(true);
                if (alarmTimeWidows == null) {
                    alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                            .atView(alarmTop)
                            .autoDismiss(true)
                            .autoOpenSoftInput(true)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {
                                }

                                @Override
                                public void onDismiss() {
                                    setTimeOpen(false);
                                }
                            })
                            .asCustom(new AlarmTimeWidows(getContext()));
                    alarmTimeWidows.setDelegate(PT_MfrmAlarmManageView.this);
                    alarmTimeWidows.show();

                } else {
                    if (alarmTimeWidows.isShow()) {
                        alarmTimeWidows.dismiss();
                        setTimeOpen(false);
                    } else {
                        // The delegate is set again before each reuse, whereas the type popup
                        // keeps the one set when it was built.
                        alarmTimeWidows.setDelegate(PT_MfrmAlarmManageView.this);
                        alarmTimeWidows.show();
                    }
                }
            }
        });
    }

    /**
     * A failure to load the arrow image is only logged, so a tap never crashes on the icon update.
     */
    private void setTypeOpen(boolean open) {
        try {
            if (open) {
                alrmTopTypeImg.setImageResource(R.mipmap.hr_tab_up);
            } else {
                alrmTopTypeImg.setImageResource(R.mipmap.hr_tab_down);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("setTypeOpen", "" + e);
        }

    }

    private void setTimeOpen(boolean open) {
        try {
            if (open) {
                alrmTopTimeImg.setImageResource(R.mipmap.hr_tab_up);
            } else {
                alrmTopTimeImg.setImageResource(R.mipmap.hr_tab_down);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("setTimeOpen", "" + e);
        }
    }

    public void dissPopUpWindow() {
    }

    @Override
    protected void onClickListener(View v) {
        super.onClickListener(v);
        v.getId();
    }

    /**
     * Returns true when the range is invalid, meaning the start lies after the end. A start of
     * 10:00:00 and an end of 09:00:00 on the same day gives true. Equal times give false and are
     * accepted.
     */
    private boolean checkTimeRange(String startTime, String endTime) {
        // Both strings must match this full date-and-seconds pattern, or parsing fails.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar date = Calendar.getInstance();
        try {
            Date adTime = simpleDateFormat.parse(startTime);
            Date laTime = simpleDateFormat.parse(endTime);

            if (adTime.getTime() > laTime.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            // A parse failure is printed and falls through to false, so unparseable times count as
            // a valid range and are passed on.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClickFilterConfirm(String startTime, String endTime) {
        // An invalid range shows a toast and leaves the time popup open so the user can correct
        // it.
        if (checkTimeRange(startTime, endTime)) {
            T.showShort(context, getResources().getString(R.string.filemanage_time_error));
        } else {
            // If the delegate does not implement the interface, nothing is forwarded and the popup
            // stays open.
            if (delegate instanceof PT_MfrmAlarmManageViewDelegate) {
                ((PT_MfrmAlarmManageViewDelegate) delegate).onClickFilterConfirm(startTime, endTime);
                // The popup closes only after the delegate has received the range.
                if (alarmTimeWidows != null) {
                    if (alarmTimeWidows.isShow()) {
                        alarmTimeWidows.dismiss();
                        setTimeOpen(false);
                    }
                }
            }
        }
    }

    @Override
    public void clearSelect() {

    }

    @Override
    public void closeTypeWindows(AlarmType type) {
    }

    @Override
    public void closeTypeWindows(Map<String, AlarmType> selAlarmTypes) {
        // Any selection closes the type popup and resets its arrow. The map itself is not read in
        // this method.
        if (alarmTypeWidows != null) {
            if (alarmTypeWidows.isShow()) {
                alarmTypeWidows.dismiss();
                setTypeOpen(false);
            }
        }
    }

    public void clearList() {
        // Clears the list in place, so the adapter, which gets the same object back, shows zero
        // rows after the notify.
        if (alarmList != null) {
            alarmList.clear();
        }
        // Passes the same reference again and forces a redraw. With a null list, the adapter
        // receives null.
        alarmManageAdapter.setData(alarmList);
        alarmManageAdapter.notifyDataSetChanged();
    }

    /****************************************************** delegate ****************************************************************/
    public interface PT_MfrmAlarmManageViewDelegate {
        /**
         * Receives strings in yyyy-MM-dd HH:mm:ss form, after checkTimeRange has accepted them.
         */
        public abstract void onClickFilterConfirm(String strStartTime, String strEndTime);

        public abstract void onClickFilterClear();
    }
}
