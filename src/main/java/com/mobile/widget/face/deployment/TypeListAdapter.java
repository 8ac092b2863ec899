/*
 * Feeds a list view with one text row per target type, showing each entry's caption.
 */
package com.mobile.widget.face.deployment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.widget.face.R;

import java.util.List;

/**
 * Rows of the deployment target-type pop-up, one caption each.
 */
public class TypeListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private final List<MfrmFaceDeploymentController.Entity_TargetType> typeList;

    public TypeListAdapter(Context context, List<MfrmFaceDeploymentController.Entity_TargetType> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the list view never calls getItem or getView on it.
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset; new rows are inflated without
        // attaching to parent, as the list view adds them itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popview_face_deployment_typelist_item, parent, false);
        }
        TextView caption = (TextView) convertView.findViewById(R.id.typeCaption);
        caption.setText(typeList.get(position).caption);
        return convertView;
    }
}
