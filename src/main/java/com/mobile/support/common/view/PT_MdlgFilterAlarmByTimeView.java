/*
 * Only holds the callback for a confirmed time range; the private constructor means the outer
 * class itself is never instantiated.
 */
package com.mobile.support.common.view;

/**
 * 按时间段筛选报警的回调。选择时间段的弹窗现由 {@link com.mobile.support.common.alarm.popWindow.AlarmTimeWidows}
 * 提供，实现了本接口的界面同时实现它的回调
 */
public class PT_MdlgFilterAlarmByTimeView {

    private PT_MdlgFilterAlarmByTimeView() {
    }

    public interface PT_MdlgFilterAlarmByTimeViewDelegate {
        /**
         * 选定的时间段，格式 "yyyy-MM-dd HH:mm"
         */
        void onClickFilterConfirm(String startTime, String endTime);
    }
}
