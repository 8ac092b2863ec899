/*
 * Presents CarInfo entries as a single-choice list in a partial-shadow popup and passes the chosen
 * entry to a delegate. When the popup base class runs initPopupContent, the views are looked up
 * and the popup height is set from the entry count. The adapter is then created over the list the
 * constructor received. Tapping a row flips the selected flag on that entry and clears it on the
 * rest, refreshes the adapter and calls onAccessTypeItemClick. Tapping cancel closes the popup
 * only while it is showing.
 */
package com.mobile.widget.carinquirykit.main.windows;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;
import com.mobile.widget.carinquirykit.main.adapter.CICarInfoListAdapter;

import java.util.ArrayList;

public class CICarAccessTypeWidows extends PartShadowPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private int popupDirection;
    private Context context;
    /**
     * Held by reference, not copied, so selection changes here also change the caller's entries.
     */
    private ArrayList<CarInfo> carInfos;
    private LinearLayout rootView;
    private ListView listView;
    private CICarInfoListAdapter adapter;
    private TextView cancelTxt;
    private LinearLayout styleOneLl, styleTwoLl;
    /**
     * Entry most recently tapped.
     */
    private CarInfo selectTemp;


    private CICarAccessTypeWidowsDelegate carAccessTypeWidowsDelegate;

    public CICarAccessTypeWidows(Context context, ArrayList<CarInfo> carInfos, int popupDirection) {
        super(context);

        this.context = context;
        this.carInfos = carInfos;
        this.popupDirection = popupDirection;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.carinquirykit_dlg_list;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        initViews();
        initAdapter();
    }


    private void initViews() {
        rootView = findViewById(R.id.carinquirykit_ll_root);
        listView = findViewById(R.id.carinquirykit_listview);
        cancelTxt = findViewById(R.id.carinquirykit_cancel);
        styleOneLl = findViewById(R.id.ll_single_btn);
        styleTwoLl = findViewById(R.id.ll_double_btn);

        // The direction value decides which button row appears: top shows the double row, bottom
        // shows the single row, and anything else hides both.
        styleTwoLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP ? VISIBLE : GONE);
        styleOneLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM ? VISIBLE : GONE);
        cancelTxt.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // The casts hold only if the root's parent is a FrameLayout and the list's parent a
        // LinearLayout; otherwise a ClassCastException is thrown.
        FrameLayout.LayoutParams rootViewParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Height is 50dp per row plus a 50dp extra on the root. For 4 entries the list is 200dp
        // and the root 250dp. Six or more entries fix the list at 300dp and the root at 350dp, so
        // the list scrolls. No entries gives a 50dp root and a zero-height list.
        if (carInfos != null && carInfos.size() != 0) {
            if (carInfos.size() < 6) {
                rootViewParams.height = carInfos.size() * DensityUtil.dip2px(context, 50) + DensityUtil.dip2px(context, 50);
                listViewParams.height = carInfos.size() * DensityUtil.dip2px(context, 50);
            } else {
                rootViewParams.height = DensityUtil.dip2px(context, 300) + DensityUtil.dip2px(context, 50);
                listViewParams.height = DensityUtil.dip2px(context, 300);
            }
        } else {
            rootViewParams.height = DensityUtil.dip2px(context, 50);
            listViewParams.height = DensityUtil.dip2px(context, 0);
        }
        rootView.setLayoutParams(rootViewParams);
        listView.setLayoutParams(listViewParams);
    }

    private void initAdapter() {
        // The null check means a second call does not replace the adapter already on the list.
        if (adapter == null) {
            adapter = new CICarInfoListAdapter(context, carInfos, popupDirection);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.carinquirykit_cancel) {
            if (isShow()) {
                dismiss();
            }
        }
    }

    public void setDelegate(CICarAccessTypeWidowsDelegate carAccessTypeWidowsDelegate) {
        this.carAccessTypeWidowsDelegate = carAccessTypeWidowsDelegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An index beyond the list or a null entry ends the tap with no state change and no
        // callback.
        if (carInfos == null || position >= carInfos.size()) {
            return;
        }
        if (carInfos.get(position) == null) {
            return;
        }
        carInfos.get(position).setSelected(true);
        selectTemp = carInfos.get(position);
        // Null entries are skipped. Every other entry except the tapped one is cleared, so exactly
        // one entry stays selected.
        for (int i = 0; i < carInfos.size(); i++) {
            if (carInfos.get(i) != null) {
                if (i != position) {
                    carInfos.get(i).setSelected(false);
                }
            }
        }
        if (adapter != null) {
            // Passes the same list back and triggers a redraw so the rows show the updated flags.
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
        }

        // Without a delegate the tap still updates the selection flags but reports nothing.
        if (carAccessTypeWidowsDelegate != null) {
            carAccessTypeWidowsDelegate.onAccessTypeItemClick(selectTemp);
        }
    }

    public interface CICarAccessTypeWidowsDelegate {
        void onAccessTypeItemClick(CarInfo carInfo);
    }
}
