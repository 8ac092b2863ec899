/*
 * Popup list for picking a plate colour from CarInfo entries. The popup framework calls
 * initPopupContent, which looks up the views, sizes the list for its item count and binds one
 * CICarInfoListAdapter to the carInfos list. A tap marks exactly one entry selected, refreshes the
 * adapter and hands that entry at once to the delegate set through setDelegate. update swaps in a
 * later list and resizes the popup, and the cancel text dismisses it.
 */
package com.mobile.widget.carinquirykit.main.windows;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;
import com.mobile.widget.carinquirykit.main.adapter.CICarInfoListAdapter;

import java.util.ArrayList;

/**
 * Description: 车牌颜色
 * <p>
 */
public class CICarPlateColorWidows extends PartShadowPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Receives the tapped entry right after the selection flags are updated; nothing is sent while
     * no delegate is set.
     */
    public interface CICarPlateColorWidowsDelegate {
        void onCarPlateColorItemClick(CarInfo carInfo);
    }

    private Context context;
    private ArrayList<CarInfo> carInfos;
    private PopupWindow carPlateColorPopupWindow;
    private CICarPlateColorWidowsDelegate carPlateColorWidowsDelegate;
    /**
     * Compared with the CommonMacro top and bottom direction constants to choose the visible
     * button bar, and also passed on to the adapter.
     */
    private int popupDirection;
    /**
     * Entry from the last valid tap; it only changes when another entry is tapped.
     */
    private CarInfo selectTemp;

    public CICarPlateColorWidows(Context context, ArrayList<CarInfo> carInfos, int popupDirection) {
        super(context);
        this.context = context;
        this.carInfos = carInfos;
        this.popupDirection = popupDirection;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.carinquirykit_dlg_list;
    }

    /**
     * Called by the popup framework once the layout is inflated; initViews must run first because
     * initAdapter needs listView.
     */
    protected void initPopupContent() {
        super.initPopupContent();
        initViews();
        initAdapter();
    }

    private TextView resetTxt;
    private TextView confirmTxt;
    private TextView cancelTxt;
    private ListView listView;
    private LinearLayout rootView;
    private CICarInfoListAdapter adapter;
    private LinearLayout styleTwoLl;
    private LinearLayout styleOneLl;

    private void initViews() {
        rootView = findViewById(R.id.carinquirykit_ll_root);
        listView = findViewById(R.id.carinquirykit_listview);
        cancelTxt = findViewById(R.id.carinquirykit_cancel);
        styleOneLl = findViewById(R.id.ll_single_btn);
        styleTwoLl = findViewById(R.id.ll_double_btn);
        // A top popup shows the two-button bar and a bottom popup the single-button one; any other
        // direction hides both.
        styleTwoLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP ? View.VISIBLE : View.GONE);
        styleOneLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM ? View.VISIBLE : View.GONE);
        cancelTxt.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        LinearLayout.LayoutParams listLayout = (LinearLayout.LayoutParams) listView.getLayoutParams();

        // Each row takes 50dp and the button bar 50dp more, and the list stops growing at six
        // rows. For example 3 entries give a 150dp list in a 200dp root, and 8 entries give a
        // 300dp list in a 350dp root; a null or empty list leaves only the 50dp bar.
        if (carInfos != null && carInfos.size() != 0) {
            if (carInfos.size() < 6) {
                frameLayout.height = carInfos.size() * DensityUtil.dip2px(context, 50) + DensityUtil.dip2px(context, 50);
                listLayout.height = carInfos.size() * DensityUtil.dip2px(context, 50);
            } else {
                frameLayout.height = DensityUtil.dip2px(context, 300) + DensityUtil.dip2px(context, 50);
                listLayout.height = DensityUtil.dip2px(context, 300);
            }
        } else {
            frameLayout.height = DensityUtil.dip2px(context, 50);
            listLayout.height = DensityUtil.dip2px(context, 0);
        }

        rootView.setLayoutParams(frameLayout);
        listView.setLayoutParams(listLayout);
    }

    private void initAdapter() {
        // The adapter is made once; later lists reach it through update instead.
        if (adapter == null) {
            adapter = new CICarInfoListAdapter(context, carInfos, popupDirection);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Shows a list that arrived after the popup was built, sized again for its count. A null or
     * empty list is ignored, and so is a call before initAdapter.
     */
    public void update(ArrayList<CarInfo> carInfos) {
        if (carInfos != null && carInfos.size() > 0 && adapter != null) {
            this.carInfos = carInfos;
            // Runs the view lookup again so the heights match the new count; the listeners are
            // registered again as well.
            initViews();
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.carinquirykit_cancel) {
            if (isShow()) {
                dismiss();
            }
        }

    }

    public void setDelegate(CICarPlateColorWidowsDelegate carPlateColorWidowsDelegate) {
        this.carPlateColorWidowsDelegate = carPlateColorWidowsDelegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps past the end of the list or on a null entry change nothing and notify no one.
        if (carInfos == null || position >= carInfos.size()) {
            return;
        }
        if(carInfos.get(position) == null) {
            return;
        }
        carInfos.get(position).setSelected(true);
        selectTemp = carInfos.get(position);
        // Clears every other non-null entry so only the tapped one stays selected; tapping
        // position 2 of 4 leaves only index 2 true.
        for (int i = 0; i < carInfos.size(); i++) {
            if (carInfos.get(i) != null) {
                if (i != position) {
                    carInfos.get(i).setSelected(false);
                }
            }
        }

        if (adapter != null) {
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
        }
        if(carPlateColorWidowsDelegate != null){
            carPlateColorWidowsDelegate.onCarPlateColorItemClick(selectTemp);
        }
    }
}
