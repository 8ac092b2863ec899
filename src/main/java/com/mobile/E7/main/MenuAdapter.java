/*
 * Binds a list of integer menu ids to rows of a left-side menu, choosing each row's icon and title
 * with a switch over SlidingMenuUtil constants. The id list comes only from updateList, so it must
 * be set to a non-null list before the list view asks for rows, since getCount reads its size
 * directly. A flag set through updateAppFlagImg shows a new-version marker on the help-about row
 * only.
 */
package com.mobile.E7.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.E7.R;
import com.mobile.E7.util.SlidingMenuUtil;

import java.util.List;

/**
 * 左侧菜单适配器
 */
public class MenuAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Row order follows this list; ids with no case in getView get no icon or title set.
     */
    private List<Integer> integerList;// 左边菜单id
    /**
     * Read only in getView for the HELP_ABOUT row; changing it does not redraw rows by itself.
     */
    private boolean updateAppFlagImg;//是否显示新版本提示
    
    public MenuAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }
    
    /**
     * 更新
     */
    public void updateList(List<Integer> menuLeftId) {
        // Stores the reference only; rows change after the list view is told the data changed.
        this.integerList = menuLeftId;
    }
    
    /**
     * 设置是否显示新版本提示
     */
    public void updateAppFlagImg(boolean updateAppFlagImg) {
        this.updateAppFlagImg = updateAppFlagImg;
    }
    
    @Override
    public int getCount() {
        return integerList.size();
    }
    
    @Override
    public Object getItem(int i) {
        // Returns the boxed Integer id at that position.
        return integerList.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row gets a holder stored as its tag; a recycled row reuses the holder from its
        // tag.
        MenuHolderChild holder = null;
        if (convertView == null) {
            holder = new MenuHolderChild();
            // Inflated with a null parent, so the root is not attached to the list here.
            convertView = layoutInflater.inflate(R.layout.activity_menu_item_layout, null);
            holder.imgMenuLeft = convertView.findViewById(R.id.img_menu_img);
            holder.txtMenuLeft = convertView.findViewById(R.id.txt_menu_name);
            holder.imgHelpFlag = convertView.findViewById(R.id.img_helpabout_flag);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolderChild) convertView.getTag();
        }
        //动态填充内容
        holder.imgHelpFlag.setVisibility(View.GONE);
        // A case with no match leaves a recycled row's previous icon and title in place, since
        // nothing is set for it.
        switch (integerList.get(i)) {
            case SlidingMenuUtil.VIDEO_PLAY:
                holder.imgMenuLeft.setImageResource(R.drawable.videoplay);
                holder.txtMenuLeft.setText(R.string.mainframe_main_livePreview);
                break;
            case SlidingMenuUtil.REMOTE_PLAY:
                holder.imgMenuLeft.setImageResource(R.drawable.video_btn_playback_normal);
                holder.txtMenuLeft.setText(R.string.device_remoteplay_title);
                break;
            case SlidingMenuUtil.LOCAL_SETTING:
                holder.imgMenuLeft.setImageResource(R.drawable.localconfiguration);
                holder.txtMenuLeft.setText(R.string.mainframe_main_localConfiguration);
                break;
            case SlidingMenuUtil.ALARM_MANAGER:
                holder.imgMenuLeft.setImageResource(R.drawable.alarmmanage);
                holder.txtMenuLeft.setText(R.string.mainframe_main_alarmManager);
                break;
            case SlidingMenuUtil.FILE_MANAGER:
                holder.imgMenuLeft.setImageResource(R.drawable.filemanage);
                holder.txtMenuLeft.setText(R.string.mainframe_main_fileManager);
                break;
            case SlidingMenuUtil.HELP_ABOUT:
                holder.imgMenuLeft.setImageResource(R.drawable.aboutus);
                holder.txtMenuLeft.setText(R.string.mainframe_main_helpabout);
                // Only the help-about row can show the new-version flag; every row hides it first.
                if (updateAppFlagImg) {
                    holder.imgHelpFlag.setVisibility(View.VISIBLE);
                } else {
                    holder.imgHelpFlag.setVisibility(View.GONE);
                }
                break;
            case SlidingMenuUtil.FACE_RECOGNITION:
                holder.imgMenuLeft.setImageResource(R.drawable.facecollection);
                holder.txtMenuLeft.setText(R.string.device_face_recognition);
                break;
            case SlidingMenuUtil.VIDEO_COLLECTION:
                holder.imgMenuLeft.setImageResource(R.drawable.remoteconfig);
                holder.txtMenuLeft.setText(R.string.device_video_collection_title);
                break;
            case SlidingMenuUtil.FACE_COMPARSION:
                holder.imgMenuLeft.setImageResource(R.drawable.img_face_comparison);
                holder.txtMenuLeft.setText(R.string.face_comparison);
                break;
            case SlidingMenuUtil.FACE_CONTROL:
                holder.imgMenuLeft.setImageResource(R.drawable.img_face_delopment_menu_new);
                holder.txtMenuLeft.setText(R.string.face_deployment);
                break;
            case SlidingMenuUtil.PERSON_TRACK:
                holder.imgMenuLeft.setImageResource(R.drawable.img_face_person_track);
                holder.txtMenuLeft.setText(R.string.face_person_track_title);
                break;
        }
        return convertView;
    }
    
    /**
     * Holds the three looked-up views of one row so getView skips findViewById on recycled rows.
     */
    private class MenuHolderChild {
        private ImageView imgMenuLeft;
        private TextView txtMenuLeft;
        private ImageView imgHelpFlag;// 帮助与关于下的状态
    }
}
