/*
 * Shows a list of StorageType entries in a drop-down popup and reports either a tapped entry or
 * the popup's dismissal to a delegate. The constructor builds the popup once, picking dark colors
 * when isHor is true and light ones otherwise. Callers must pass a list through updatelist before
 * showPopupWindow, because the popup height is computed from that list's size. updatelist creates
 * the StorageTypeAdapter on its first call and only swaps its data afterwards. A tap does not
 * close the popup itself; the delegate decides what to do and may call hidePopupWindow.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.po.StorageType;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

/**
 * 存储位置选择弹出框
 */
public class MdlgStorageLocationSelectTypeView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private boolean isHor;
    private ListView listView;
    private LinearLayout llBg;
    private StorageTypeAdapter storageTypeAdapter;
    private PopupWindow alarmSelectTypePopupWindow;
    private MdlgStorageLocationSelectTypeView.MdlgStorageSelectTypeViewDelegate delegate;
    private LinearLayout alarmSelectTypeRl;
    private List<StorageType> list;

    public MdlgStorageLocationSelectTypeView(Context context, boolean isHor) {
        this.isHor = isHor;
        this.context = context;
        initViews();
    }

    private void initViews() {
        alarmSelectTypeRl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_alarm_select_type_view, null);
        listView = alarmSelectTypeRl.findViewById(R.id.water_alarm_type_list);
        llBg = alarmSelectTypeRl.findViewById(R.id.ll_bg);
        if (isHor) {
            listView.setDivider(new ColorDrawable(Color.parseColor("#3E3C3A")));
            llBg.setBackgroundColor(Color.parseColor("#1C1C1C"));
        } else {
            listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.line_color)));
            llBg.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        listView.setDividerHeight(1);
        alarmSelectTypePopupWindow = new PopupWindow(alarmSelectTypeRl);
        alarmSelectTypePopupWindow.setFocusable(true);
        alarmSelectTypePopupWindow.setOutsideTouchable(false);
        alarmSelectTypePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These are starting sizes only. The width spans the screen until setPopupWidth changes
        // it, and the 300dp height is replaced on every showPopupWindow call.
        alarmSelectTypePopupWindow.setWidth(ScreenUtils.getScreenWidth(context));
        alarmSelectTypePopupWindow.setHeight(DensityUtil.dip2px(context, 300));
        // Any dismissal, whether through hidePopupWindow or by the window itself, is forwarded to
        // the delegate if one is set.
        alarmSelectTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (delegate != null) {
                    delegate.onDissmiss();
                }
            }
        });
        setOnClick();
    }

    public void setPopupWidth(int width){
        alarmSelectTypePopupWindow.setWidth(width);
    }
    /**
     * A null list is logged and ignored, so the previous list and adapter stay in place.
     */
    public void updatelist(List<StorageType> typeList) {
        if (typeList == null) {
            BCLLog.e("hostlist == null");
            return;
        }
        // Kept so that onItemClick and showPopupWindow read the same list the adapter is showing.
        list = typeList;
        if (null == storageTypeAdapter) {
            storageTypeAdapter = new StorageTypeAdapter(context, typeList);
            listView.setAdapter(storageTypeAdapter);
        } else {
            // The adapter only replaces its list reference, so the notifyDataSetChanged below is
            // what redraws the rows in both branches.
            storageTypeAdapter.updateList(typeList);
        }
        storageTypeAdapter.notifyDataSetChanged();
    }

    private void setOnClick() {
        listView.setOnItemClickListener(this);
    }

    public void setDelegate(MdlgStorageLocationSelectTypeView.MdlgStorageSelectTypeViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void showPopupWindow(View view, int yOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
        }
        // Each row is budgeted at 50dp. In portrait (width below height) the total is capped at a
        // third of the screen height. With 3 rows at 2px per dp the height is 300px, which stays
        // under the 640px cap of a 1920px-tall screen, while 20 rows (2000px) would be cut to
        // 640px and the list scrolls. In landscape there is no cap.
        int height = list.size() * DensityUtil.dip2px(context, 50);
            //最多显示的长度
            if (ScreenUtils.getScreenWidth(context) < ScreenUtils.getScreenHeight(context)) {
                if (height > ScreenUtils.getScreenHeight(context) / 3) {
                    height = ScreenUtils.getScreenHeight(context) / 3;
                }
            }
        alarmSelectTypePopupWindow.setHeight(height);
        alarmSelectTypePopupWindow.showAsDropDown(view, 1, yOffset, -10);
    }

    /**
     * Checks isShowing first, so a second call, such as one made from the delegate reacting to its
     * own dismissal, does nothing.
     */
    public void hidePopupWindow() {
        if (alarmSelectTypePopupWindow.isShowing()) {
            alarmSelectTypePopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int poistion, long id) {
        // Guards against a tap arriving before updatelist has run, or against a position beyond
        // the stored list.
        if (null == list || poistion >= list.size()) {
            BCLLog.e("list == null || poistion >= this.list.size()");
            return;
        }
        if (delegate != null) {
            // Both the item and its position are passed so the receiver can mark the matching
            // entry in its own list.
            delegate.onClickTypeDissmiss(list.get(poistion),poistion);
        }
    }

    /**
     * onDissmiss fires on every dismissal of the popup. onClickTypeDissmiss fires on a tap on a
     * valid row, with the tapped entry and its index.
     */
    public interface MdlgStorageSelectTypeViewDelegate {
        void onDissmiss();
        void onClickTypeDissmiss(StorageType alarmType,int poistion);
    }
}
