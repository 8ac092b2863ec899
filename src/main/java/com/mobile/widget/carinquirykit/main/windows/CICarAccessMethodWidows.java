/*
 * Shows a list of CarInfo choices in a partial-shadow popup and reports which one the user taps.
 * The popup base class asks getImplLayoutId for the layout and calls initPopupContent when the
 * content is set up. That hook finds the views, sizes the root and the list from the item count,
 * and attaches the adapter. A tap marks one item selected and clears the others in the same list
 * the caller passed in. It then refreshes the adapter and hands the item to the delegate if one is
 * set, while the cancel text dismisses the popup.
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

public class CICarAccessMethodWidows extends PartShadowPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Compared with the CommonMacro direction constants to pick a button row, and also passed to
     * the adapter.
     */
    private int popupDirection;
    private Context context;
    /**
     * The caller's own list object, so selection flags set here show on the caller's items too.
     */
    private ArrayList<CarInfo> carInfos;
    private LinearLayout rootView;
    private ListView listView;
    private CICarInfoListAdapter adapter;
    private TextView cancelTxt;
    private LinearLayout styleOneLl,styleTwoLl;
    /**
     * Last item tapped; kept after the click.
     */
    private CarInfo selectTemp;


    private CICarAccessMethodWidowsDelegate carAccessMethodWidowsDelegate;
    public CICarAccessMethodWidows(Context context,ArrayList<CarInfo> carInfos,int popupDirection) {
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

        // Only the top direction shows the double-button row and only the bottom direction shows
        // the single-button row; any other value hides both.
        styleTwoLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP ? VISIBLE : GONE);
        styleOneLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM ? VISIBLE : GONE);
        cancelTxt.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // These casts need the root to sit in a FrameLayout and the list in a LinearLayout; any
        // other parent type throws ClassCastException.
        FrameLayout.LayoutParams rootViewParams= (FrameLayout.LayoutParams) rootView.getLayoutParams();
        LinearLayout.LayoutParams listViewParams= (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Each row gets 50dp and the root 50dp more than the list. With 3 items the list is 150dp
        // and the root 200dp. From 6 items on, the list stops at 300dp and the root at 350dp, so
        // longer lists scroll. A null or empty list leaves a zero-height list in a 50dp root.
        if (carInfos != null && carInfos.size() != 0) {
            if (carInfos.size()<6){
                rootViewParams.height=carInfos.size() * DensityUtil.dip2px(context,50)+DensityUtil.dip2px(context,50);
                listViewParams.height=carInfos.size() * DensityUtil.dip2px(context,50);
            }else{
                rootViewParams.height=DensityUtil.dip2px(context,300)+DensityUtil.dip2px(context,50);
                listViewParams.height=DensityUtil.dip2px(context,300);
            }
        }else{
            rootViewParams.height= DensityUtil.dip2px(context,50);
            listViewParams.height=DensityUtil.dip2px(context,0);
        }
        rootView.setLayoutParams(rootViewParams);
        listView.setLayoutParams(listViewParams);
    }

    private void initAdapter(){
        // Builds the adapter only once; later calls keep the existing one.
        if (adapter == null) {
            adapter = new CICarInfoListAdapter(context,carInfos,popupDirection);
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
    public void setDelegate(CICarAccessMethodWidowsDelegate delegate){
        this.carAccessMethodWidowsDelegate = delegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position past the end of the list, or a null entry, changes nothing and notifies no
        // one.
        if (carInfos == null || position >= carInfos.size()) {
            return;
        }
        if (carInfos.get(position) == null) {
            return;
        }
        carInfos.get(position).setSelected(true);
        selectTemp = carInfos.get(position);
        // Clears every other non-null item, so after a tap the tapped item is the only one
        // selected.
        for (int i = 0; i < carInfos.size(); i++) {
            if (carInfos.get(i) != null) {
                if (i != position) {
                    carInfos.get(i).setSelected(false);
                }
            }
        }
        if (adapter != null) {
            // The adapter gets the same list again and redraws so the new selection marks appear.
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
        }

        // The delegate is optional; without one the selection is still written onto the items.
        if (carAccessMethodWidowsDelegate != null) {
            carAccessMethodWidowsDelegate.onAccressMethodItemClick(selectTemp);
        }
    }

    public interface CICarAccessMethodWidowsDelegate{
        void onAccressMethodItemClick(CarInfo carInfo);
    }
}
