/*
 * Popup list for picking a vehicle type, built the same way as the plate-colour popup:
 * initPopupContent finds the views, sizes the list for its count and binds a CICarInfoListAdapter
 * to carInfos. A tap keeps one entry selected and remembers it in selectTemp. Reset clears all
 * flags and confirm hands selectTemp to the fragment delegate, while in the bottom direction each
 * tap also goes straight to the advanced-view delegate. Cancel dismisses the popup.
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

/**
 * Description: 车辆类型
 * <p>
 */
public class CICarTypeWidows extends PartShadowPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Receives the reset and confirm buttons; both buttons do nothing while it is unset.
     */
    public interface CICarInquiryFragmenDelegate {
        void onClickCarTypeReset();
        void onClickCarTypeConfirm(CarInfo carInfo);
    }

    /**
     * Receives each tap, but only when the popup opens in the bottom direction.
     */
    public interface CICarInquiryAdvancedViewDelegate {
        void onItemCarTypeClick(CarInfo carInfo);
    }

    private Context context;
    private ArrayList<CarInfo> carInfos;
    private CICarInquiryFragmenDelegate carInquiryFragmenDelegate;
    private CICarInquiryAdvancedViewDelegate carInquiryAdvancedViewDelegate;
    /**
     * Entry picked by the last tap; it is null before any tap and after reset, so confirm can pass
     * null.
     */
    private CarInfo selectTemp;
    private int popupDirection;

    public CICarTypeWidows(Context context, ArrayList<CarInfo> carInfos, int popupDirection) {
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
     * Called by the popup framework after inflation; initViews has to run before initAdapter,
     * which sets the adapter on listView.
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
    private LinearLayout styleTwoLl;
    private LinearLayout styleOneLl;
    private CICarInfoListAdapter adapter;

    private void initViews() {
        rootView = findViewById(R.id.carinquirykit_ll_root);
        listView = findViewById(R.id.carinquirykit_listview);
        resetTxt = findViewById(R.id.carinquirykit_reset);
        cancelTxt = findViewById(R.id.carinquirykit_cancel);
        confirmTxt = findViewById(R.id.carinquirykit_confirm);
        styleTwoLl = findViewById(R.id.ll_double_btn);
        styleOneLl = findViewById(R.id.ll_single_btn);
        // Top shows the two-button bar and bottom the single one; other directions hide both.
        styleTwoLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP ? View.VISIBLE : View.GONE);
        styleOneLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM ? View.VISIBLE : View.GONE);
        cancelTxt.setOnClickListener(this);
        resetTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        LinearLayout.LayoutParams listLayout = (LinearLayout.LayoutParams) listView.getLayoutParams();

        // Rows are 50dp each plus a 50dp button bar, with the list capped at 300dp, or six rows.
        // So 4 entries give a 200dp list in a 250dp root, 10 entries give 300dp in 350dp, and no
        // entries give a bare 50dp bar.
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
        // Built only once; later lists arrive through update.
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
            // Looks the views up again so the heights follow the new count; the listeners are set
            // again too.
            initViews();
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Reset only acts when the fragment delegate is set: it clears every non-null flag,
        // refreshes the list, drops selectTemp and only then tells the delegate.
        if (v.getId() == R.id.carinquirykit_reset) {
            if (carInquiryFragmenDelegate != null) {
                for (int i = 0; carInfos != null && i < carInfos.size(); i++) {
                    if (carInfos.get(i) != null) {
                        carInfos.get(i).setSelected(false);
                    }
                }
                if (adapter != null) {
                    adapter.updateList(carInfos);
                    adapter.notifyDataSetChanged();
                }
                if (selectTemp != null) {
                    selectTemp = null;
                }
                carInquiryFragmenDelegate.onClickCarTypeReset();
            }
        } else if (v.getId() == R.id.carinquirykit_confirm) {
            if (carInquiryFragmenDelegate != null) {
                // selectTemp is sent as it is, so confirm without a tap, or after reset, passes
                // null.
                carInquiryFragmenDelegate.onClickCarTypeConfirm(selectTemp);
            }
        } else if (v.getId() == R.id.carinquirykit_cancel) {
            if (isShow()) {
                dismiss();
            }
        }
    }

    public void setCarInquiryFragmenDelegate(CICarInquiryFragmenDelegate carInquiryFragmenDelegate) {
        this.carInquiryFragmenDelegate = carInquiryFragmenDelegate;
    }

    public void setCarInquiryAdvancedViewDelegate(CICarInquiryAdvancedViewDelegate carInquiryAdvancedViewDelegate) {
        this.carInquiryAdvancedViewDelegate = carInquiryAdvancedViewDelegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Out-of-range positions and null entries are ignored and leave selectTemp untouched.
        if(carInfos == null || position >= carInfos.size()){
            return;
        }
        if(carInfos.get(position) == null){
            return;
        }
        carInfos.get(position).setSelected(true);
        selectTemp = carInfos.get(position);

        // Leaves only the tapped entry selected by clearing every other non-null entry.
        for (int i = 0; i < carInfos.size(); i++) {
            if(carInfos.get(i) != null){
                if(i != position){
                    carInfos.get(i).setSelected(false);
                }
            }
        }

        if (adapter != null) {
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
        }
        // A top popup only records the choice here, and the choice leaves through confirm.
        if (popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM) {
            if (carInquiryAdvancedViewDelegate != null) {
                //高级搜索的时候需要获取选中item
                carInquiryAdvancedViewDelegate.onItemCarTypeClick(selectTemp);
            }
        }
    }
}
