/*
 * Shows a partial-shadow popup (from the XPopup library) holding a grid of alarm types with
 * confirm and clear buttons. The popup registers itself as the adapter's listener, so taps in the
 * grid update its single type and multi-select map fields. Confirm passes the map and then the
 * single type to the delegate, falling back to the first type when none was picked. The view and
 * adapter are built lazily in onCreate, so update and updateCurrentPosition only have an effect
 * once the popup has been created.
 */
package com.mobile.support.common.alarm.popWindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.support.common.R;
import com.mobile.support.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmTypeWidows extends PartShadowPopupView implements AlarmTypeAdapter.TypeAdapterListener, View.OnClickListener {
    private Context mContext;

    private List<AlarmType> types = new ArrayList<>();
    private AlarmType type;//单选参数
    /**
     * Pixel height for the grid; 0 or negative means use the default cap.
     */
    private float height;
    private GridView gridView;
    private TypePopWindowsDelegate typePopWindowsDelegate;

    /**
     * Replaced by the adapter's own map on the first multi-select callback; until then it is an
     * empty map created here.
     */
    private Map<String, AlarmType> map = new HashMap<>();//多选参数
    private AlarmTypeAdapter adapter;

    private TextView filterConfirmTv, filterClearTv;

    public AlarmTypeWidows(Context context) {
        super(context);
        this.mContext = context;
    }

    public AlarmTypeWidows(Context context, List<AlarmType> list) {
        super(context);
        this.mContext = context;
        this.types = list;
    }

    public AlarmTypeWidows(Context context, List<AlarmType> list, float height) {
        super(context);
        this.mContext = context;
        this.types = list;
        this.height = height;
    }

    public interface TypePopWindowsDelegate {
        void closeTypeWindows(AlarmType type);

        void closeTypeWindows(Map<String, AlarmType> map);

        void clearSelect();
    }

    public void setTypePopWindowsDelegate(TypePopWindowsDelegate delegate) {
        this.typePopWindowsDelegate = delegate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The guards keep a second onCreate from building a new adapter and losing the current
        // selection.
        if (gridView == null)
            initView();
        if (adapter == null) {
            adapter = new AlarmTypeAdapter(mContext, R.layout.easy7_alarm_type_item, types);
            gridView.setAdapter(adapter);
            adapter.setLintener(this);
        }
    }

    /**
     * Null or empty lists are ignored, as are calls made before onCreate has created the adapter.
     */
    public void update(List<AlarmType> list) {
        if (list != null && list.size() > 0) {
            if (adapter != null) {
                this.types = list;
                adapter.updateList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    public void showPop() {
        this.show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.easy7_alarm_type_windows;
    }

    //查看全部类型的弹窗
    private void initView() {
        gridView = (GridView) findViewById(R.id.alarm_type_gv);
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // The grid height is capped at 376dp. Example: at a density of 3, 376dp is 1128px; height
        // 800 gives 800px, while 0 or 1500 gives 1128px.
        if (height < DensityUtil.dip2px(mContext, 376) && height > 0) {
            layoutParams.height = (int) height;
        } else {
            layoutParams.height = DensityUtil.dip2px(mContext, 376);
        }
        gridView.setLayoutParams(layoutParams);
        filterConfirmTv = (TextView) findViewById(R.id.tv_filter_confirm);
        filterConfirmTv.setOnClickListener(this);
        filterClearTv = (TextView) findViewById(R.id.tv_filter_clear);
        filterClearTv.setOnClickListener(this);

    }

    @Override
    public void OnTypeClickListener(Map<String, AlarmType> map) {
        this.map = map;
    }

    @Override
    public void OnTypeClickListener(AlarmType type) {
        this.type = type;
    }


    /**
     * Sets the flag on the first type with a matching id but clears no other flags; because the
     * adapter shares these objects, the change shows on its next redraw.
     */
    public void setType(AlarmType type) {
        this.type = type;
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getAlarmTypeId().equals(type.getAlarmTypeId())) {
                types.get(i).setSelect(true);
                break;
            }
        }
    }

    /**
     * gridView must already exist, so call this after the popup has been created; if several types
     * share the id, the last match sets the scroll position.
     */
    public void updateCurrentPosition(AlarmType typeNow) {
        if (typeNow == null) {
            return;
        }
        if (types == null || types.size() == 0) {
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getAlarmTypeId().equals(typeNow.getAlarmTypeId())) {
                gridView.setSelection(i);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_filter_confirm) {
            if (typePopWindowsDelegate != null) {
                typePopWindowsDelegate.closeTypeWindows(map);
                // With nothing picked and a non-empty list, the first type is sent as the choice;
                // with an empty list, null is sent.
                if (type == null && types.size() > 0) type = types.get(0);
                typePopWindowsDelegate.closeTypeWindows(type);
            }
        } else if (id == R.id.tv_filter_clear) {
            // Clearing needs a created adapter; type is reset only when a delegate is set, so
            // without one the last single choice survives a clear.
            if (adapter != null) {
                adapter.clearSelect();
                if (typePopWindowsDelegate != null) {
                    type = null;
                    typePopWindowsDelegate.clearSelect();
                }
            }
        }
    }
}
