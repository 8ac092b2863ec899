/*
 * Shows saved platform login entries in a list, each row giving the server IP and name, with a
 * check icon on the entry marked in use. Tapping a row marks that entry in use and every other
 * entry not in use, saves the whole list through PT_LoginUtils, then passes the tapped entry to
 * the delegate. The adapter keeps the list reference it is given, so these flag changes land in
 * that same list object.
 */
package com.mobile.E7.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.E7.R;
import com.mobile.cbgauthkit.ptloginutils.PTLoginInfo;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.wiget.util.L;

import java.util.List;

@SuppressWarnings("ALL")
public class PTLoginInfoAdapter extends BaseAdapter implements
        android.view.View.OnClickListener {

    private LayoutInflater layoutInflater;
    /**
     * Entries shown by the adapter; while this is null, getCount reports zero rows.
     */
    private List<PTLoginInfo> ptLoginInfos;
    private PTLoginAdapterDelege delegate;
    private Context context;


    public PTLoginInfoAdapter(Context context, List<PTLoginInfo> ptLoginInfos) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.ptLoginInfos = ptLoginInfos;
    }

    /**
     * A null argument is logged and ignored, so the previously held list stays in place.
     */
    public void update(List<PTLoginInfo> data) {
        if (data == null) {
            L.e("data = null!");
            return;
        }
        this.ptLoginInfos = data;
    }

    @Override
    public int getCount() {
        if (ptLoginInfos == null) {
            L.e("data = null!");
            return 0;
        }
        return ptLoginInfos.size();
    }

    public void setDelegate(PTLoginAdapterDelege delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object getItem(int position) {
        return ptLoginInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A row is inflated and its child views looked up only when there is no recycled view; the
        // Holder is stored in the view's tag so a reused row gets its views back without further
        // lookups.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.dlg_login_info_item, null);
            holder = new Holder();
            holder.rlAlarmType = (RelativeLayout) convertView.findViewById(R.id.login_info_rl);
            holder.tvPlatIp = (TextView) convertView.findViewById(R.id.txt_login_info_ip);
            holder.tvPlatName = (TextView) convertView.findViewById(R.id.txt_plat_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        PTLoginInfo ptLoginInfo = ptLoginInfos.get(position);

        holder.tvPlatIp.setText(ptLoginInfo.getServerIP());
        holder.tvPlatName.setText(ptLoginInfo.getStrName());
        // GONE hides the check icon without keeping its space, so only entries with isUse true
        // show it.
        if(ptLoginInfo.isUse()){
            holder.ivSelect.setVisibility(View.VISIBLE);
        }else{
            holder.ivSelect.setVisibility(View.GONE);
        }

        // The listener is set again on every bind because a recycled row must capture the entry
        // now at this position, not the one it last showed.
        holder.rlAlarmType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(PTLoginInfo ptLoginInfo1:ptLoginInfos){
                    // Entries are matched by identity, so only the tapped entry is marked in use.
                    if(ptLoginInfo1 == ptLoginInfo){
                        ptLoginInfo1.setUse(true);
                        ptLoginInfo.setUse(true);
                    }else{
                        ptLoginInfo1.setUse(false);
                    }
                }

                // The flags are saved before the delegate runs, so the delegate already sees the
                // stored selection.
                PT_LoginUtils.savePTLoginInfos(ptLoginInfos,context);


                delegate.onItemClick(ptLoginInfo);
            }
        });

        return convertView;
    }

    private class Holder {
        TextView tvPlatIp;
        TextView tvPlatName;
        RelativeLayout rlAlarmType;
        ImageView ivSelect;
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Callback that receives the entry the user tapped.
     */
    public interface PTLoginAdapterDelege {
        public void onItemClick(PTLoginInfo info);
    }
}
