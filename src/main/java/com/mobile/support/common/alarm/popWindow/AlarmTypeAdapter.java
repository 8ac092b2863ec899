/*
 * Lists alarm types in a view with a tick per selected type and reports selection changes to one
 * listener. It copies the given types into its own list but shares the AlarmType objects, so their
 * select flags are also seen by whoever holds the original list. Tapping a row runs single
 * selection, which clears every flag, sets one, notifies the listener with that type and redraws.
 * A separate multi-select path toggles one flag and keeps a map of selected types keyed by type
 * id. clearSelect resets both the flags and that map.
 */
package com.mobile.support.common.alarm.popWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.support.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmTypeAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    /**
     * Owned by the adapter; updateList clears and refills it, so changing the caller's list later
     * does not change what is shown.
     */
    protected List<AlarmType> list = new ArrayList<>();
    protected Context context;
    protected int resource;
    private TypeAdapterListener listener;
    private int defaultTag = 0;
    /**
     * Keyed by getAlarmTypeId; only setSeloctionmore adds to or removes from it, and the same map
     * object is handed to the listener each time.
     */
    private Map<String, AlarmType> map = new HashMap<>();

    public void setLintener(TypeAdapterListener lintener) {
        this.listener = lintener;
    }

    /**
     * Two overloads: the map form is fired by multi-select and the single-type form by single
     * selection.
     */
    public interface TypeAdapterListener {
        public void OnTypeClickListener(Map<String, AlarmType> map);

        public void OnTypeClickListener(AlarmType type);
    }

    public AlarmTypeAdapter(Context context, int resource, List<AlarmType> list) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.resource = resource;
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlarmTypeAdapter.ViewHolder h;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, null);
            h = new AlarmTypeAdapter.ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (AlarmTypeAdapter.ViewHolder) convertView.getTag();
        }
        h.tv1.setText(list.get(position).getAlarmType());
        h.img1.setVisibility(View.INVISIBLE);
        if (list.get(position).isSelect()) {
            h.img1.setVisibility(View.VISIBLE);
        } else {
            h.img1.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind so a recycled view always selects the position it
        // shows now.
        h.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSeloctionSingle(position);
            }
        });
        return convertView;
    }

    public void updateList(List<AlarmType> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * Toggling a type already in the map removes it, so tapping the same position twice leaves the
     * map as it was; the listener always gets the whole map.
     */
    public void setSeloctionmore(int position) {
        AlarmType it = list.get(position);
        it.setSelect(!it.isSelect());
        if (it.isSelect()) {
            map.put(it.getAlarmTypeId(), it);
        } else {
            map.remove(it.getAlarmTypeId());
        }
        if (listener != null) {
            listener.OnTypeClickListener(map);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves exactly one flag set, the one at position, however many were set before; the
     * multi-select map is not changed here.
     */
    public void setSeloctionSingle(int position) {
        for (int i = 0; i < this.list.size(); i++) {
            AlarmType type = list.get(i);
            if (type.isSelect()) {
                type.setSelect(false);
            }
        }
        AlarmType type = list.get(position);
        type.setSelect(true);
        if (listener != null) {
            listener.OnTypeClickListener(type);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the listener; callers that track a selection must reset their own copy.
     */
    public void clearSelect() {
        for (int i = 0; i < this.list.size(); i++) {
            AlarmType type = list.get(i);
            if (type.isSelect()) {
                type.setSelect(false);
            }
        }
        map.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the label, tick image and clickable layout of one inflated item view so lookups run
     * once per view.
     */
    public static class ViewHolder {
        public View view;

        public TextView tv1;
        public ImageView img1;
        public LinearLayout linearLayout;

        public ViewHolder(View view) {
            this.view = view;
            this.tv1 = (TextView) view.findViewById(R.id.alarm_type_item_tv1);
            this.img1 = (ImageView) view.findViewById(R.id.alarm_type_item_img1);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.alarm_type_item_lin1);

        }
    }
}
