/*
 * Backs a list of CarInfo options. Each row shows the item's caption and, unless the adapter was
 * built for a bottom popup, a selection mark that is visible for selected items and invisible
 * otherwise. Rows are recycled through a ViewHolder kept in the view's tag, and a null list
 * behaves as an empty one.
 */
package com.mobile.widget.carinquirykit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.support.common.common.CommonMacro;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;

import java.util.ArrayList;

public class CICarInfoListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<CarInfo> carInfos;
    /**
     * Compared with CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM in getView; any other value shows
     * selection marks.
     */
    private int popupDirection;

    public CICarInfoListAdapter(Context context, ArrayList<CarInfo> carInfos, int popupDirection) {
        inflater = LayoutInflater.from(context);
        this.carInfos = carInfos;
        this.popupDirection = popupDirection;
    }

    @Override
    public int getCount() {
        return carInfos == null ? 0 : carInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return carInfos == null ? null : carInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return carInfos == null ? 0 : position;
    }

    /**
     * A non-null list replaces the backing list by reference; a null list is ignored and the
     * current items stay.
     */
    public void updateList(ArrayList<CarInfo> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        this.carInfos = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.carinquirykit_carinfo_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.selectImg = (ImageView) convertView.findViewById(R.id.carinquirykit_img);
            viewHolder.captionTxt = (TextView) convertView.findViewById(R.id.carinquirykit_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binds only when the list exists, the position is inside it and the entry is non-null.
        if (carInfos != null && position < carInfos.size() && carInfos.get(position) != null) {
            viewHolder.captionTxt.setText(carInfos.get(position).getCarinquirykitCommonCaption());
            if (popupDirection == CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM) {
                viewHolder.selectImg.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so captions stay aligned
                // between selected and unselected rows.
                viewHolder.selectImg.setVisibility(carInfos.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);

            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView selectImg;
        TextView captionTxt;
    }
}
