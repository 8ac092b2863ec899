/*
 * Binds a list of Host records to device-list rows that show each host's name, connection label,
 * address or product ID, a QR image loaded through Glide, a looping status animation and an update
 * marker. getView stores the row index in the tag of every clickable child, and the shared onClick
 * and onLongClick handlers read that index back. They check it against the current list and hand
 * the Host to the delegate. setList swaps the list without calling notifyDataSetChanged. setQrCode
 * supplies the image path, and getDeviceType supplies the label that also decides which address
 * line a row shows.
 */
package com.mobile.widget.easy7.device.device;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.macro.Enum.ConnType;
import com.mobile.widget.easy7.common.util.CheckInput;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManagerAdapter extends BaseAdapter implements
View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private List<Host> list;
    /**
     * Receives delete, edit, info and QR long-press events; while it is null, both click handlers
     * return without doing anything.
     */
    private DeviceManagerAdapterDelegate delegate;
    
    public List<Host> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference; a null list makes getCount return 0 and getView return
     * the view it was given.
     */
    public void setList(List<Host> list) {
        this.list = list;
    }

    public void setDelegate(DeviceManagerAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public DeviceManagerAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<Host>();
    }

    @Override
    public int getCount() {
        if (list == null)
        {
            return 0;
        }

        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so an ID names a slot, not a particular host, once the
        // list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Guards against a stale position after the list shrank or became null by returning the
        // recycled view untouched.
        if (list == null || i >= list.size())
        {
            return view;
        }

        ViewHolder viewHolder = null;
        // Inflates only when there is no view to recycle; otherwise the holder kept in the row tag
        // gives the child views without another findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_device_list, null);
            viewHolder = new ViewHolder();
            viewHolder.deviceCaptionTxt = (TextView) view.findViewById(R.id.txt_device_name);
            viewHolder.deviceProductIdTxt = (TextView) view.findViewById(R.id.txt_device_product_id);
            viewHolder.deviceTypeTxt = (TextView) view.findViewById(R.id.txt_device_type);
            viewHolder.deviceStatusImgView = (ImageView) view.findViewById(R.id.imgbtn_device_status);
            viewHolder.deleteDeviceImgBtn = (ImageButton) view.findViewById(R.id.imgbtn_device_delete);
            viewHolder.editDeviceImgBtn = (ImageButton) view.findViewById(R.id.imgbtn_device_edit);
            viewHolder.deviceInfoImgBtn = (ImageButton) view.findViewById(R.id.imgbtn_device_info);
            viewHolder.deviceQrcodeimgView = (ImageView) view.findViewById(R.id.imgview_device_ercode);
            viewHolder.editDeviceLL = (LinearLayout) view.findViewById(R.id.linearlayout_device_edit);
            viewHolder.deleteDeviceLL = (LinearLayout) view.findViewById(R.id.linearlayout_device_delete);
            viewHolder.deviceInfoRl = (RelativeLayout) view.findViewById(R.id.linearlayout_device_info);
            viewHolder.updateFlag = (ImageView) view.findViewById(R.id.img_device_info_update_flag);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Tags and listeners are reset on every bind, recycled rows included, so a click reports
        // the position the row shows now rather than the one it was built for.
        viewHolder.deleteDeviceImgBtn.setTag(i);
        viewHolder.deleteDeviceImgBtn.setOnClickListener(this);

        viewHolder.editDeviceImgBtn.setTag(i);
        viewHolder.editDeviceImgBtn.setOnClickListener(this);

        viewHolder.deviceInfoImgBtn.setTag(i);
        viewHolder.deviceInfoImgBtn.setOnClickListener(this);

        // The QR image keeps its index under a resource-key tag, with its image path under a
        // second key set below; onLongClick reads both back.
        viewHolder.deviceQrcodeimgView.setTag(R.id.device_manager_adapter, i);
        viewHolder.deviceQrcodeimgView.setOnLongClickListener(this);

        viewHolder.editDeviceLL.setTag(i);
        viewHolder.editDeviceLL.setOnClickListener(this);

        viewHolder.deleteDeviceLL.setTag(i);
        viewHolder.deleteDeviceLL.setOnClickListener(this);

        viewHolder.deviceInfoRl.setTag(i);
        viewHolder.deviceInfoRl.setOnClickListener(this);

        Host host = list.get(i);

        // A null entry blanks the texts and clears the Glide target so a recycled row does not
        // keep the previous host's name or picture.
        if (host == null)
        {
            viewHolder.deviceQrcodeimgView.setTag(R.id.device_manager_adapter_2, null);
            Glide.clear(viewHolder.deviceQrcodeimgView);
            viewHolder.deviceQrcodeimgView.setImageDrawable(null);
            viewHolder.deviceCaptionTxt.setText("");
            viewHolder.deviceTypeTxt.setText("");
            viewHolder.deviceProductIdTxt.setText("");
            return view;
        }


        // Null for a host whose connection type is neither P2P nor DDNS, so the path tag set next
        // is null too.
        String imagefile = setQrCode(host);


        viewHolder.deviceQrcodeimgView.setTag(R.id.device_manager_adapter_2, imagefile);
        // The path depends only on strId, so the signature made from caption, username, address and
        // port forces a reload when any of them changes.
        Glide.with(context).load(imagefile)
                .signature(new StringSignature(host.getStrCaption() + "_" + host.getUsername()
                        + "_" + host.getAddress() + ":" + host.getiPort()))
                .error(R.drawable.img_defult_2)
                .into(viewHolder.deviceQrcodeimgView);

        viewHolder.deviceCaptionTxt.setText(context.getResources().getString(R.string.device_name) +
                ":" +
                host.getStrCaption());
        viewHolder.deviceTypeTxt.setText(context.getString(R.string.device_type) + ":" +
                getDeviceType(host));
        if(getDeviceType(host).equals("P2P")) {
        	viewHolder.deviceProductIdTxt.setText(
        			context.getString(R.string.device_product_id) + ":" + host.getStrProductId());
        }else if(getDeviceType(host).equals("DDNS")){
        	viewHolder.deviceProductIdTxt.setText(
        			context.getString(R.string.device_domain_name) + ":" + host.getAddress()+":"+host.getiPort());
        }else{
        	viewHolder.deviceProductIdTxt.setText(
        			context.getString(R.string.device_ip_name) + ":" + host.getAddress()+":"+host.getiPort());
        }

        // Set on every bind and cast to AnimationDrawable, so the drawable resource has to be an
        // animation; it is made looping here but not started.
        viewHolder.deviceStatusImgView.setBackgroundResource(R.drawable.device_online_status);
        viewHolder.animation = (AnimationDrawable) viewHolder.deviceStatusImgView.getBackground();
        viewHolder.animation.setOneShot(false);
        if (host.isLatestVersion())
        {
            viewHolder.updateFlag.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.updateFlag.setVisibility(View.VISIBLE);
        }

        return view;
    }

    //获取设备类型
    public String getDeviceType(Host host)
    {
    	String strName = "";

    	// P2P yields ConnType.P2P's name. DDNS yields the device_ip_connect string when the
    	// address passes CheckIP and ConnType.DDNS's name otherwise. Any other type leaves the
    	// empty string.
    	int Value = host.getiConnType() ;
    	    if(Value ==ConnType.P2P.getValue())
    	    {
    	    	strName = ConnType.P2P.getName();
    	    }
    	    else if(Value ==ConnType.DDNS.getValue())
    	    {
    	    	strName = CheckInput.CheckIP(host.getAddress()) ? context.getResources().getString(R.string.device_ip_connect) :
											ConnType.DDNS.getName();
    	    }

    	    return strName;
    }

    /**
     * Returns the path of the host's QR bitmap for P2P and DDNS hosts, and null for a null host or
     * any other type.
     */
    public String setQrCode(Host host)
    {
    	if(host == null)
    	{
    		BCLLog.e("host == null");
    		return null;
    	}

    	String imagefile = null;
    	if(host.getiConnType() == ConnType.P2P.getValue())
    	{
    		try {
				JSONObject obj = new JSONObject();

				// For P2P the product ID goes in the address field; the DDNS branch puts
				// "address:port" there instead.
				obj.put("address", host.getStrProductId());
				obj.put("caption", host.getStrCaption());
				obj.put("username", host.getUsername());
				obj.put("channelCount", host.getiChannelCount());

				String json = obj.toString();

				// The path depends only on strId: strId "42" gives QRCODE_IMAGE_PATH + "42.bmp". A
				// JSONException thrown before this line leaves imagefile null.
				imagefile = CommonMacro.QRCODE_IMAGE_PATH + host.getStrId() + ".bmp";

			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	else if (host.getiConnType() == ConnType.DDNS.getValue())
    	{

    		try {
				JSONObject obj = new JSONObject();

				obj.put("address", host.getAddress() + ":" + host.getiPort());
				obj.put("caption", host.getStrCaption());
				obj.put("username", host.getUsername());
				obj.put("channelCount", host.getiChannelCount());

				String json = obj.toString();

				imagefile = CommonMacro.QRCODE_IMAGE_PATH + host.getStrId() +".bmp";

			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	return imagefile;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true in every branch consumes the long press, so no ordinary click is
        // delivered after it.
        if (this.delegate == null) {
            return true;
        }
        // The index comes from the keyed tag set in getView and is rechecked because the list may
        // have changed since the row was bound.
        Integer index = (Integer) view.getTag(R.id.device_manager_adapter);
        if (index >= list.size() || list.get(index) == null) {
            return true;
        }

        // May be null for a host whose type has no QR path.
        String url = (String) view.getTag(R.id.device_manager_adapter_2);

        this.delegate.onLongClickHostQRCode(index, list.get(index), url);

        return true;
    }


    @Override
    public void onClick(View view) {
        if (this.delegate == null) {
            return;
        }

        Integer index;
        int id = view.getId();
        // One listener serves all row controls, so the view ID picks the action. Each later branch
        // pairs a row layout with its image button, and both trigger the same callback.
        if (id == R.id.imgbtn_device_status) {
            return;
        } else if (id == R.id.linearlayout_device_delete || id == R.id.imgbtn_device_delete) {
            // The plain tag holds the index set in getView; it is checked against the current list
            // before the delegate is called.
            index = (Integer) view.getTag();
            if (index >= list.size() || list.get(index) == null) {
                return;
            }
            this.delegate.onDeleteHost(index, list.get(index));
        } else if (id == R.id.linearlayout_device_edit || id == R.id.imgbtn_device_edit) {
            index = (Integer) view.getTag();
            if (index >= list.size() || list.get(index) == null) {
                return;
            }
            this.delegate.onEditHost(index, list.get(index));
        } else if (id == R.id.linearlayout_device_info || id == R.id.imgbtn_device_info) {
            index = (Integer) view.getTag();
            if (index >= list.size() || list.get(index) == null) {
                return;
            }
            this.delegate.onShowHostInfo(index, list.get(index));
        }
    }

    /**
     * Caches one row's child views in the row's tag; animation holds the status drawable from the
     * latest bind.
     */
    private class ViewHolder {
        int position;
        TextView deviceCaptionTxt;
        TextView deviceProductIdTxt;
        TextView deviceTypeTxt;
        ImageView deviceStatusImgView;
        ImageButton deleteDeviceImgBtn;
        ImageButton editDeviceImgBtn;
        ImageButton deviceInfoImgBtn;
        ImageView deviceQrcodeimgView;
        private AnimationDrawable animation;
        LinearLayout editDeviceLL;
        LinearLayout deleteDeviceLL;
        ImageView updateFlag;
        RelativeLayout deviceInfoRl;
    }

    /**
     * Row-action callbacks: pos is the list index, and this adapter never calls them with a null
     * host.
     */
    public interface DeviceManagerAdapterDelegate {
        void onDeleteHost(int pos, Host host);

        void onEditHost(int pos, Host host);

        void onShowHostInfo(int pos, Host host);

        void onLongClickHostQRCode(int pos, Host host, String url);
    }
}
