/*
 * Lets the user pick one CarInfo colour entry from a list in a partial-shadow popup and tells a
 * delegate which one was picked. The popup base class calls initPopupContent, which finds the
 * views, sizes the popup from the list length and builds the adapter over the constructor's list.
 * update can later swap in a new list, and only works after that adapter exists. A row tap leaves
 * exactly that entry selected, refreshes the adapter and calls onCarColorItemClick. The cancel
 * text dismisses the popup if it is showing.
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

public class CICarColorWidows extends PartShadowPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private int popupDirection;
    private Context context;
    /**
     * Starts as the constructor's list and is replaced by update; selection flags are written onto
     * the entries of whichever list is current.
     */
    private ArrayList<CarInfo> carInfos;
    private LinearLayout rootView;
    private ListView listView;
    private CICarInfoListAdapter adapter;
    private TextView cancelTxt;
    private LinearLayout styleOneLl, styleTwoLl;
    /**
     * Entry from the last tap.
     */
    private CarInfo selectTemp;


    private CICarColorWidowsDelegate carColorWidowsDelegate;

    public CICarColorWidows(Context context, ArrayList<CarInfo> carInfos, int popupDirection) {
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

        // Top direction shows the double-button row and bottom shows the single-button row; other
        // values hide both.
        styleTwoLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP ? VISIBLE : GONE);
        styleOneLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM ? VISIBLE : GONE);
        cancelTxt.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // These casts assume a FrameLayout parent for the root and a LinearLayout parent for the
        // list, else ClassCastException.
        FrameLayout.LayoutParams rootViewParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Rows are 50dp each and the root adds 50dp to the list height. With 5 entries the list is
        // 250dp and the root 300dp. With 6 or more the list is held at 300dp and the root at
        // 350dp, and the rest scrolls. A null or empty list gives a zero list height and a 50dp
        // root.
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
        // The adapter is made once; update reuses it instead of building another.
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
        // The adapter check is what keeps update from touching views that do not exist yet.
        if (carInfos != null && carInfos.size() > 0 && adapter != null) {
            this.carInfos = carInfos;
            // Re-runs the view setup so the heights match the new count. For example, going from 2
            // to 8 entries grows the list from 100dp to the 300dp cap.
            initViews();
            // The adapter is pointed at the new list so rows and taps use the same entries.
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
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

    public void setDelegate(CICarColorWidowsDelegate carColorWidowsDelegate) {
        this.carColorWidowsDelegate = carColorWidowsDelegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is dropped if the position lies past the list end or the entry is null.
        if (carInfos == null || position >= carInfos.size()) {
            return;
        }
        if (carInfos.get(position) == null) {
            return;
        }
        carInfos.get(position).setSelected(true);
        selectTemp = carInfos.get(position);
        // Resets every other non-null entry, making the tapped one the only selected entry.
        for (int i = 0; i < carInfos.size(); i++) {
            if (carInfos.get(i) != null) {
                if (i != position) {
                    carInfos.get(i).setSelected(false);
                }
            }
        }
        if (adapter != null) {
            // Redraws rows so the selection marks reflect the flags just changed.
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
        }

        // A missing delegate just means the pick is stored on the entries but not reported.
        if (carColorWidowsDelegate != null) {
            carColorWidowsDelegate.onCarColorItemClick(selectTemp);
        }
    }

    public interface CICarColorWidowsDelegate {
        void onCarColorItemClick(CarInfo carInfo);
    }
}
