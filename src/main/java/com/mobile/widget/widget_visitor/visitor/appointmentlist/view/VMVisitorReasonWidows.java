/*
 * Pops up a single-choice list of visitor reasons in an XPopup partial-shadow popup and reports
 * the choice through VisitorReasonFragmenDelegate. The library calls initPopupContent, which finds
 * the views, sizes the root and list from the reason count, and attaches a
 * VMVisitorReasonListAdapter once. A row tap marks that reason selected and all others unselected,
 * and remembers it in selectedReason. Reset clears every flag, confirm hands selectedReason to the
 * delegate, and cancel dismisses the popup. The flags are written onto the same VisitorReason
 * objects the caller passed in, and the adapter is refreshed after each change.
 */
package com.mobile.widget.widget_visitor.visitor.appointmentlist.view;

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
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VisitorReason;

import java.util.List;

public class VMVisitorReasonWidows extends PartShadowPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private List<VisitorReason> visitorReasons;
    private VMVisitorReasonListAdapter adapter;
    private Context context;
    /**
     * Compared with CommonMacro's top and bottom direction constants to pick the visible button
     * bar, and passed on to the adapter.
     */
    private int popupDirection;

    private LinearLayout rootView;
    private ListView listView; // 来访事由列表
    private TextView resetTxt; // 重置
    private TextView cancelTxt; // 取消
    private TextView confirmTxt; // 完成
    private LinearLayout styleTwoLl;
    private LinearLayout styleOneLl;

    /**
     * Holds the one reason whose selected flag onItemClick last set; reset sets it back to null.
     */
    private VisitorReason selectedReason;
    private VisitorReasonFragmenDelegate reasonFragmenDelegate;

    public VMVisitorReasonWidows(Context context, List<VisitorReason> visitorReasons, int popupDirection) {
        super(context);
        this.context = context;
        this.visitorReasons = visitorReasons;
        this.popupDirection = popupDirection;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.visitor_reason_dlg_list;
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
        resetTxt = findViewById(R.id.carinquirykit_reset);
        cancelTxt = findViewById(R.id.carinquirykit_cancel);
        confirmTxt = findViewById(R.id.carinquirykit_confirm);
        styleTwoLl = findViewById(R.id.ll_double_btn);
        styleOneLl = findViewById(R.id.ll_single_btn);
        // Top shows the two-button bar and bottom shows the one-button bar; any other direction
        // value hides both.
        styleTwoLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP?View.VISIBLE:View.GONE);
        styleOneLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM?View.VISIBLE:View.GONE);



        resetTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // These casts need rootView to sit in a FrameLayout and listView in a LinearLayout in the
        // inflated layout, or they throw ClassCastException.
        FrameLayout.LayoutParams layoutParamsRoot = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsList = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Each row counts as dip2px(50), and the root gets one more such unit above the list
        // height. In dip terms, 3 reasons give a list of 150 and a root of 200. 8 reasons cap the
        // list at 300 (six rows, with the rest reached by scrolling) and the root at 350. With no
        // reasons, only the root's 50 remains.
        if (visitorReasons == null || visitorReasons.size() == 0) {
            layoutParamsRoot.height = DensityUtil.dip2px(context, 50);
            layoutParamsList.height = DensityUtil.dip2px(context, 0);
        }else {
            if (visitorReasons.size() < 6) {
                layoutParamsRoot.height = visitorReasons.size() * DensityUtil.dip2px(context, 50) + DensityUtil.dip2px(context, 50);
                layoutParamsList.height = visitorReasons.size() * DensityUtil.dip2px(context, 50) ;
            }else {
                layoutParamsRoot.height = DensityUtil.dip2px(context, 300) + DensityUtil.dip2px(context, 50);
                layoutParamsList.height = DensityUtil.dip2px(context, 300);
            }
        }
        rootView.setLayoutParams(layoutParamsRoot);
        listView.setLayoutParams(layoutParamsList);
    }

    private void initAdapter() {
        // Created only once, after initViews has found listView; later lists go through update.
        if (adapter == null) {
            adapter = new VMVisitorReasonListAdapter(context, visitorReasons, popupDirection);
            listView.setAdapter(adapter);
        }

    }


    public void update(List<VisitorReason> visitorReasons) {
        // Null or empty lists are ignored, as are calls before the content is initialised. Both
        // the adapter's list and the visitorReasons field, which the click handlers index, are replaced,
        // and initViews sizes the list again for the new count.
        if (visitorReasons != null && visitorReasons.size() > 0 && adapter != null) {
            this.visitorReasons = visitorReasons;
            initViews();
            adapter.updateList(visitorReasons);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 处理重置、完成、取消按钮的点击
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.carinquirykit_reset) { // 重置
            // With no delegate set, reset does nothing at all, not even clearing the flags.
            if (this.reasonFragmenDelegate != null) {
                for (int i = 0; visitorReasons != null && i < visitorReasons.size(); i++) {
                    if (visitorReasons.get(i) == null) {
                        continue;
                    }
                    visitorReasons.get(i).setSelected(false);
                }
                if (selectedReason != null) {
                    selectedReason = null;
                }
                if (adapter != null) {
                    adapter.updateList(visitorReasons);
                    adapter.notifyDataSetChanged();
                }
                this.reasonFragmenDelegate.onClickAccressAreaReset();
            }
        } else if (viewId == R.id.carinquirykit_confirm) { // 完成
            // selectedReason is null if nothing was picked or after a reset. The popup stays open.
            if (this.reasonFragmenDelegate != null) {
                this.reasonFragmenDelegate.onClickAccressAreaConfirm(selectedReason);
            }
        } else if (viewId == R.id.carinquirykit_cancel) { // 取消
            if (isShow()) {
                dismiss();
            }
        }
    }


    /**
     * 点击列表item, 更新adapter
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes visitorReasons directly, and the adapter is given that same list,
        // so taps past the end or on null entries are ignored.
        if (visitorReasons == null || position >= visitorReasons.size()) {
            return;
        }
        if (visitorReasons.get(position) == null) {
            return;
        }
        visitorReasons.get(position).setSelected(true);
        this.selectedReason = visitorReasons.get(position);

        // Clearing every other entry leaves at most one reason selected, even if several were
        // flagged when the popup opened.
        for (int i = 0; i < visitorReasons.size(); i++) {
            if (visitorReasons.get(i) == null) {
                continue;
            }
            if (i != position) {
                visitorReasons.get(i).setSelected(false);
            }
        }
        if (adapter != null) {
            adapter.updateList(visitorReasons);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * 完成、重置按钮的回调
     */
    public interface VisitorReasonFragmenDelegate {
        void onClickAccressAreaConfirm(VisitorReason visitorReason);
        void onClickAccressAreaReset();
    }


    /**
     * May be left unset; confirm and reset taps then have no effect.
     */
    public void setReasonFragmenDelegate(VisitorReasonFragmenDelegate reasonFragmenDelegate) {
        this.reasonFragmenDelegate = reasonFragmenDelegate;
    }

}
