/*
 * Drop-down list popup for choosing the area in which a vehicle is under surveillance, from a list
 * of CarInfo items. The constructor stores the arguments. initPopupContent sizes the views and
 * then builds the adapter. Row taps set a single selected flag on the caller's own items. Reset
 * reports without an argument, and update re-runs initViews so the height follows the new item
 * count. The direction decides whether taps go at once to the advanced-view delegate or wait for
 * confirm.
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
 * 功能描述: 车辆查询的弹出车辆被布控的所属区域窗口(包括被布控的归属区域的选择的回调)
 */
public class CICarAccessAreaWidows
        extends PartShadowPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 传递的数据
     */
    private ArrayList<CarInfo> carInfos;

    //当前选中的区域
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
     * Filled by the adapter; taps arrive in onItemClick.
     */
    private ListView listView;

    /**
     * 重置、取消、确定TextView
     */
    private TextView resetTxt, cancelTxt, confirmTxt;

    /**
     * Created once in initAdapter and reused by update, reset and row taps.
     */
    private CICarInfoListAdapter adapter;

    /**
     * 双按钮与单按钮布局
     */
    private LinearLayout styleTwoLl, styleOneLl;

    /**
     * 构造函数
     */
    public CICarAccessAreaWidows(Context context,
                                 ArrayList<CarInfo> carInfos,
                                 int popupDirection) {
        // Stores the arguments only; the views are looked up later in initPopupContent.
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
        // Top direction shows the double-button row, bottom the single-button row; any other value
        // hides both.
        styleTwoLl.setVisibility((popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP) ? View.VISIBLE : View.GONE);
        styleOneLl.setVisibility((popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM) ? View.VISIBLE : View.GONE);
        resetTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // These casts assume a FrameLayout parent for the root and a LinearLayout parent for the
        // list, otherwise ClassCastException.
        FrameLayout.LayoutParams rootViewParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        //调整布局大小,高度
        if (carInfos == null || carInfos.size() == 0) {
            // A null or empty list leaves a 50dp root for the buttons and a zero-height list.
            rootViewParams.height = DensityUtil.dip2px(context, 50);
            listViewParams.height = DensityUtil.dip2px(context, 0);
        } else {
            // 50dp per row plus 50dp for the buttons: 4 items give a 200dp list in a 250dp root; 6
            // or more cap the list at 300dp (root 350dp), so it scrolls.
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
        // The guard keeps a single adapter even if the content is set up again.
        if (adapter == null) {

            adapter = new CICarInfoListAdapter(
                    context,
                    carInfos, popupDirection);

            listView.setAdapter(adapter);
        }
    }

    /**
     * 更新数据
     */
    public void update(ArrayList<CarInfo> carInfos) {
        // Null or empty input is ignored, and calls made before initAdapter have no effect because
        // the adapter is still null. The list is sized again for the new count.
        if (carInfos != null && carInfos.size() > 0) {
            if (adapter != null) {
                this.carInfos = carInfos;
                // Runs before the adapter update so the height rules read the new count; it also
                // looks up the views and attaches the listeners again.
                initViews();
                adapter.updateList(carInfos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();//R.id

        if (id == R.id.carinquirykit_reset) {//重置

            // Nothing happens on reset unless the fragment delegate is set.
            if (carInquiryFragmenDelegate != null) {
                //取消高亮
                for (int i = 0; carInfos != null && i < carInfos.size(); i++) {
                    if (carInfos.get(i) == null) {
                        continue;
                    }
                    carInfos.get(i).setSelected(false);
                }
                // Clearing the choice makes a following confirm send null until another row is
                // tapped.
                if (selectTemp != null) {
                    selectTemp = null;
                }

                if (adapter != null) {
                    adapter.updateList(carInfos);
                    adapter.notifyDataSetChanged();
                }
                // Only signals the reset; the cleared choice is not passed on.
                carInquiryFragmenDelegate.onClickAccressAreaReset();
            }
        } else if (id == R.id.carinquirykit_confirm) {//确定
            if (carInquiryFragmenDelegate != null) {
                // Sends the last tapped item, or null if none was tapped or reset cleared it.
                carInquiryFragmenDelegate.onClickAccressAreaConfirm(selectTemp);
            }
        } else if (id == R.id.carinquirykit_cancel) {//取消
            // Cancel closes a showing popup and notifies no delegate.
            if (isShow()) {
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int i, long l) {
        // Positions beyond the list and null rows are ignored, leaving the previous choice.
        if (carInfos != null && i < carInfos.size()) {
            if (carInfos.get(i) == null) {
                return;
            }
            //设置高亮
            carInfos.get(i).setSelected(true);
            //按条件存值
            selectTemp = carInfos.get(i);
            // Clears the flag on the other non-null items so only the tapped one keeps its flag.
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
                // Forwarded at once only when the popup opens downward; when it opens upward the
                // choice waits for confirm.
                if (carInquiryAdvancedViewDelegate != null) {
                    carInquiryAdvancedViewDelegate.onAccressAreaItemClick(selectTemp);
                }
            }
        }
    }

    /**
     * 第一查询的回调
     */
    private CICarInquiryFragmenDelegate carInquiryFragmenDelegate;

    public void setCarInquiryFragmenDelegate(CICarInquiryFragmenDelegate carInquiryFragmenDelegate) {
        this.carInquiryFragmenDelegate = carInquiryFragmenDelegate;
    }

    /**
     * Implemented by the caller to react to reset and confirm.
     */
    public interface CICarInquiryFragmenDelegate {
        void onClickAccressAreaReset();

        void onClickAccressAreaConfirm(CarInfo selectTemps);
    }

    /**
     * 高级查询的回调(箭头向下时，若显示此类的弹窗，则高级查询时点击时的操作)
     */
    private CICarInquiryAdvancedViewDelegate carInquiryAdvancedViewDelegate;

    public void setCarInquiryAdvancedViewDelegate(CICarInquiryAdvancedViewDelegate carInquiryAdvancedViewDelegate) {
        this.carInquiryAdvancedViewDelegate = carInquiryAdvancedViewDelegate;
    }

    /**
     * Receives each row tap while the popup opens downward.
     */
    public interface CICarInquiryAdvancedViewDelegate {
        void onAccressAreaItemClick(CarInfo carInfo);
    }

}
