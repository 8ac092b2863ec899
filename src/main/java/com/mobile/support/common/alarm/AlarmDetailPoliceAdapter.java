/*
 * Shows groups of police entries as rows of up to three tappable name slots and keeps each entry's
 * selected flag in step with taps. Each row of the outer list is one list row; slots 0–2 show the
 * entries at indexes 0–2 of that inner list, and entries past index 2 are never shown. getView
 * tags each slot with its row position, slot index and tick image, so onClick can find the exact
 * Police and flip its flag without redrawing the list. getSelectPolice then gathers every selected
 * entry from the shared lists, row by row.
 */
package com.mobile.support.common.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.R;
import com.mobile.support.common.po.Police;

import java.util.ArrayList;
import java.util.List;

public class AlarmDetailPoliceAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Outer list is one row per element; the inner lists are not copied, so flags set here are
     * visible to whoever passed them in.
     */
    private List<List<Police>> policeLists;
    private Context context;

    public AlarmDetailPoliceAdapter(Context context, List<List<Police>> policeList) {
        this.context = context;
        this.policeLists = policeList;
    }

    @Override
    public int getCount() {
        // A null or empty outer list gives zero rows, so getView is never asked for a row and
        // never reads the null list.
        if (policeLists != null && policeLists.size() > 0) {
            return policeLists.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's list, so callers of getItem get an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoliceItem item;
        View view = convertView;
        // The slot and image lookups run once per inflated view and are cached in the tag;
        // recycled views reuse them.
        if (view == null) {
            item = new PoliceItem();

            // 获取view对象
            view = LayoutInflater.from(context).inflate(R.layout.item_alarm_detail_police_adapter, null);

            item.policeSelectRL1 = (RelativeLayout) view.findViewById(R.id.rl_select_name1);
            item.policeSelectRL2 = (RelativeLayout) view.findViewById(R.id.rl_select_name2);
            item.policeSelectRL3 = (RelativeLayout) view.findViewById(R.id.rl_select_name3);
            item.policeName1 = (TextView) view.findViewById(R.id.txt_police_name1);
            item.policeName2 = (TextView) view.findViewById(R.id.txt_police_name2);
            item.policeName3 = (TextView) view.findViewById(R.id.txt_police_name3);
            item.policeSelect1 = (ImageView) view.findViewById(R.id.img_select1);
            item.policeSelect2 = (ImageView) view.findViewById(R.id.img_select2);
            item.policeSelect3 = (ImageView) view.findViewById(R.id.img_select3);
            view.setTag(item);
        } else {
            item = (PoliceItem) view.getTag();
        }
        // The three blocks below each handle one slot; every branch either fills or hides its
        // slot, so a recycled view never keeps names or ticks from the row it showed before.
        List<Police> polices = policeLists.get(position);
        // Checking size before get(0) lets short rows pass: a row of two entries shows slots 1 and
        // 2 and hides slot 3.
        if (polices.size() > 0 && polices.get(0) != null) {
            item.policeSelectRL1.setVisibility(View.VISIBLE);
            item.policeName1.setText(polices.get(0).getCaption());
            // The listener and tags are reset on every bind because the view may be recycled; the
            // tags must point at the row now shown, or a tap would flip an entry in a different
            // row.
            item.policeSelectRL1.setOnClickListener(this);
            item.policeSelectRL1.setTag(R.id.police_position, position);
            item.policeSelectRL1.setTag(R.id.police_index, 0);
            item.policeSelectRL1.setTag(R.id.police_select_view, item.policeSelect1);
            if (polices.get(0).isSelect()) {
                item.policeSelect1.setImageResource(R.drawable.img_remoteplay_radiobutton_checked);
            } else {
                item.policeSelect1.setImageResource(R.drawable.seek_thumb);
            }
        } else {
            item.policeSelectRL1.setVisibility(View.GONE);
        }

        if (polices.size() > 1 && polices.get(1) != null) {
            item.policeSelectRL2.setVisibility(View.VISIBLE);
            item.policeName2.setText(polices.get(1).getCaption());
            item.policeSelectRL2.setOnClickListener(this);
            item.policeSelectRL2.setTag(R.id.police_position, position);
            item.policeSelectRL2.setTag(R.id.police_index, 1);
            item.policeSelectRL2.setTag(R.id.police_select_view, item.policeSelect2);
            if (polices.get(1).isSelect()) {
                item.policeSelect2.setImageResource(R.drawable.img_remoteplay_radiobutton_checked);
            } else {
                item.policeSelect2.setImageResource(R.drawable.seek_thumb);
            }
        } else {
            item.policeSelectRL2.setVisibility(View.GONE);
        }

        if (polices.size() > 2 && polices.get(2) != null) {
            item.policeSelectRL3.setVisibility(View.VISIBLE);
            item.policeName3.setText(polices.get(2).getCaption());
            item.policeSelectRL3.setOnClickListener(this);
            item.policeSelectRL3.setTag(R.id.police_position, position);
            item.policeSelectRL3.setTag(R.id.police_index, 2);
            item.policeSelectRL3.setTag(R.id.police_select_view, item.policeSelect3);
            if (polices.get(2).isSelect()) {
                item.policeSelect3.setImageResource(R.drawable.img_remoteplay_radiobutton_checked);
            } else {
                item.policeSelect3.setImageResource(R.drawable.seek_thumb);
            }
        } else {
            item.policeSelectRL3.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the three slot layouts carry the tags read below; any other view is ignored.
        if (id == R.id.rl_select_name1 || id == R.id.rl_select_name2 || id == R.id.rl_select_name3) {
            // Example: tapping the second slot of row 4 reads position 4 and index 1 and flips
            // policeLists.get(4).get(1), then swaps the cached tick image in place.
            int position = (int) v.getTag(R.id.police_position);
            int index = (int) v.getTag(R.id.police_index);
            Police police = policeLists.get(position).get(index);
            ImageView policeSelect = (ImageView) v.getTag(R.id.police_select_view);
            if (police.isSelect()) {
                policeSelect.setImageResource(R.drawable.seek_thumb);
                police.setSelect(false);
            } else {
                policeSelect.setImageResource(R.drawable.img_remoteplay_radiobutton_checked);
                police.setSelect(true);
            }
        }
    }

    /**
     * Walks rows in order and entries within each row in list order, so the result keeps display
     * order; a null outer list gives an empty list.
     */
    public List<Police> getSelectPolice() {
        List<Police> policeList = new ArrayList<>();
        if (policeLists == null) {
            return policeList;
        }
        for (int i = 0; i < policeLists.size(); i++) {
            for (Police police : policeLists.get(i)) {
                if (police.isSelect()) {
                    policeList.add(police);
                }
            }
        }
        return policeList;
    }

    /**
     * Only swaps the reference; the list redraws only once notifyDataSetChanged is called.
     */
    public void updataList(List<List<Police>> policeList) {
        this.policeLists = policeList;
    }

    /**
     * Holds one row's three slot layouts, name labels and tick images, indexed 1–3 to match slots
     * 0–2.
     */
    private class PoliceItem {

        private TextView policeName1;
        private TextView policeName2;
        private TextView policeName3;
        private RelativeLayout policeSelectRL1;
        private RelativeLayout policeSelectRL2;
        private RelativeLayout policeSelectRL3;
        private ImageView policeSelect1;
        private ImageView policeSelect2;
        private ImageView policeSelect3;

    }
}
