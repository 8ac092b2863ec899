/*
 * Shows report types in an XPopup partial-shadow popup for single selection. When the popup
 * content is initialized, the views are looked up, the button row is chosen by direction, heights
 * are sized to the item count, and then the adapter is attached. The popup and the adapter share
 * one list, so the selection flags set here are what the adapter draws. An item click selects one
 * bean and remembers it, Reset clears all flags and notifies the delegate, Confirm hands the
 * remembered bean to the delegate, and Cancel dismisses.
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.widget;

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
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;

import java.util.List;

public class IKReportTypeWidows extends PartShadowPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {
  private Context context;
  private ListView listView;
  private TextView resetTxt, cancelTxt,confirmTxt;
  private LinearLayout rootView;
  private LinearLayout styleOneLl,styleTwoLl;
  private IKReportTypeAdapter adapter;
  private List<IKDictValueBean> ikDictValueBeans;
  /**
   * The currently chosen bean. It is null before any item click and after Reset, and Confirm
   * passes this value to the delegate.
   */
  private IKDictValueBean ikDictValueBean;
  private int popupDirection;
  private ReportTypeDelegate reportTypeDelegate;
  /**
   * Only stores the arguments; the views are looked up later in initPopupContent.
   */
  public IKReportTypeWidows(Context context, List<IKDictValueBean> ikDictValueBeans, int popupDirection) {
    super(context);
    this.context = context;
    this.ikDictValueBeans = ikDictValueBeans;
    this.popupDirection = popupDirection;
  }

  @Override protected int getImplLayoutId() {
    return R.layout.dialog_report_type_list;
  }

  @Override protected void initPopupContent() {
    super.initPopupContent();
    initViews();
    initAdapter();
  }

  private void initViews(){
    rootView = findViewById(R.id.carinquirykit_ll_root);
    listView = findViewById(R.id.carinquirykit_listview);
    resetTxt = findViewById(R.id.carinquirykit_reset);
    cancelTxt = findViewById(R.id.carinquirykit_cancel);
    confirmTxt = findViewById(R.id.carinquirykit_confirm);
    styleTwoLl = findViewById(R.id.ll_double_btn);
    styleOneLl = findViewById(R.id.ll_single_btn);

    // TOP shows the two-button row and BOTTOM the single-button row; any other direction hides
    // both.
    styleTwoLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP? View.VISIBLE : View.GONE);
    styleOneLl.setVisibility(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM? View.VISIBLE : View.GONE);
    resetTxt.setOnClickListener(this);
    confirmTxt.setOnClickListener(this);
    cancelTxt.setOnClickListener(this);
    listView.setOnItemClickListener(this);

    // These casts require the root to sit in a FrameLayout and the list in a LinearLayout; any
    // other parent type in the layout throws ClassCastException.
    FrameLayout.LayoutParams rootViewParams = (FrameLayout.LayoutParams)rootView.getLayoutParams();
    LinearLayout.LayoutParams listViewParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
    // Each row gets 50dp and the root adds 50dp for the button row. For example, 3 items give a
    // 150dp list in a 200dp root, while 6 or more are capped at a 300dp list in a 350dp root and
    // the list scrolls. An empty or null list leaves only the 50dp button area.
    if(ikDictValueBeans != null && ikDictValueBeans.size()!=0){
      if(ikDictValueBeans.size()<6){
        rootViewParams.height = ikDictValueBeans.size() * DensityUtil.dip2px(context, 50)+DensityUtil.dip2px(context, 50);
        listViewParams.height = ikDictValueBeans.size() * DensityUtil.dip2px(context, 50);
      }else {
        rootViewParams.height = DensityUtil.dip2px(context, 300)+DensityUtil.dip2px(context, 50);
        listViewParams.height = DensityUtil.dip2px(context, 300);
      }
    }else{
      rootViewParams.height = DensityUtil.dip2px(context, 50);
      listViewParams.height = DensityUtil.dip2px(context, 0);
    }
    rootView.setLayoutParams(rootViewParams);
    listView.setLayoutParams(listViewParams);
  }

  private void initAdapter(){
    // The adapter is created once and holds the same list object, so later flag changes on the
    // beans show without rebinding.
    if(adapter == null){
      adapter = new IKReportTypeAdapter(context, ikDictValueBeans, popupDirection);
      listView.setAdapter(adapter);
    }
  }

  /**
   * Null or empty lists are ignored, as are calls made before initPopupContent has created the
   * adapter. The heights set in initViews are not recomputed here.
   */
  public void update(List<IKDictValueBean> ikDictValueBeans){
    if(ikDictValueBeans != null && ikDictValueBeans.size()>0 && adapter != null){
      this.ikDictValueBeans = ikDictValueBeans;
      adapter.updateList(ikDictValueBeans);
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void onClick(View view){
    int i = view.getId();
    if (i == R.id.carinquirykit_reset) {
      // Without a delegate, Reset does nothing, not even clearing the selection.
      if(reportTypeDelegate != null){
        for(int n=0; ikDictValueBeans != null && n<ikDictValueBeans.size(); n++){
          if(ikDictValueBeans.get(n) == null) continue;
          ikDictValueBeans.get(n).setSelected(false);
        }
        if(ikDictValueBean !=null){
          ikDictValueBean = null;
        }
        if(adapter != null){
          adapter.updateList(ikDictValueBeans);
          adapter.notifyDataSetChanged();
        }
        reportTypeDelegate.onReportTypeReset();
      }
    } else if (i == R.id.carinquirykit_confirm) {
      if(reportTypeDelegate != null){
        // Passes null when no item has been chosen; the popup is not dismissed here.
        reportTypeDelegate.onReportTypeConfirm(ikDictValueBean);
      }
    } else if (i == R.id.carinquirykit_cancel) {
      if (isShow()) {
        dismiss();
      }
    }
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Out-of-range positions and null entries leave the current selection unchanged.
    if(ikDictValueBeans != null && i < ikDictValueBeans.size()){
      if(ikDictValueBeans.get(i) == null){
        return;
      }else{
        ikDictValueBeans.get(i).setSelected(true);
        ikDictValueBean = ikDictValueBeans.get(i);
        for(int n=0; n<ikDictValueBeans.size(); n++){
          if(ikDictValueBeans.get(n) ==null || n==i) continue;//保证一次仅一个被选中
          ikDictValueBeans.get(n).setSelected(false);
        }
        if(adapter != null){
          adapter.updateList(ikDictValueBeans);
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  public void setReportTypeDelegate(ReportTypeDelegate reportTypeDele){
    this.reportTypeDelegate = reportTypeDele;
  }

  /**
   * Receives the Reset and Confirm button actions.
   */
  public interface ReportTypeDelegate{
    void onReportTypeReset();
    void onReportTypeConfirm(IKDictValueBean ikDictValueBean);
  }
}
