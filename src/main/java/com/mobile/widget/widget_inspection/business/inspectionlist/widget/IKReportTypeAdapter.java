/*
 * Binds a list of dictionary-value beans to list rows, each showing the bean's sValue text and a
 * selection marker whose display depends on the popup direction. The adapter keeps the caller's
 * list reference, so selection flags the caller changes on those beans appear after
 * notifyDataSetChanged. updateList swaps in a new reference without notifying.
 */
package com.mobile.widget.widget_inspection.business.inspectionlist.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.support.common.common.CommonMacro;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKDictValueBean;

import java.util.List;

public class IKReportTypeAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List<IKDictValueBean> ikDictValueBeans;
  private int popupDirection;

  public IKReportTypeAdapter(Context context, List<IKDictValueBean> ikDictValueBeans, int popupDirection) {
    inflater = LayoutInflater.from(context);
    this.ikDictValueBeans = ikDictValueBeans;
    this.popupDirection = popupDirection;
  }

  @Override
  public int getCount() {
    return ikDictValueBeans == null ? 0 : ikDictValueBeans.size();
  }

  @Override
  public Object getItem(int position) {
    return ikDictValueBeans == null ? null : ikDictValueBeans.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the row position, so it changes whenever the list is reordered or replaced.
    return ikDictValueBeans == null ? 0 : position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once per
    // inflated row.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_select_report_type, null);
      holder = new ViewHolder();
      holder.selectImg = (ImageView) convertView.findViewById(R.id.carinquirykit_img);
      holder.captionTxt = (TextView) convertView.findViewById(R.id.carinquirykit_txt);
      convertView.setTag(holder);
    }else{
      holder = (ViewHolder) convertView.getTag();
    }

    // Null entries and positions past the end of the current list leave the row's views as they
    // were.
    if(ikDictValueBeans != null && position < ikDictValueBeans.size() && ikDictValueBeans.get(position) !=null) {
      holder.captionTxt.setText(ikDictValueBeans.get(position).getsValue());
      // With the bottom direction the marker is GONE and takes no space. Otherwise INVISIBLE keeps
      // its space, so unselected captions stay aligned with selected ones.
      if(popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM){
        holder.selectImg.setVisibility(View.GONE);
      }else{
        holder.selectImg.setVisibility(ikDictValueBeans.get(position).isSelected() ?
            View.VISIBLE : View.INVISIBLE);
      }
    }
    return convertView;
  }

  public void updateList(List<IKDictValueBean> ikDictValueBeans){
      // A null list is ignored and the old one is kept; callers must call notifyDataSetChanged
      // themselves.
      if(ikDictValueBeans == null || ikDictValueBeans.size()<0){
        return;
      }
    this.ikDictValueBeans = ikDictValueBeans;
  }

  /**
   * Caches the two row views found at inflation so rebinding a recycled row skips the lookups.
   */
  private class ViewHolder {
    TextView captionTxt;
    ImageView selectImg;
  }
}
