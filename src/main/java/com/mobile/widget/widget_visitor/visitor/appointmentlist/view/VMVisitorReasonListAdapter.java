/*
 * Backs the reason popup's list. Each row shows one reason's text and, unless the popup opens in
 * the bottom direction, a check image that is visible only for entries flagged as selected. A null
 * list is treated as empty. updateList only swaps the reference, so the caller must notify the
 * adapter for rows to redraw.
 */
package com.mobile.widget.widget_visitor.visitor.appointmentlist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.support.common.common.CommonMacro;
import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.visitor.appointmentlist.bean.VisitorReason;

import java.util.List;

public class VMVisitorReasonListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<VisitorReason> visitorReasons;
    private int popupDirection;

    public VMVisitorReasonListAdapter(Context context, List<VisitorReason> visitorReasons,int popupDirection){
        this.inflater = LayoutInflater.from(context);
        this.visitorReasons = visitorReasons;
        this.popupDirection = popupDirection;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        if(visitorReasons==null) return 0;
        return visitorReasons.size();
    }

    @Override
    public Object getItem(int position) {
        if(visitorReasons==null) return null;
        return visitorReasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        if(visitorReasons==null) return 0;
        return position;
    }

    public void updateList(List<VisitorReason> visitorReasons) {
        // A null list is ignored and the previous one kept; an empty list is accepted and gives
        // zero rows.
        if (visitorReasons == null || visitorReasons.size() < 0) return;
        this.visitorReasons = visitorReasons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row and its cached holder when one is offered, so the layout is
        // inflated only for new rows.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.visitor_reason_list_item, null);
            holder = new ViewHolder();
            holder.selectImg = (ImageView) convertView.findViewById(R.id.carinquirykit_img);
            holder.captionTxt = (TextView) convertView.findViewById(R.id.carinquirykit_txt);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // A position past the end or a null entry leaves the row with whatever a recycled view
        // last showed.
        if(visitorReasons!=null && position < visitorReasons.size()) {
            if(visitorReasons.get(position) != null) {
                holder.captionTxt.setText(visitorReasons.get(position).getsVisitReason());
                // For the bottom direction the check image is removed entirely. Otherwise
                // INVISIBLE rather than GONE keeps its space, so captions stay aligned whether or
                // not an entry is selected.
                if(popupDirection==CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM){
                    holder.selectImg.setVisibility(View.GONE);
                }else{
                    holder.selectImg.setVisibility(visitorReasons.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches a row's two views in the row's tag, so getView skips findViewById on reuse.
     */
    private class ViewHolder{
        ImageView selectImg;
        TextView captionTxt;
    }
}
