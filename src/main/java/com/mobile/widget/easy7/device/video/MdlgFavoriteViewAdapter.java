/*
 * Supplies list rows for favourite groups, each showing a group name and its channel count, in one
 * of two layouts chosen by the horizontal flag. Each row's clickable views carry their list
 * position as a tag, so the one shared click handler can look the group up again. The play icon
 * passes the group's channels to the delegate, and the name row asks the delegate to add a channel
 * to that group unless it already holds 16. The delegate must be set before any row is tapped, and
 * updateFavouriteView only swaps the list, so callers must call notifyDataSetChanged afterwards.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class MdlgFavoriteViewAdapter extends BaseAdapter implements  View.OnClickListener{

    /**
     * Callbacks for row taps; keepOnLine is consulted before adding a channel to decide whether to
     * show the keep-open hint.
     */
    public interface MdlgFavoriteViewAdapterDelegate {
        void onClickAddFavoriteGroupChannel(FavouriteGroup group);
        void onClickStartPlayFavoutite(List<Channel> channels);
        boolean keepOnLine();
    }


    private Context context;
    private List<FavouriteGroup> list;
    private MdlgFavoriteViewAdapterDelegate delegate;
    /**
     * Shared across getView calls and overwritten on each call, so it only holds the views of the
     * row most recently bound.
     */
    private ViewHolder viewHolder;

    /**
     * True selects the landscape row layout, false the portrait one.
     */
    private boolean  isHor;

    public void setDelegate(MdlgFavoriteViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public MdlgFavoriteViewAdapter(Context context, List<FavouriteGroup> list,boolean isHor) {
        this.context = context;
        this.list = list;
        this.isHor=isHor;
    }

    @Override
    public int getCount() {
        if(list==null){
            BCLLog.e("list == null");
            return 0;
        }else {
            return  list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if(list==null){
            BCLLog.e("list == null");
            return null;
        }else {
            return  list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(list==null||list.size()<=0){
            BCLLog.e ("list == null || list.size() <= 0");
            return null;
        }
        // A fresh holder is made on every call; for a recycled row it is replaced by the holder
        // stored in the view's tag.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(isHor?R.layout.dlg_hor_videoplay_favorite_item:R.layout.dlg_videoplay_favorite_item,null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Views are looked up again on every bind, recycled or not, so the holder acts as a
        // carrier and not a cache.
        viewHolder.groupLl=((LinearLayout) convertView.findViewById(R.id.ll_add_favorite_name));
        viewHolder.groupLl.setOnClickListener(this);
        // The position tag is what onClick reads back to find the group, so it must be reset
        // whenever a recycled row is rebound.
        viewHolder.groupLl.setTag(position);

        viewHolder.groupName= (TextView) convertView.findViewById(R.id.txt_groupname);
        viewHolder.groupChannelCountTxt= (TextView) convertView.findViewById(R.id.txt_groupchannelcount);
        viewHolder.groupPlayImgBtn= (ImageView) convertView.findViewById(R.id.imgbtn_groupplay);
        viewHolder.groupPlayImgBtn.setOnClickListener(this);
        viewHolder.groupName.setText(list.get(position).getGroupName());
        // For a group with 3 channels this shows "(3" followed by the channels string and ")".
        viewHolder.groupChannelCountTxt.setText("("+list.get(position).getChannelCount()+context.getResources().getString(R.string.ek_channels)+")");

        viewHolder.groupPlayImgBtn.setTag(position);
        viewHolder.groupChannelCountTxt.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(list==null){
            BCLLog.e("list == null");
            return;
        }

        // A tag can point past the end when the list shrank but the rows were not yet redrawn;
        // such taps are ignored.
        if (list.size()<=0 || (int)v.getTag() >= list.size()){
            BCLLog.e ("list.size<=0");
            return;
        }

        int id = v.getId();
        if (id == R.id.imgbtn_groupplay) {
            // Groups with no channels do nothing when play is tapped.
            if(list.get((int)v.getTag()).getChannelCount()>0){
                delegate.onClickStartPlayFavoutite(list.get((int)v.getTag()).getChannels());
            }
        } else if (id == R.id.ll_add_favorite_name) {
            int channelCount = list.get((int)v.getTag()).getChannelCount();
            // The hint is only a toast; the add step below still runs whether or not the delegate
            // keeps the view open.
            if(!delegate.keepOnLine()){
                T.showShort(context, context.getResources().getString(R.string.device_videoplay_favoritecolection_keepopen));
            }
            // 16 is the per-group cap: a group with 15 channels can be added to, one with 16 gets
            // the max-count toast.
            if(channelCount < 16){
                delegate.onClickAddFavoriteGroupChannel(list.get((int)v.getTag()));
            }else {
                T.showShort(context,context.getResources().getString(R.string.device_videoplay_favoritecolection_max_count));
            }
        }
    }

    public class ViewHolder{
        private LinearLayout groupLl;
        private TextView groupName;
        private ImageView groupPlayImgBtn;
        private TextView groupChannelCountTxt;
    }

    /**
     * Only replaces the reference; the list view is not redrawn until notifyDataSetChanged is
     * called.
     */
    public void updateFavouriteView(List<FavouriteGroup> list) {
        this.list=list;
    }
}
