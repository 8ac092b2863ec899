/*
 * Drop-down list popup for picking one area from a list of CarInfo items. The constructor only
 * stores the context, list and direction. initPopupContent then looks up and sizes the views
 * before building the adapter, which needs the list view. A row tap marks that item selected,
 * clears the flag on the other items and keeps it in selectTemp; the flags are set on the caller's
 * own objects, so the selection state is shared with whoever supplied the list. In the bottom
 * direction a tap is passed on at once to the advanced-view delegate, while reset and confirm
 * report to the fragment delegate.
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
 * 功能描述: 车辆查询的弹出所属辖区窗口(包括所属地区的选择的回调)
 */
public class CIBlongAreaWidows
        extends PartShadowPopupView
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 传递的数据
     */
    private ArrayList<CarInfo> carInfos;

    //当前选中的辖区
    private CarInfo selectTemp;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 弹出显示的方向
     */
    private int popupDirection;

    /**
     * 内容布局的最外层布局
     */
    private LinearLayout rootView;

    /**
     * Rows come from the adapter; taps arrive in onItemClick.
     */
    private ListView listView;

    /**
     * 重置、取消、确定TextView
     */
    private TextView resetTxt, cancelTxt, confirmTxt;

    /**
     * Built once in initAdapter; later lists are pushed into it by update and the click handlers.
     */
    private CICarInfoListAdapter adapter;

    /**
     * 双按钮与单按钮布局
     */
    private LinearLayout styleTwoLl, styleOneLl;

    /**
     * 构造函数
     */
    public CIBlongAreaWidows(Context context,
                             ArrayList<CarInfo> carInfos,
                             int popupDirection) {
        // Only stores the arguments; no views are looked up until initPopupContent runs.
        super(context);
        this.context = context;
        this.carInfos = carInfos;
        this.popupDirection = popupDirection;
    }

    /**
     * 指定弹出窗口的layout资源布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.carinquirykit_dlg_list;
    }

    /**
     * 初始化窗口资源
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initViews();
        initAdapter();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        rootView = (LinearLayout) findViewById(R.id.carinquirykit_ll_root);
        listView = (ListView) findViewById(R.id.carinquirykit_listview);
        resetTxt = (TextView) findViewById(R.id.carinquirykit_reset);
        cancelTxt = (TextView) findViewById(R.id.carinquirykit_cancel);
        confirmTxt = (TextView) findViewById(R.id.carinquirykit_confirm);
        styleTwoLl = (LinearLayout) findViewById(R.id.ll_double_btn);
        styleOneLl = (LinearLayout) findViewById(R.id.ll_single_btn);
        // The direction chooses the button row: top shows the double-button row, bottom the
        // single-button row, and any other value hides both.
        styleTwoLl.setVisibility((popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP)
                ? View.VISIBLE : View.GONE);
        styleOneLl.setVisibility((popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM)
                ? View.VISIBLE : View.GONE);
        resetTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // The casts assume the root sits in a FrameLayout and the list in a LinearLayout; another
        // layout would throw ClassCastException here.
        FrameLayout.LayoutParams rootViewParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        //调整布局大小,高度
        if (carInfos == null || carInfos.size() == 0) {
            // With no items only 50dp remain for the buttons and the list gets no height.
            rootViewParams.height = DensityUtil.dip2px(context, 50);
            listViewParams.height = DensityUtil.dip2px(context, 0);
        } else {
            // Each row gets 50dp plus 50dp for the buttons: 3 items give a 150dp list and a 200dp
            // root; from 6 items the list is capped at 300dp (root 350dp) and scrolls.
            if (carInfos.size() < 6) {
                rootViewParams.height = carInfos.size() * DensityUtil.dip2px(context, 50) + DensityUtil.dip2px(context, 50);
                listViewParams.height = carInfos.size() * DensityUtil.dip2px(context, 50);
            } else {
                rootViewParams.height = DensityUtil.dip2px(context, 300) + DensityUtil.dip2px(context, 50);
                listViewParams.height = DensityUtil.dip2px(context, 300);
            }
        }
        rootView.setLayoutParams(rootViewParams);
        listView.setLayoutParams(listViewParams);
    }

    /**
     * 加载适配器
     */
    private void initAdapter() {
        // Guarded so the adapter is made only once even if the content is set up again.
        if (adapter == null) {
            adapter = new CICarInfoListAdapter(
                    context,
                    carInfos, popupDirection);

            listView.setAdapter(adapter);
        }
    }

    /**
     * 更新ListView数据
     */
    public void update(ArrayList<CarInfo> carInfos) {
        // A null or empty list is ignored, so this cannot clear the rows; before initAdapter runs,
        // the adapter is null and only the stored list changes.
        if (carInfos == null || carInfos.size() <= 0) {
            return;
        }
        this.carInfos = carInfos;
        if (adapter != null) {
            adapter.updateList(carInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();//R.id

        // Reset works only when the fragment delegate is set; it clears every flag and the stored
        // choice, so the delegate always receives null.
        if (id == R.id.carinquirykit_reset) {//重置
            if (carInquiryFragmenDelegate != null) {
                //取消高亮
                for (int i = 0; carInfos != null && i < carInfos.size(); i++) {
                    if (carInfos.get(i) == null) {
                        continue;
                    }
                    carInfos.get(i).setSelected(false);
                    if (adapter != null) {
                        adapter.updateList(carInfos);
                        adapter.notifyDataSetChanged();
                    }
                }
                selectTemp = null;
                carInquiryFragmenDelegate.onClickBlongAreaReset(selectTemp);
            }
        } else if (id == R.id.carinquirykit_cancel) {//取消
            // Cancel only closes a showing popup and sends no callback.
            if (isShow()) {
                dismiss();
            }
        } else if (id == R.id.carinquirykit_confirm) {//确定
            if (carInquiryFragmenDelegate != null) {
                // Passes the last tapped item, or null when nothing was tapped since the popup was
                // built or since reset.
                carInquiryFragmenDelegate.onClickBlongAreaConfirm(selectTemp);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Out-of-range positions and null rows are ignored and leave the previous selection as it
        // was.
        if (carInfos != null && i < carInfos.size()) {

            if (carInfos.get(i) == null) {
                return;
            }
            //设置高亮
            carInfos.get(i).setSelected(true);
            //按条件存值
            selectTemp = carInfos.get(i);
            // Skips null rows and the tapped row, so only the tapped row keeps its flag.
            for (int j = 0; j < carInfos.size(); j++) {
                if (carInfos.get(j) == null) {
                    continue;
                }
                if (j == i) {
                    continue;
                }
                carInfos.get(j).setSelected(false);
            }
            if (adapter != null) {
                adapter.updateList(carInfos);
                adapter.notifyDataSetChanged();
            }

            //如果当前窗口为向下显示时，需要在第一高级查询
            if (popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM) {
                // Only the bottom direction reports the tap at once; in the top direction the
                // choice waits for confirm.
                if (carInquiryAdvancedViewDelegate != null) {
                    carInquiryAdvancedViewDelegate.onBlongAreaonItemClick(selectTemp);
                }
            }
        }
    }

    /**
     * 回调
     */
    private CICarInquiryFragmenDelegate carInquiryFragmenDelegate;

    public void setCarInquiryFragmenDelegate(CICarInquiryFragmenDelegate carInquiryFragmenDelegate) {
        this.carInquiryFragmenDelegate = carInquiryFragmenDelegate;
    }

    /**
     * Implemented by the caller; both methods receive the current selection.
     */
    public interface CICarInquiryFragmenDelegate {
        void onClickBlongAreaReset(CarInfo selectTemps);

        void onClickBlongAreaConfirm(CarInfo selectTemps);
    }

    /**
     * 高级查询的回调(箭头向下时，若显示此类的弹窗，则高级查询时点击时的操作)
     */
    private CICarInquiryAdvancedViewDelegate carInquiryAdvancedViewDelegate;

    public void setCarInquiryAdvancedViewDelegate(CICarInquiryAdvancedViewDelegate carInquiryAdvancedViewDelegate) {
        this.carInquiryAdvancedViewDelegate = carInquiryAdvancedViewDelegate;
    }

    /**
     * Receives each row tap when the popup opens downward.
     */
    public interface CICarInquiryAdvancedViewDelegate {
        void onBlongAreaonItemClick(CarInfo carInfo);
    }
}
